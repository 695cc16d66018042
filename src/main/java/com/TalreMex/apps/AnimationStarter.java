package com.TalreMex.apps;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * The view is held weakly, so a queued run neither keeps it alive nor acts once it is collected.
 */
final class AnimationStarter implements Runnable {
	private final WeakReference viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference(view);
		this.animation = animation;
	}

	@Override
	public final void run() {
		View view = (View) viewRef.get();
		Animation animation = this.animation;

		if(view != null && animation != null) {
			// Only GONE (8) views are skipped.
			if(view.getVisibility() != 8) {
				view.startAnimation(animation);
			}
		}
	}
}
