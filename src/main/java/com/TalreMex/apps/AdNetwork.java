package com.TalreMex.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network of the fallback chain. The lifecycle methods do nothing unless a network needs
 * them.
 */
public abstract class AdNetwork {
	FallbackHandler listener;
	boolean isFallback;

	protected abstract boolean isAvailable();

	public abstract View createView(LayoutInflater inflater);

	public abstract boolean canShow(Activity activity);

	public abstract boolean showInGroup(Activity activity, ViewGroup view, AdConfig config);

	protected abstract int getPriority();

	protected abstract int getTimeout();

	protected abstract boolean isViewReady(View view);

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
