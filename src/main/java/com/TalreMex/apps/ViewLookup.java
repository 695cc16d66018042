package com.TalreMex.apps;

import android.view.View;
import android.view.ViewGroup;

final class ViewLookup {
	/**
	 * The child of a view group at the given index, or null.
	 */
	static View findChild(View view, int index) {
		return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(index) : null;
	}
}
