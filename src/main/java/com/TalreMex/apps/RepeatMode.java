/*
 * How a playlist repeats; a new Playlist starts at OFF.
 */
package com.TalreMex.apps;

public enum RepeatMode {
	OFF, ONE_TRACK, ALL_TRACKS
}
