package com.TalreMex.apps;

/**
 * Passes the status changes of a map loaded from a cache file on as broadcasts.
 */
final class LoadedCacheListener implements CacheListener
{
  final AudioCacheLoaderReceiver receiver;

  LoadedCacheListener(AudioCacheLoaderReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public final void onStatusChange(String url, DownloadStatus status)
  {
    receiver.service.broadcastStatusChange(url, status);
  }
}
