package com.TalreMex.apps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection. The cache service hands it the application
 * context when it is created.
 */
final class ConnectivityHelper
{
  static Context context;

  static boolean isConnected()
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();

    return (info != null && info.isConnected());
  }
}
