/*
 * Builds the track-info dialog from stream statistics for one item. It closes dialog 3, unlocks
 * orientation, sets the title and a multi-line status block, blanks artist, album and year, then
 * shows dialog 2.
 */
package com.TalreMex.apps;

final class TrackInfoUpdater implements StreamInfoListener {
	final Audio43997 audio;
	final AudioItem item;

	TrackInfoUpdater(Audio43997 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}

	@Override
	public final void onStreamInfo(StreamInfo info) {
		audio.removeDialog(3);
		
		Audio43997.unlockOrientation(audio);

		// A null or empty result falls back to the item's plain title with no statistics block.
		// The empty sentinel is compared by reference, not by equals.
		if(info != null && info != StreamInfo.empty()) {
			String newLine = System.getProperty("line.separator");
			if(info.getSongTitle().length() > 0) {
				// The song title follows a blank line; for example, a station title, two line
				// separators, then the song title.
				audio.trackInfoTitle = item.getTitle() + newLine + newLine + info.getSongTitle();
			} else {
				audio.trackInfoTitle = item.getTitle();
			}

			String status;
			// Any nonzero status counts as online.
			if(info.getStatus() != 0) {
				status = audio.getString(R.string.metadata_status_online);
			} else {
				status = audio.getString(R.string.metadata_status_offline);
			}

			// Five lines joined by the platform line separator: status, current and unique
			// listeners, peak listeners, maximum listeners, and bitrate.
			audio.trackInfoShoutcast = new StringBuilder().append(status).append(newLine)
				.append(audio.getString(R.string.metadata_current_listeners, info.getCurrentListeners(), info.getUniqueListeners()))
				.append(newLine)
				.append(audio.getString(R.string.metadata_peak_listeners, info.getPeakListeners()))
				.append(newLine)
				.append(audio.getString(R.string.metadata_max_listeners, info.getMaxListeners()))
				.append(newLine)
				.append(audio.getString(R.string.metadata_bitrate, info.getBitrate()))
				.toString();
		} else {
			audio.trackInfoTitle = item.getTitle();
			audio.trackInfoShoutcast = "";
		}

		audio.trackInfoArtist = "";
		audio.trackInfoAlbum = "";
		audio.trackInfoYear = "";
		audio.trackInfoSubtitle = item.getSubtitle();

		Audio43997.resetTrackInfoDialog(audio);
		audio.showingTrackInfo = true;
		Audio43997.clearTrackInfoTask(audio);
		
		audio.showDialog(2);
	}
}
