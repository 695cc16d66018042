package com.TalreMex.apps;

/**
 * The cache of downloaded audio files, keyed by the url that each file came from.
 */
public interface CacheStore
{
  CacheItem getItem(String url);

  String getCachePath();

  void setListener(CacheListener listener);

  void setProgress(String url, int progress);

  void setProgressStatus(String url, int progress, DownloadStatus status);

  void setStatus(String url, DownloadStatus status);

  void setPath(String url, String path);

  void setCached(String url, boolean cached);

  boolean hasItem(String url);

  boolean isCached(String url);

  DownloadStatus getStatus(String url);

  String getFilePath(String url);

  /**
   * The path that a download of fromUrl writes to until it is complete.
   */
  String getTempPath(String fromUrl);

  /**
   * A new unique file path in the cache folder for the file of toUrl.
   */
  String generatePath(String toUrl);
}
