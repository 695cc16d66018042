package com.TalreMex.apps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Reads the map from the application's file named by EXTRA_FILENAME and broadcasts LOADED with it,
 * or ERROR when the file cannot be read. A file that does not exist yet loads as an empty map.
 */
public final class AudioCacheLoader extends Service
{
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
    Intent broadcast = new Intent("com.TalreMex.apps.AudioCacheLoader.broadcast.LOADED");
    AudioCacheMap cache = new AudioCacheMap();
    File file = getFileStreamPath(filename);

    if (file.exists())
    {
      Parcel parcel = Parcel.obtain();

      try (DataInputStream in = new DataInputStream(openFileInput(filename)))
      {
        byte[] data = new byte[(int)file.length()];

        in.readFully(data);
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        cache = AudioCacheMap.CREATOR.createFromParcel(parcel);
      }
      catch (IOException | RuntimeException e)
      {
        broadcast.setAction("com.TalreMex.apps.AudioCacheLoader.broadcast.ERROR");
      }
      finally
      {
        parcel.recycle();
      }
    }

    broadcast.putExtra(AudioCacheService.EXTRA_FILENAME, filename);
    broadcast.putExtra(AudioCacheService.EXTRA_AUDIO_CACHE, cache);
    sendBroadcast(broadcast);
    stopSelf(startId);

    return START_NOT_STICKY;
  }
}
