/*
 * Maps each enum constant's ordinal to a case number starting at 1, one array per enum, so switch
 * code can index by ordinal() and switch on the result. Each array is sized from values().length,
 * so any constant not listed keeps 0. Every store catches NoSuchFieldError, so a constant missing
 * from the enum at run time leaves its slot at 0 instead of failing class initialisation.
 */
package com.TalreMex.apps;

// lookup tables for switch statements over enums
final class EnumSwitchMap {
	/**
	 * Sized at its declaration, unlike the other arrays, which are sized in the static block;
	 * SEQUENTIAL maps to 1 and SHUFFLE to 2.
	 */
	static final int[] SHUFFLE_MODE = new int[ShuffleMode.values().length];
	static final int[] PLAYLIST_ERROR;
	static final int[] PLAYBACK_STATE;
	static final int[] REPEAT_MODE;

	static {
		try {
			SHUFFLE_MODE[ShuffleMode.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			SHUFFLE_MODE[ShuffleMode.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		PLAYLIST_ERROR = new int[PlaylistError.values().length];
		try {
			PLAYLIST_ERROR[PlaylistError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			PLAYLIST_ERROR[PlaylistError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			PLAYLIST_ERROR[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		PLAYBACK_STATE = new int[PlaybackState.values().length];
		try {
			PLAYBACK_STATE[PlaybackState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			PLAYBACK_STATE[PlaybackState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			PLAYBACK_STATE[PlaybackState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			PLAYBACK_STATE[PlaybackState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		REPEAT_MODE = new int[RepeatMode.values().length];
		try {
			REPEAT_MODE[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			REPEAT_MODE[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			REPEAT_MODE[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
