/*
 * Called on the main thread with a stream's statistics, or with the empty result.
 */
package com.TalreMex.apps;

public interface StreamInfoListener {
	void onStreamInfo(StreamInfo info);
}
