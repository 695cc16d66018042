/*
 * Holds a playlist's name and its tracks in order, with shuffle and repeat modes that start as
 * SEQUENTIAL and OFF and can be changed later. differsFrom compares two playlists by their size,
 * their modes and the url of the track at each index, and it ignores names, titles and subtitles.
 */
package com.TalreMex.apps;

import java.util.List;

public final class Playlist {
	private final String name;
	private final List<AudioItem> items;
	private ShuffleMode shuffleMode = ShuffleMode.SEQUENTIAL;
	private RepeatMode repeatMode = RepeatMode.OFF;

	Playlist(String name, List<AudioItem> items) {
		this.name = name;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public AudioItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public ShuffleMode getShuffleMode() {
		return shuffleMode;
	}

	public void setShuffleMode(ShuffleMode shuffleMode) {
		this.shuffleMode = shuffleMode;
	}

	public RepeatMode getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
	}

	/**
	 * Whether other holds other tracks, or plays them in other modes.
	 */
	public boolean differsFrom(Playlist other) {
		if(other == null || other.size() != size() || other.shuffleMode != shuffleMode || other.repeatMode != repeatMode) {
			return true;
		}
		for(int i = 0; i < size(); i++) {
			// Tracks are matched by position, so the same urls in another order count as
			// different.
			if(!getItem(i).getUrl().equals(other.getItem(i).getUrl())) {
				return true;
			}
		}
		return false;
	}
}
