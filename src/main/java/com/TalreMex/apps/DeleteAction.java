package com.TalreMex.apps;

/**
 * Once the file of a cached item is deleted, the item is no longer cached and DELETED is broadcast.
 */
final class DeleteAction implements Runnable
{
  final AudioCacheService service;
  final String url;
  final String filename;

  DeleteAction(AudioCacheService service, String url, String filename)
  {
    this.service = service;
    this.url = url;
    this.filename = filename;
  }

  @Override
  public final void run()
  {
    // As for a cached file that is found missing, the item is reset to READY.
    service.setCached(url, false);
    service.setStatus(url, DownloadStatus.READY);
    service.broadcastDeleted(url, filename);
  }
}
