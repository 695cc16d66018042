package com.TalreMex.apps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection implements ServiceConnection {
	final Audio43997 audio;

	AudioServiceConnection(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// called one time when the service is bound to
		audio.audioService = (AudioService)((LocalBinder)service).getService();
		audio.serviceBound = true;
		audio.updateSeekBar();
		
		Audio43997.getLogTag();

		// Checked before the playlist sync, so it runs even when audio.playlist is null.
		if(audio.audioService.getState() == PlaybackState.Paused) {
			Audio43997.updateTimeBlink(audio);
		}
		
		// Set the playlist in case this was a new instance
		if(audio.playlist != null && audio.audioService != null) {
			Playlist servicePlaylist = audio.audioService.getPlaylist();

			// if the service doesn't yet have a playlist, hand it ours
			if(servicePlaylist == null || servicePlaylist.size() == 0) {
				audio.audioService.setPlaylist(audio.playlist);
				audio.audioService.refreshPlaylist();
				audio.audioService.applyState(Audio43997.getPlaybackState());
			} else {
				// the service already has a playlist; adopt it when it differs from ours
				if(audio.playlist.differsFrom(servicePlaylist)) {
					// From here the activity uses the service's playlist, and the adapter is
					// switched too so the list shows the same items.
					audio.playlist = servicePlaylist;
					audio.audioService.refreshPlaylist();
					audio.audioService.applyState(Audio43997.getPlaybackState());
					Audio43997.getPlaybackState();

					PlaylistAdapter adapter = (PlaylistAdapter)audio.getListAdapter();
					
					if(adapter != null) {
						adapter.setPlaylist(servicePlaylist);
					}
				}
			}

			Audio43997.getPlaybackState();
			
			// pendingPlaybackSync is not cleared here.
			if(audio.pendingPlaybackSync) {
				Audio43997.checkPlayingRow(audio);
				Audio43997.scrollToPlayingRow(audio);
			}
		}
		
		Audio43997.updateControls(audio);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Only the flag is cleared; audioService keeps its last reference.
		audio.serviceBound = false;
	}
}
