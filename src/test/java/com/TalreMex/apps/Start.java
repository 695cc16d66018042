package com.TalreMex.apps;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see the README): launches Audio43997 from the manifest as its host does,
 * with the audio server stand-in on the playlist's port, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AudioServer server = new AudioServer(AudioServer.PLAYLIST_PORT, new File("src/main/assets"), "first_tone.wav");
		try {
			Audio43997 screen = Host.launch().get();
			ListView list = screen.getListView();
			System.out.println("== " + screen.getTitle());
			for (int i = 0; i < list.getCount(); i++) {
				TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
				TextView subtitle = (TextView) ((View) row.getParent()).findViewById(android.R.id.text2);
				System.out.println("  " + row.getText() + " / " + subtitle.getText());
			}
			System.out.println("[" + ((TextView) screen.findViewById(R.id.play_button)).getText() + "] "
					+ screen.currentTimeView.getText() + " " + (screen.seekBar.isShown() ? "(seek bar)" : ""));
		} finally {
			server.stop();
		}
	}
}
