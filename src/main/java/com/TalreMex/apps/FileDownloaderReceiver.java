/*
 * Mirrors FileDownloader progress into the AudioCacheService cache and republishes it as
 * AudioCacheService broadcasts. Every branch needs a non-empty FROM_URI that the current cache
 * already holds, so broadcasts for other URLs are dropped. DOWNLOADING and DOWNLOADED update the
 * item and re-broadcast with the target path. CANCELLED only sets the status, and ERROR sets the
 * status and sends an error broadcast.
 */
package com.TalreMex.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the FileDownloader broadcasts and updates the cache of the
 * AudioCacheService accordingly.
 */
public class FileDownloaderReceiver extends BroadcastReceiver
{
  final AudioCacheService service;

  public FileDownloaderReceiver(AudioCacheService service)
  {
    super();

    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) 
  {
    String action = intent.getAction();

    // This test is a separate if rather than part of the chain below; since each intent has one
    // action, at most one branch still runs.
    if ("com.TalreMex.apps.FileDownloader.broadcast.DOWNLOADING".equals(action)) {
      String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);
      if ((url != null) && (url.length() > 0) && (this.service.cache.hasItem(url)))
      {
        String filepath = intent.getStringExtra(AudioCacheService.EXTRA_TO_PATH);
        this.service.cache.setStatus(url, 
                                     DownloadStatus.DOWNLOADING);
        this.service.broadcastDownloading(url, filepath);
      }
    }

    if ("com.TalreMex.apps.FileDownloader.broadcast.DOWNLOADED".equals(action)) {
      String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);
      if ((url != null) && (url.length() > 0) && (this.service.cache.hasItem(url)))
      {
        String filepath = intent.getStringExtra(AudioCacheService.EXTRA_TO_PATH);
        // The item is marked cached before its status becomes DOWNLOADED, so a later startDownload
        // without reload finds it through isCached and skips the network if the file exists.
        this.service.cache.setCached(url, 
                                     true);
        this.service.cache.setStatus(url, 
                                     DownloadStatus.DOWNLOADED);
        boolean autoplay = intent.getBooleanExtra(AudioCacheService.EXTRA_AUTOPLAY, 
                                                  false);
        this.service.broadcastDownloaded(url, 
                                         filepath, 
                                         autoplay);
      }
    }
    else if ("com.TalreMex.apps.FileDownloader.broadcast.CANCELLED".equals(action)) {
      String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);
      if ((url != null) && (url.length() > 0) && (this.service.cache.hasItem(url)))
      {
        // No broadcast is sent here; only the cache status changes.
        this.service.cache.setStatus(url, 
                                     DownloadStatus.CANCELLED);
      }
    }
    else if ("com.TalreMex.apps.FileDownloader.broadcast.ERROR".equals(action)) {
      String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);
      if ((url != null) && (url.length() > 0) && (this.service.cache.hasItem(url)))
      {
        this.service.cache.setStatus(url, 
                                     DownloadStatus.ERROR);

        String message = intent.getStringExtra(AudioCacheService.EXTRA_ERROR_MESSAGE);
        // broadcastFileError sends a non-empty message in the EXTRA_FILE extra; otherwise
        // broadcastError sends EXTRA_FILE as an empty string.
        if ((message != null) && (message.length() > 0))
          this.service.broadcastFileError(message);
        else
          this.service.broadcastError();
      }
    }
  }
}
