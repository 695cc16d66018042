/*
 * Runs each download request on a new thread of its own: it fetches the url with the given Accept
 * header, refuses replies other than 200 and any listed content type, streams the body to the
 * temporary path and then renames that onto the target path. A cancel request only adds the url to
 * a shared set, which the copy loop checks between reads; a new download request for the same url
 * clears that mark. The result broadcast carries the url, the path and the autoplay flag, and
 * DOWNLOADING is sent just before the body is read.
 */
package com.TalreMex.apps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads EXTRA_FROM_URI to EXTRA_TO_PATH on a thread of its own, writing to the temporary path
 * until the file is complete, and broadcasts DOWNLOADING, then DOWNLOADED, CANCELLED or ERROR.
 * ACTION_CANCEL stops the download of EXTRA_FROM_URI.
 */
public final class FileDownloader extends Service
{
  static final String ACTION_CANCEL = "com.TalreMex.apps.FileDownloader.action.CANCEL";
  static final String EXTRA_ACCEPT_HEADER = "com.TalreMex.apps.extra.ACCEPT_HEADER";
  static final String EXTRA_OVERWRITE = "com.TalreMex.apps.extra.OVERWRITE";
  static final String EXTRA_UNACCEPTABLE_MIME_TYPES = "com.TalreMex.apps.extra.UNACCEPTABLE_MIME_TYPES";

  /**
   * Urls whose cancel has arrived. The set is concurrent because onStartCommand writes it on the
   * main thread while download threads read it.
   */
  private final Set<String> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId)
  {
    final String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);

    if (ACTION_CANCEL.equals(intent.getAction()))
    {
      cancelled.add(url);
    }
    else
    {
      // Clearing the mark first means an earlier cancel for this url cannot stop the new download.
      cancelled.remove(url);
      new Thread(() -> download(intent, url)).start();
    }

    return START_NOT_STICKY;
  }

  private void download(Intent request, String url)
  {
    String path = request.getStringExtra(AudioCacheService.EXTRA_TO_PATH);
    File file = new File(path);
    File temp = new File(path + AudioCacheMap.TEMP_SUFFIX);
    Intent result = new Intent();
    String outcome = "DOWNLOADED";

    result.putExtra(AudioCacheService.EXTRA_FROM_URI, url);
    result.putExtra(AudioCacheService.EXTRA_TO_PATH, path);
    result.putExtra(AudioCacheService.EXTRA_AUTOPLAY, request.getBooleanExtra(AudioCacheService.EXTRA_AUTOPLAY, false));

    // An existing file is kept and reported DOWNLOADED straight away, unless EXTRA_OVERWRITE is
    // set.
    if (!file.exists() || request.getBooleanExtra(EXTRA_OVERWRITE, false))
    {
      HttpURLConnection connection = null;

      try
      {
        connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setRequestProperty("Accept", request.getStringExtra(EXTRA_ACCEPT_HEADER));

        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
          throw new IOException(url + ": " + connection.getResponseCode() + " " + connection.getResponseMessage());
        }

        // Keeps the MIME type before any parameters, so "audio/mpeg; charset=x" gives
        // "audio/mpeg"; a missing type becomes the string "null".
        String type = String.valueOf(connection.getContentType()).split(";")[0].trim();
        ArrayList<String> refused = request.getStringArrayListExtra(EXTRA_UNACCEPTABLE_MIME_TYPES);

        if (refused != null && refused.contains(type))
        {
          throw new IOException(url + ": unacceptable content type " + type);
        }

        sendBroadcast(new Intent(result).setAction("com.TalreMex.apps.FileDownloader.broadcast.DOWNLOADING"));

        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp))
        {
          byte[] buffer = new byte[8192];

          // The cancel set is checked before every read, so a cancel stops the copy within one
          // 8192-byte buffer.
          for (int count; !cancelled.contains(url) && (count = in.read(buffer)) != -1; )
          {
            out.write(buffer, 0, count);
          }
        }

        // remove both tests for a cancel and clears its mark, so the cancel cannot stop a later
        // request for the same url.
        if (cancelled.remove(url))
        {
          temp.delete();
          outcome = "CANCELLED";
        }
        else if (!temp.renameTo(file))
        {
          throw new IOException(path + ": cannot be written");
        }
      }
      catch (IOException e)
      {
        // Any IOException, including a refused type or a failed rename, deletes the partial
        // temporary file and puts its message in the result.
        temp.delete();
        outcome = "ERROR";
        result.putExtra(AudioCacheService.EXTRA_ERROR_MESSAGE, e.getMessage());
      }
      finally
      {
        if (null != connection)
        {
          connection.disconnect();
        }
      }
    }

    // result has no action until here. Its extras were set before the DOWNLOADING copy was made,
    // so both broadcasts carry the same url, path and autoplay flag.
    sendBroadcast(result.setAction("com.TalreMex.apps.FileDownloader.broadcast." + outcome));
  }
}
