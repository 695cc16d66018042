/*
 * Starts a stored animation on a weakly held view when run, so a posted task does not keep the
 * view alive; it does nothing if the view has been collected or the animation is null.
 */
package com.TalreMex.apps;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run() {
		View view = viewRef.get();

		if(view != null && animation != null) {
			// Only GONE views are skipped.
			if(view.getVisibility() != View.GONE) {
				view.startAnimation(animation);
			}
		}
	}
}
