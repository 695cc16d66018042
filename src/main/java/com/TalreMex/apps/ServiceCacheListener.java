package com.TalreMex.apps;

/**
 * Passes the status changes of the map that the service created on as broadcasts.
 */
final class ServiceCacheListener implements CacheListener
{
  final AudioCacheService service;

  ServiceCacheListener(AudioCacheService service)
  {
    this.service = service;
  }

  @Override
  public final void onStatusChange(String url, DownloadStatus status)
  {
    service.broadcastStatusChange(url, status);
  }
}
