package com.TalreMex.apps;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the items of a playlist with MediaPlayer: an asset from the app's assets, any other item
 * by its url or by a local copy when one is given. When a track ends, the playlist's repeat mode
 * and the play order choose the next one. Each change of state is broadcast.
 */
public final class AudioService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	static final String BROADCAST_STATE_CHANGE = "com.TalreMex.apps.AudioService.broadcast.STATE_CHANGE";

	private MediaPlayer player;
	private Playlist playlist;
	private PlaybackState state = PlaybackState.Stopped;
	/** The playlist's indexes in the order they play. */
	private final List<Integer> order = new ArrayList<Integer>();
	/** The index of the loaded item, -1 before any, and the local copy it plays from, or null. */
	private int current = -1;
	private String currentPath;

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder(this);
	}

	@Override
	public void onDestroy() {
		applyState(PlaybackState.Stopped);
	}

	public PlaybackState getState() {
		return state;
	}

	public Playlist getPlaylist() {
		return playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	/**
	 * Rebuilds the play order: the playlist's order, or a random one when it shuffles.
	 */
	public void refreshPlaylist() {
		order.clear();
		for(int i = 0; i < playlist.size(); i++) {
			order.add(i);
		}
		if(EnumSwitchMap.SHUFFLE_MODE[playlist.getShuffleMode().ordinal()] == 2) {
			Collections.shuffle(order);
		}
	}

	public int getCurrentIndex() {
		return current;
	}

	public void play(int index) {
		play(index, null);
	}

	/**
	 * Plays item index of the playlist, from localPath when it is not null.
	 */
	public void play(int index, String localPath) {
		release();
		current = index;
		currentPath = localPath;
		AudioItem item = playlist.getItem(index);
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			if(localPath != null) {
				player.setDataSource(localPath);
			} else if(item.isAsset()) {
				try(AssetFileDescriptor file = getAssets().openFd(item.getUrl())) {
					player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				}
			} else {
				player.setDataSource(item.getUrl());
			}
			player.prepareAsync();
			setState(PlaybackState.Preparing);
		} catch(IOException | RuntimeException e) {
			e.printStackTrace();
			applyState(PlaybackState.Stopped);
		}
	}

	/**
	 * Playing or Preparing plays, or resumes a paused track; Paused pauses; Stopped stops.
	 */
	public void applyState(PlaybackState newState) {
		switch(EnumSwitchMap.PLAYBACK_STATE[newState.ordinal()]) {
		case 1:
		case 3:
			if(state == PlaybackState.Paused) {
				player.start();
				setState(PlaybackState.Playing);
			} else if(state == PlaybackState.Stopped && !order.isEmpty()) {
				play(current >= 0 ? current : order.get(0), currentPath);
			}
			break;
		case 4:
			if(state == PlaybackState.Playing) {
				player.pause();
				setState(PlaybackState.Paused);
			}
			break;
		case 2:
			release();
			setState(PlaybackState.Stopped);
			break;
		}
	}

	private boolean isLoaded() {
		return state == PlaybackState.Playing || state == PlaybackState.Paused;
	}

	/** The position in milliseconds, -1 when nothing is loaded. */
	public int getPosition() {
		return isLoaded() ? player.getCurrentPosition() : -1;
	}

	/** The duration in milliseconds, 0 when nothing is loaded. */
	public int getDuration() {
		return isLoaded() ? player.getDuration() : 0;
	}

	public boolean isPlaying() {
		return state == PlaybackState.Playing;
	}

	public void seekTo(int position) {
		if(isLoaded()) {
			player.seekTo(position);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
		setState(PlaybackState.Playing);
	}

	/**
	 * ONE_TRACK plays the track again, ALL_TRACKS goes on in the play order and wraps, OFF stops
	 * after the last.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		int next = order.indexOf(current) + 1;
		switch(EnumSwitchMap.REPEAT_MODE[playlist.getRepeatMode().ordinal()]) {
		case 2:
			play(current, currentPath);
			return;
		case 3:
			next %= order.size();
			break;
		}
		if(next < order.size()) {
			play(order.get(next));
		} else {
			applyState(PlaybackState.Stopped);
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		applyState(PlaybackState.Stopped);
		return true;
	}

	private void release() {
		if(player != null) {
			player.release();
			player = null;
		}
	}

	private void setState(PlaybackState newState) {
		state = newState;
		sendBroadcast(new Intent(BROADCAST_STATE_CHANGE));
	}
}
