package com.TalreMex.apps;

/**
 * One track of a playlist. Its url is an asset name, a remote file or, when it is a stream, a
 * stream's address.
 */
public final class AudioItem {
	private final String title;
	private final String subtitle;
	private final String url;
	private final boolean stream;

	AudioItem(String title, String subtitle, String url, boolean stream) {
		this.title = title;
		this.subtitle = subtitle;
		this.url = url;
		this.stream = stream;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUrl() {
		return url;
	}

	/** An asset is named without a scheme. */
	public boolean isAsset() {
		return !url.contains("://");
	}

	public boolean isStream() {
		return stream;
	}
}
