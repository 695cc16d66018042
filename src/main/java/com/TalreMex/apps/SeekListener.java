package com.TalreMex.apps;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final Audio43997 audio;

	SeekListener(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// only changes made by the user seek the track;
		// progress is the position that the track will be seeked to
		if(fromUser && audio.audioService != null) {
			// The track is seeked only while a playlist plays, but the time label follows the
			// thumb either way.
			if(audio.isPlayingPlaylist()) {
				audio.audioService.seekTo(progress);
			}

			Audio43997.setTimeText(audio, Audio43997.formatTime(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// right now we don't need to do any extra handling
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// right now we don't need to do any extra handling
	}
}
