/*
 * The order tracks play in; a new Playlist starts SEQUENTIAL.
 */
package com.TalreMex.apps;

public enum ShuffleMode {
	SEQUENTIAL, SHUFFLE
}
