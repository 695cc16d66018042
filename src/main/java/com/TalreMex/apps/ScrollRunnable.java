/*
 * Scrolls the given view to the activity's saved track-info vertical offset, reading the offset
 * when it runs.
 */
package com.TalreMex.apps;

import android.widget.ScrollView;

final class ScrollRunnable implements Runnable {
	final Audio43997 audio;
	final ScrollView scrollView;

	ScrollRunnable(Audio43997 audio, ScrollView scrollView) {
		this.audio = audio;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.scrollTo(0, audio.trackInfoScrollY);
	}
}
