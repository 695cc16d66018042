package com.TalreMex.apps;

/**
 * Told by the cache whenever the download status of an item changes.
 */
public interface CacheListener
{
  void onStatusChange(String url, DownloadStatus status);
}
