/*
 * Called with the tags read for a track.
 */
package com.TalreMex.apps;

public interface MetadataListener {
	void onMetadataLoaded(TrackMetadata metadata);
}
