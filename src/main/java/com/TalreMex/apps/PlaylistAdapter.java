/*
 * Adapts a Playlist to a list view, one row per track, using the platform's two-line list item
 * with the title above the subtitle. setPlaylist swaps the data and tells the list to redraw.
 */
package com.TalreMex.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows each track of a playlist as a row with its title and subtitle.
 */
public final class PlaylistAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private Playlist playlist;

	PlaylistAdapter(Context context, Playlist playlist) {
		this.inflater = LayoutInflater.from(context);
		this.playlist = playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return playlist.size();
	}

	@Override
	public AudioItem getItem(int position) {
		return playlist.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow a track when the playlist is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its two texts are overwritten.
		View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getSubtitle());
		return view;
	}
}
