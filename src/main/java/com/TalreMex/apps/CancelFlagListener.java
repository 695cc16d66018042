/*
 * Clears the activity's showingTrackInfo flag when its dialog is cancelled.
 */
package com.TalreMex.apps;

import android.content.DialogInterface;

final class CancelFlagListener implements DialogInterface.OnCancelListener {
	final Audio43997 audio;

	CancelFlagListener(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		audio.showingTrackInfo = false;
	}
}
