/*
 * Holds one fixed set of stream statistics. StreamInfoLoader fills it from the seven
 * comma-separated fields of the server's statistics page, taken in the same order as the
 * constructor's parameters. A read that fails yields the shared empty instance, whose numbers are
 * all zero and whose title is empty.
 */
package com.TalreMex.apps;

/**
 * The statistics that a Shoutcast v1 server gives of its stream.
 */
public final class StreamInfo {
	/**
	 * A single shared instance, so every failed read returns this same object.
	 */
	private static final StreamInfo EMPTY = new StreamInfo(0, 0, 0, 0, 0, 0, "");

	private final int currentListeners;
	private final int status;
	private final int peakListeners;
	private final int maxListeners;
	private final int uniqueListeners;
	private final int bitrate;
	private final String songTitle;

	/**
	 * Package-private, so only code in this package builds a result.
	 */
	StreamInfo(int currentListeners, int status, int peakListeners, int maxListeners, int uniqueListeners,
			int bitrate, String songTitle) {
		this.currentListeners = currentListeners;
		this.status = status;
		this.peakListeners = peakListeners;
		this.maxListeners = maxListeners;
		this.uniqueListeners = uniqueListeners;
		this.bitrate = bitrate;
		this.songTitle = songTitle;
	}

	/** The one result that stands for no statistics. */
	public static StreamInfo empty() {
		return EMPTY;
	}

	public int getCurrentListeners() {
		return currentListeners;
	}

	public int getStatus() {
		return status;
	}

	public int getPeakListeners() {
		return peakListeners;
	}

	public int getMaxListeners() {
		return maxListeners;
	}

	public int getUniqueListeners() {
		return uniqueListeners;
	}

	public int getBitrate() {
		return bitrate;
	}

	public String getSongTitle() {
		return songTitle;
	}
}
