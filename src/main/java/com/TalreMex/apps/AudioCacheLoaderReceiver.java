/*
 * Applies the results of a background cache load to the AudioCacheService. A LOADED broadcast
 * swaps in the parcelled cache and records the loaded file. CANCELLED and ERROR only re-broadcast
 * and reset the loading state. Each branch acts only when the broadcast's filename matches
 * service.loadingFile, so results for a file no longer being loaded are ignored.
 */
package com.TalreMex.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the AudioCacheLoader broadcasts for the AudioCacheService.
 */
public class AudioCacheLoaderReceiver extends BroadcastReceiver
{
  final AudioCacheService service;

  public AudioCacheLoaderReceiver(AudioCacheService service)
  {
    super();
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.TalreMex.apps.AudioCacheLoader.broadcast.LOADED".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.loadingFile))) {
        this.service.loadedFile = filename;
        // The parcelled map replaces the service's cache object, which is why the listener is set
        // again on this new instance.
        this.service.cache = ((AudioCacheMap)intent.getParcelableExtra(AudioCacheService.EXTRA_AUDIO_CACHE));
        if (filename.equals(this.service.pendingFile)) this.service.pendingFile = "";
        this.service.cache.setListener(new LoadedCacheListener(this));
        this.service.broadcastLoaded(filename);
        this.service.loading = false;
        // Clearing loadingFile lets a later loadCache call for the same name start again, since
        // loadCache skips a name equal to loadingFile.
        this.service.loadingFile = "";
      }
    }
    else if ("com.TalreMex.apps.AudioCacheLoader.broadcast.CANCELLED".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.loadingFile))) {
        this.service.broadcastCancelled(filename);
        this.service.loading = false;
        this.service.loadingFile = "";
      }
    }
    else if ("com.TalreMex.apps.AudioCacheLoader.broadcast.ERROR".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.loadingFile))) {
        this.service.broadcastError();
        this.service.loading = false;
        this.service.loadingFile = "";
      }
    }
  }
}
