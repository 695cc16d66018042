/*
 * Runs once per start: marshals the given map into parcel bytes, overwrites the private file with
 * them, then broadcasts the result with the filename, which AudioCacheSaverReceiver matches
 * against savingFile.
 */
package com.TalreMex.apps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the map of EXTRA_AUDIO_CACHE to the application's file named by EXTRA_FILENAME and
 * broadcasts SAVED, or ERROR when it cannot.
 */
public final class AudioCacheSaver extends Service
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
    AudioCacheMap cache = intent.getParcelableExtra(AudioCacheService.EXTRA_AUDIO_CACHE);
    String result = "SAVED";
    Parcel parcel = Parcel.obtain();

    try (FileOutputStream out = openFileOutput(filename, MODE_PRIVATE))
    {
      cache.writeToParcel(parcel, 0);
      out.write(parcel.marshall());
    }
    catch (IOException e)
    {
      result = "ERROR";
    }
    finally
    {
      parcel.recycle();
    }

    // The result names the action suffix, so a failed write broadcasts ERROR instead of SAVED.
    Intent broadcast = new Intent("com.TalreMex.apps.AudioCacheSaver.broadcast." + result);

    broadcast.putExtra(AudioCacheService.EXTRA_FILENAME, filename);
    sendBroadcast(broadcast);
    stopSelf(startId);

    // A killed save is not restarted by the system.
    return START_NOT_STICKY;
  }
}
