/*
 * Stand-in for the LeadBolt ad network's SDK: an AdNetwork that is never available and shows
 * nothing.
 */
package com.TalreMex.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class LeadBoltNetwork extends AdNetwork {
	@Override
	protected boolean isAvailable() {
		return false;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public boolean canShow(Activity activity) {
		return false;
	}

	@Override
	public boolean showInGroup(Activity activity, ViewGroup view, AdConfig config) {
		return false;
	}

	@Override
	protected int getPriority() {
		return 0;
	}

	@Override
	protected int getTimeout() {
		return 0;
	}

	@Override
	protected boolean isViewReady(View view) {
		return false;
	}
}
