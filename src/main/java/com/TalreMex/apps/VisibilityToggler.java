/*
 * Each run flips the time view between visible and invisible, so repeated runs make it blink.
 * While the view is null nothing changes, not even the flag.
 */
package com.TalreMex.apps;

import android.view.View;

final class VisibilityToggler implements Runnable {
	final Audio43997 audio;

	VisibilityToggler(Audio43997 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		if(audio.currentTimeView != null) {
			if(audio.showTimeNext) {
				audio.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				audio.currentTimeView.setVisibility(View.INVISIBLE);
			}

			audio.showTimeNext = !audio.showTimeNext;
		}
	}
}
