/*
 * Updates the seek bar and time text from the audio service's position. While the service is
 * playing, it reposts the activity's positionUpdater after 1000 ms, so updates stop once playback
 * stops.
 */
package com.TalreMex.apps;

final class ProgressUpdater implements Runnable {
	final Audio43997 audio;

	ProgressUpdater(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		if(audio.audioService != null) {
			if(audio.seekBar != null) {
				int position = audio.audioService.getPosition();
				
				// A position of -1 is still written to the seek bar, but the text shows 0:00
				// instead of a formatted time.
				if(position != -1) {
					audio.seekBar.setProgress(position);

					Audio43997.setTimeText(audio, Audio43997.formatTime(position));
				} else {
					audio.seekBar.setProgress(position);
					Audio43997.setTimeText(audio, "0:00");
				}

				if(audio.audioService.isPlaying()) {
					// Schedule another update to get the current position (every 1000 ms)
					audio.seekBar.postDelayed(audio.positionUpdater, 1000);
				}
			} else {
				Audio43997.getLogTag();
			}
		}
	}			
}
