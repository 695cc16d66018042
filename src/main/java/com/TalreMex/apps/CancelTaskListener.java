/*
 * When the dialog is cancelled, cancels any running track-info task with interruption, clears it,
 * unlocks orientation and removes dialog 3. With no task pending, nothing happens.
 */
package com.TalreMex.apps;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
	final Audio43997 audio;

	CancelTaskListener(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(audio.trackInfoTask != null) {
			audio.trackInfoTask.cancel(true);
			Audio43997.clearTrackInfoTask(audio);
			Audio43997.unlockOrientation(audio);
			audio.removeDialog(3);
		}
	}
}
