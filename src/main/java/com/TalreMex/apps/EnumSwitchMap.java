package com.TalreMex.apps;

// lookup tables for switch statements over enums
final class EnumSwitchMap {
	/**
	 * Each table maps an enum ordinal to a case number starting at 1; a 0 entry matches no case,
	 * so the switch takes its default branch.
	 */
	static final int[] $SwitchMap$com$TalreMex$apps$ShuffleMode = new int[ShuffleMode.values().length];
	static final int[] $SwitchMap$com$TalreMex$apps$PlaylistError;
	static final int[] $SwitchMap$com$TalreMex$apps$PlaybackState;
	static final int[] $SwitchMap$com$TalreMex$apps$RepeatMode;

	static {
		// The error is caught per constant, so a constant absent at run time leaves its entry at 0
		// instead of failing class initialisation.
		try {
			$SwitchMap$com$TalreMex$apps$ShuffleMode[ShuffleMode.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Sized from values(), so every ordinal has a slot, even for constants not listed here.
		$SwitchMap$com$TalreMex$apps$PlaylistError = new int[PlaylistError.values().length];
		try {
			$SwitchMap$com$TalreMex$apps$PlaylistError[PlaylistError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$PlaylistError[PlaylistError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$PlaylistError[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$TalreMex$apps$PlaybackState = new int[PlaybackState.values().length];
		try {
			$SwitchMap$com$TalreMex$apps$PlaybackState[PlaybackState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$PlaybackState[PlaybackState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$PlaybackState[PlaybackState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$PlaybackState[PlaybackState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$TalreMex$apps$RepeatMode = new int[RepeatMode.values().length];
		try {
			$SwitchMap$com$TalreMex$apps$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$TalreMex$apps$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
