package com.TalreMex.apps;

/**
 * A track-info task running off the main thread, which the screen can cancel.
 */
public interface BackgroundTask {
	boolean cancel(boolean mayInterruptIfRunning);
}
