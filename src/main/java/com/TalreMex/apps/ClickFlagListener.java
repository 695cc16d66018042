/*
 * Clears the activity's showingTrackInfo flag on a click of any button in its dialog, whichever
 * button it is.
 */
package com.TalreMex.apps;

import android.content.DialogInterface;

final class ClickFlagListener implements DialogInterface.OnClickListener {
	final Audio43997 audio;

	ClickFlagListener(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		audio.showingTrackInfo = false;
	}
}
