/*
 * Stand-in for an ad network's SDK: it shows no ads and only has the lifecycle methods that
 * AdNetworkManager calls, which do nothing.
 */
package com.TalreMex.apps;

import android.app.Activity;

final class EleventhAdNetwork {
	void onPause(Activity activity) {
	}

	void onResume(Activity activity) {
	}

	void onDestroy(Activity activity) {
	}
}
