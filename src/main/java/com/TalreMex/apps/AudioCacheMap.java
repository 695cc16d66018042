/*
 * Keeps one CacheItem per url and answers the CacheStore getters and setters from them. Setters
 * create an item on first use; getters return CacheItem.empty() for an unknown url and add
 * nothing. A status change that differs from the stored one is reported to the listener.
 * writeToParcel and CREATOR share a fixed record layout, which AudioCacheLoader and
 * AudioCacheSaver use to read and write the cache file.
 */
package com.TalreMex.apps;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

/**
 * The cache as a map from url to CacheItem. It travels between the cache services as a Parcelable,
 * which carries every item but not the listener.
 */
public final class AudioCacheMap implements CacheStore, Parcelable
{
  static final AudioCacheMap EMPTY = new AudioCacheMap();

  /**
   * Appended to the final path of a file while its download is not complete.
   */
  static final String TEMP_SUFFIX = ".part";

  private final HashMap<String, CacheItem> items = new HashMap<String, CacheItem>();
  private CacheListener listener;

  public AudioCacheMap()
  {
  }

  /**
   * The item of url, created when the map does not hold it yet.
   */
  private CacheItem item(String url)
  {
    // Unlike getItem, this adds the url, so only the setters and the parcel reader grow the map.
    CacheItem item = items.get(url);

    if (null == item)
    {
      item = new CacheItem(url);
      items.put(url, item);
    }

    return item;
  }

  @Override
  public final CacheItem getItem(String url)
  {
    CacheItem item = items.get(url);

    return (item != null ? item : CacheItem.empty());
  }

  @Override
  public final String getCachePath()
  {
    return new File(Environment.getExternalStorageDirectory(), "com.TalreMex.apps/cache").getPath();
  }

  @Override
  public final void setListener(CacheListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void setProgress(String url, int progress)
  {
    item(url).progress = progress;
  }

  @Override
  public final void setProgressStatus(String url, int progress, DownloadStatus status)
  {
    setProgress(url, progress);
    setStatus(url, status);
  }

  @Override
  public final void setStatus(String url, DownloadStatus status)
  {
    CacheItem item = item(url);

    // Setting the same status again does not notify the listener.
    if (item.status != status)
    {
      item.status = status;

      // A map read from a parcel has no listener until setListener is called, so its changes go
      // unreported until then.
      if (null != listener)
      {
        listener.onStatusChange(url, status);
      }
    }
  }

  @Override
  public final void setPath(String url, String path)
  {
    item(url).path = path;
  }

  @Override
  public final void setCached(String url, boolean cached)
  {
    item(url).cached = cached;
  }

  @Override
  public final boolean hasItem(String url)
  {
    return items.containsKey(url);
  }

  @Override
  public final boolean isCached(String url)
  {
    return getItem(url).cached;
  }

  @Override
  public final DownloadStatus getStatus(String url)
  {
    return getItem(url).status;
  }

  @Override
  public final String getFilePath(String url)
  {
    return getItem(url).path;
  }

  @Override
  public final String getTempPath(String fromUrl)
  {
    // Example: a stored path "…/cache/abc" gives "…/cache/abc.part".
    return getFilePath(fromUrl) + TEMP_SUFFIX;
  }

  @Override
  public final String generatePath(String toUrl)
  {
    // The url is not used; each call returns a new random name in the cache directory, so two
    // calls for the same url give different paths.
    return new File(getCachePath(), UUID.randomUUID().toString()).getPath();
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags)
  {
    // Layout: the count, then per item its url, path, status name, progress and cached flag as 1
    // or 0; createFromParcel must read them in this order.
    out.writeInt(items.size());

    for (CacheItem item : items.values())
    {
      out.writeString(item.url);
      out.writeString(item.path);
      out.writeString(item.status.name());
      out.writeInt(item.progress);
      out.writeInt(item.cached ? 1 : 0);
    }
  }

  public static final Parcelable.Creator<AudioCacheMap> CREATOR = new Parcelable.Creator<AudioCacheMap>()
  {
    @Override
    public AudioCacheMap createFromParcel(Parcel in)
    {
      AudioCacheMap map = new AudioCacheMap();

      // Because item() reuses an existing entry, a url repeated in the parcel keeps the values of
      // its last record.
      for (int count = in.readInt(); count > 0; count--)
      {
        CacheItem item = map.item(in.readString());

        item.path = in.readString();
        // An unknown status name throws here; AudioCacheLoader catches the RuntimeException and
        // broadcasts ERROR.
        item.status = DownloadStatus.valueOf(in.readString());
        item.progress = in.readInt();
        item.cached = (in.readInt() != 0);
      }

      return map;
    }

    @Override
    public AudioCacheMap[] newArray(int size)
    {
      return new AudioCacheMap[size];
    }
  };
}
