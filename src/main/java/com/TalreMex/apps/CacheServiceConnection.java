/*
 * Tracks the binding to the cache service. On connect it stores the service, marks it bound and
 * switches it to this activity's cache file; on disconnect it clears the bound flag and calls
 * clearCacheService on the activity.
 */
package com.TalreMex.apps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection implements ServiceConnection {
	final Audio43997 audio;

	CacheServiceConnection(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service) {
		// This is called for a one-time setup
		audio.audioCacheService = (AudioCacheService)((LocalBinder)service).getService();
		audio.cacheServiceBound = true;
		audio.audioCacheService.switchCache("Audio43997_cache.dat");
		
		Audio43997.getPlaybackState();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		audio.cacheServiceBound = false;

		Audio43997.clearCacheService(audio);
		
		Audio43997.getPlaybackState();
	}
}
