/*
 * The four states the player can be in.
 */
package com.TalreMex.apps;

public enum PlaybackState {
	Stopped, Preparing, Playing, Paused
}
