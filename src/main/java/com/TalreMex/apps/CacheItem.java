package com.TalreMex.apps;

/**
 * One entry of the cache: where the file of a url is kept and how far its download is.
 */
public final class CacheItem
{
  private static final CacheItem EMPTY = new CacheItem("");

  final String url;
  String path = "";
  DownloadStatus status = DownloadStatus.NONE;
  int progress;
  boolean cached;

  CacheItem(String url)
  {
    this.url = url;
  }

  /**
   * The item given for a url that the cache does not hold.
   */
  public static CacheItem empty()
  {
    return EMPTY;
  }
}
