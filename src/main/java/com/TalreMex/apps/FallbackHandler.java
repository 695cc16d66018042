package com.TalreMex.apps;

import android.view.View;

/**
 * Told by an ad network that could not fill its view, so that the next network in the chain can.
 */
public interface FallbackHandler {
	void resetFallbackIndex();

	void loadNextFallbackAd(View adView);
}
