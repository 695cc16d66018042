/*
 * Finishes a background cache save for the AudioCacheService and then starts any load queued
 * behind it. switchCache stores the new file in pendingFile and saves the current one. Whichever
 * of SAVED, CANCELLED or ERROR arrives for savingFile, the saving state is cleared and
 * loadCache(pendingFile) runs. Broadcasts naming any other file are ignored.
 */
package com.TalreMex.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the AudioCacheSaver broadcasts for the AudioCacheService and
 * starts a pending cache load once the save has finished.
 */
public class AudioCacheSaverReceiver extends BroadcastReceiver
{
  final AudioCacheService service;

  public AudioCacheSaverReceiver(AudioCacheService service)
  {
    super();
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.TalreMex.apps.AudioCacheSaver.broadcast.SAVED".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.savingFile))) {
        this.service.broadcastSaved(filename);
        this.service.saving = false;
        // savingFile is cleared before the queued load, so a later saveCache of the same name is
        // not skipped by its equality check.
        this.service.savingFile = "";
        // Example: with loadedFile "a", switchCache("b") saves "a" and sets pendingFile to "b";
        // the SAVED broadcast for "a" then loads "b".
        if ((this.service.pendingFile != null) && (this.service.pendingFile.length() > 0)) {
          this.service.loadCache(this.service.pendingFile);
          this.service.pendingFile = "";
        }
      }
    }
    else if ("com.TalreMex.apps.AudioCacheSaver.broadcast.CANCELLED".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.savingFile))) {
        this.service.broadcastCancelled(filename);
        this.service.saving = false;
        this.service.savingFile = "";
        // A cancelled save still starts the queued load, so the switch goes ahead even though the
        // old cache may not have been written.
        if ((this.service.pendingFile != null) && (this.service.pendingFile.length() > 0)) {
          this.service.loadCache(this.service.pendingFile);
          this.service.pendingFile = "";
        }
      }
    }
    else if ("com.TalreMex.apps.AudioCacheSaver.broadcast.ERROR".equals(action)) {
      String filename = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
      if ((filename != null) && (filename.equals(this.service.savingFile))) {
        this.service.broadcastError();
        this.service.saving = false;
        this.service.savingFile = "";
        if ((this.service.pendingFile != null) && (this.service.pendingFile.length() > 0)) {
          this.service.loadCache(this.service.pendingFile);
          this.service.pendingFile = "";
        }
      }
    }
  }
}
