/*
 * Handles file metadata loaded for one item. It closes dialog 3, unlocks orientation, fills the
 * activity's track-info fields, then shows dialog 2.
 */
package com.TalreMex.apps;

final class MetadataResultCallback implements MetadataListener {
	final Audio43997 audio;
	final AudioItem item;

	MetadataResultCallback(Audio43997 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}
	
	@Override
	public final void onMetadataLoaded(TrackMetadata metadata) {
		audio.removeDialog(3);
		Audio43997.unlockOrientation(audio);

		audio.trackInfoTitle = item.getTitle();
		// A null result still shows the dialog, with artist, album and year set to empty strings.
		if(metadata != null) {
			audio.trackInfoArtist = metadata.getArtist();
			audio.trackInfoAlbum = metadata.getAlbum();
			audio.trackInfoYear = metadata.getYear();
		} else {
			audio.trackInfoArtist = "";
			audio.trackInfoAlbum = "";
			audio.trackInfoYear = "";
		}

		// The stream statistics text is blanked for file metadata.
		audio.trackInfoShoutcast = "";
		audio.trackInfoSubtitle = item.getSubtitle();

		Audio43997.resetTrackInfoDialog(audio);
		audio.showingTrackInfo = true;
		// The finished task is cleared before the dialog is shown.
		Audio43997.clearTrackInfoTask(audio);

		audio.showDialog(2);
	}
}
