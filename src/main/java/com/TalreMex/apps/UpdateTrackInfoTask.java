/*
 * Shows the track-info dialog with only the item's title and subtitle. It closes dialog 3, unlocks
 * orientation, clears the pending task, blanks every other field, then shows dialog 2.
 */
package com.TalreMex.apps;

final class UpdateTrackInfoTask implements Runnable {
	final Audio43997 audio;
	final AudioItem item;

	UpdateTrackInfoTask(Audio43997 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}

	@Override
	public final void run() {
		audio.removeDialog(3);
		
		Audio43997.unlockOrientation(audio);

		Audio43997.clearTrackInfoTask(audio);

		audio.trackInfoTitle = item.getTitle();
		audio.trackInfoArtist = "";
		audio.trackInfoAlbum = "";
		audio.trackInfoYear = "";
		audio.trackInfoShoutcast = "";
		audio.trackInfoSubtitle = item.getSubtitle();
		Audio43997.resetTrackInfoDialog(audio);
		audio.showingTrackInfo = true;

		audio.showDialog(2);
	}
}
