package com.TalreMex.apps;

import android.app.Service;
import android.os.Binder;

/**
 * Hands a bound client the service itself, within this process.
 */
public final class LocalBinder extends Binder
{
  private final Service service;

  public LocalBinder(Service service)
  {
    this.service = service;
  }

  public final Service getService()
  {
    return service;
  }
}
