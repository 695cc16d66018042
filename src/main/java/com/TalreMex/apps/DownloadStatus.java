/*
 * The download states of a cache item; a new CacheItem starts at NONE.
 */
package com.TalreMex.apps;

public enum DownloadStatus
{
  NONE, QUEUED, DOWNLOADING, DOWNLOADED, READY, CANCELLED, ERROR
}
