/*
 * The reasons a playlist could not be saved, loaded or expanded.
 */
package com.TalreMex.apps;

public enum PlaylistError {
	ERROR_SAVING, ERROR_LOADING, ERROR_EXPANDING
}
