/*
 * Runs the Audio43997 screen under Robolectric against a local AudioServer that serves the assets
 * folder. The tests check playback, pausing and seeking, playing a remote file from the cache, the
 * options menu, and the track-info dialog across a rotation and a cancel. Each test launches a
 * fresh screen and stops the server afterwards. The helpers drive the list and the paused main
 * looper by hand: tap loops through Host.until until the service plays the chosen row, and
 * trackInfoAfterLongPress waits for the progress dialog to give way to the info dialog.
 */
package com.TalreMex.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Audio43997Test {
	private AudioServer server;
	private ActivityController<? extends Audio43997> controller;
	private Audio43997 screen;

	@Before
	public void setUp() throws Exception {
		server = new AudioServer(AudioServer.PLAYLIST_PORT, new File("src/main/assets"), "first_tone.wav");
		controller = Host.launch();
		screen = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void pass(int milliseconds) {
		// Advances the paused main looper's clock, running any posted work that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	private void tap(int row) {
		ListView list = screen.getListView();
		// A fresh row view is built only for performItemClick; the id passed equals the row, as
		// getItemId gives.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Host.until(() -> screen.audioService.isPlaying() && screen.audioService.getCurrentIndex() == row);
	}

	private String button() {
		return ((TextView) screen.findViewById(R.id.play_button)).getText().toString();
	}

	private String trackInfoAfterLongPress(int row) {
		ListView list = screen.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		// The progress dialog must show first, while the info is still loading.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Host.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.track_info_text)).getText().toString();
	}

	@Test
	public void startsPlaysPausesAndSeeks() {
		assertEquals(4, screen.getListAdapter().getCount());
		assertEquals("Audio43997_cache.dat", screen.audioCacheService.loadedFile);
		assertEquals("0:00", screen.currentTimeView.getText().toString());
		tap(0);
		// One second of looper time must move the clock to 0:01.
		pass(1000);
		assertEquals("0:01", screen.currentTimeView.getText().toString());
		assertEquals("Pause", button());
		assertTrue(screen.getListView().isItemChecked(0));

		screen.findViewById(R.id.play_button).performClick();
		// pass(0) runs the pause at once; the time view's visibility must then change within 500
		// ms while paused.
		pass(0);
		int visibility = screen.currentTimeView.getVisibility();
		pass(500);
		assertNotEquals(visibility, screen.currentTimeView.getVisibility());
		assertEquals("Play", button());
		screen.findViewById(R.id.play_button).performClick();
		pass(0);
		assertEquals(View.VISIBLE, screen.currentTimeView.getVisibility());
		assertTrue(screen.audioService.isPlaying());

		// Calls the listener directly with fromUser true, as a drag to 2000 ms would.
		shadowOf(screen.seekBar).getOnSeekBarChangeListener().onProgressChanged(screen.seekBar, 2000, true);
		pass(0);
		assertEquals(2000, screen.audioService.getPosition());
		assertEquals("0:02", screen.currentTimeView.getText().toString());

		// Tearing the screen down must leave two service connections unbound.
		controller.pause().stop().destroy();
		assertEquals(2, shadowOf(screen.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void aRemoteFilePlaysFromTheCache() {
		String url = screen.playlist.getItem(2).getUrl();
		tap(2);
		// The first play downloads the remote track, so it is cached by the time it plays.
		assertTrue(screen.audioCacheService.isCached(url));
		tap(0);
		tap(2);
		// Playing it again from the cache leaves the item READY rather than DOWNLOADED.
		assertEquals(DownloadStatus.READY, screen.audioCacheService.getStatus(url));
	}

	@Test
	public void theMenuSetsModesAndOpensStoreLinks() {
		// After menu items 1 and 2, shuffle and repeat-all must both be on.
		shadowOf(screen).clickMenuItem(1);
		shadowOf(screen).clickMenuItem(2);
		assertEquals(ShuffleMode.SHUFFLE, screen.audioService.getPlaylist().getShuffleMode());
		assertEquals(RepeatMode.ALL_TRACKS, screen.audioService.getPlaylist().getRepeatMode());
		// Items 3 and 4 must start views of the app's and the developer's store pages.
		shadowOf(screen).clickMenuItem(3);
		assertEquals("http://play.google.com/store/apps/details?id=com.TalreMex.apps",
				shadowOf(screen).getNextStartedActivity().getDataString());
		shadowOf(screen).clickMenuItem(4);
		assertEquals("http://play.google.com/store/apps/developer?id=TalreMex",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void aLongPressShowsTrackInfoThatSurvivesARotation() {
		// Row 2 shows its title and a cache note, row 3 the statistics of its stream, and row 0
		// the file's tags.
		assertEquals("Remote tone\nDownloaded once, then played from the cache", trackInfoAfterLongPress(2));
		assertTrue(trackInfoAfterLongPress(3).matches("(?s)Tone stream.*first_tone.wav.*Stream online.*Bitrate: 128 kbps"));
		String tags = trackInfoAfterLongPress(0);
		assertTrue(tags.contains("Artist: First Artist\nAlbum: Tones\nYear: 2026"));

		// After recreation the screen must still be showing track info.
		screen = controller.recreate().get();
		Host.settle();
		assertTrue(screen.showingTrackInfo);
		// Builds dialog id 2 by hand to check that its restored text equals what was shown before
		// the rotation.
		Dialog dialog = screen.onCreateDialog(2);
		dialog.create();
		assertEquals(tags, ((TextView) dialog.findViewById(R.id.track_info_text)).getText().toString());

		// The executor drops every AsyncTask, so the info load never finishes and the progress
		// dialog stays up to be cancelled.
		ShadowPausedAsyncTask.overrideExecutor(task -> {});
		ListView list = screen.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		ShadowDialog.getLatestDialog().cancel();
		Host.settle();
		// Cancelling the progress dialog must clear the pending task and close the dialog.
		assertNull(screen.trackInfoTask);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
