package com.TalreMex.apps;

/**
 * The tags read from an audio file; a missing tag is null.
 */
public final class TrackMetadata {
	private static final TrackMetadata EMPTY = new TrackMetadata(null, null, null, null, null, null);

	final String title;
	final String artist;
	final String album;
	final String year;
	final String duration;
	final String genre;

	TrackMetadata(String title, String artist, String album, String year, String duration, String genre) {
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.year = year;
		this.duration = duration;
		this.genre = genre;
	}

	/** The one result that stands for no tags at all. */
	public static TrackMetadata empty() {
		return EMPTY;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getYear() {
		return year;
	}
}
