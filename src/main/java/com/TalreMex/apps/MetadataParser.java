package com.TalreMex.apps;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads a playlist document: a playlist element with name, url, genre and description, holding
 * item elements with title, subtitle, url and, for a stream, stream="true".
 */
final class MetadataParser {
	/** Why the last parse gave no playlist. */
	PlaylistError error;

	/**
	 * @return the playlist, or null when the document cannot be read; error then tells why
	 */
	Playlist parse(XmlPullParser parser) {
		MetadataHolder holder = new MetadataHolder(this);
		try {
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if(event != XmlPullParser.START_TAG) {
					continue;
				}
				if("playlist".equals(parser.getName())) {
					holder.name = attribute(parser, "name");
					holder.url = attribute(parser, "url");
					holder.genre = attribute(parser, "genre");
					holder.description = attribute(parser, "description");
				} else if("item".equals(parser.getName())) {
					holder.items.add(new AudioItem(attribute(parser, "title"),
						attribute(parser, "subtitle"), attribute(parser, "url"),
						"true".equals(attribute(parser, "stream"))));
				}
			}
		} catch(XmlPullParserException | IOException e) {
			error = PlaylistError.ERROR_LOADING;
			return null;
		}
		return new Playlist(holder.name, holder.items);
	}

	private static String attribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value != null ? value : "";
	}
}
