/*
 * Removes dialog 3 and shows a long toast saying track info could not be retrieved.
 */
package com.TalreMex.apps;

import android.widget.Toast;

final class ToastErrorTask implements Runnable {
	final Audio43997 audio;

	ToastErrorTask(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		audio.removeDialog(3);
		Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
