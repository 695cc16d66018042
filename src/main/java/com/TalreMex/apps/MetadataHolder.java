/*
 * Mutable record of a name, url, genre, description and item list tied to a MetadataParser; each
 * field starts empty rather than null.
 */
package com.TalreMex.apps;

import java.util.ArrayList;
import java.util.List;

final class MetadataHolder {
	final MetadataParser owner;
	String name;
	String url;
	String genre;
	String description;
	List<AudioItem> items;
	
	MetadataHolder(MetadataParser owner) {
		this.owner = owner;

		name = "";
		url = "";
		genre = "";
		description = "";
		items = new ArrayList<AudioItem>();
	}
}
