/*
 * Checks MetadataParser on the sample R.xml.playlist and on a broken document, then checks
 * AudioService playback over Robolectric's media player. Host.start gives every data source a
 * length of Host.DURATION, 3000 ms. Time moves only through pass, which idles the main looper for
 * a given span, so positions and track changes come out as exact millisecond counts.
 */
package com.TalreMex.apps;

import static com.TalreMex.apps.PlaybackState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Xml;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
	private Playlist playlist;
	private AudioService service;

	@Before
	public void setUp() {
		Host.start();
		playlist = new MetadataParser().parse(RuntimeEnvironment.getApplication().getResources().getXml(R.xml.playlist));
		service = Host.service(AudioService.class);
		service.setPlaylist(playlist);
		// refreshPlaylist is called again after each shuffle mode change below, so that the
		// service picks up the new mode.
		service.refreshPlaylist();
	}

	private void pass(int milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	@Test
	public void theSampleDocumentLoads() {
		assertEquals("Sample tones", playlist.getName());
		assertEquals(4, playlist.size());
		assertEquals("First tone", playlist.getItem(0).getTitle());
		assertTrue(playlist.getItem(1).isAsset());
		assertFalse(playlist.getItem(2).isAsset() || playlist.getItem(2).isStream());
		assertTrue(playlist.getItem(3).isStream());
	}

	@Test
	public void aMalformedDocumentIsAnErrorLoading() throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// The document is cut off inside an attribute, so parse returns null and records
		// ERROR_LOADING.
		parser.setInput(new StringReader("<playlist><item title="));
		MetadataParser metadataParser = new MetadataParser();
		assertNull(metadataParser.parse(parser));
		assertEquals(PlaylistError.ERROR_LOADING, metadataParser.error);
	}

	@Test
	public void playsPausesResumesAndSeeks() {
		// The position is -1 while nothing has been played.
		assertEquals(-1, service.getPosition());
		service.play(0);
		pass(1000);
		assertEquals(Playing, service.getState());
		assertEquals(1000, service.getPosition());
		service.applyState(Paused);
		pass(1000);
		assertEquals(1000, service.getPosition());
		service.applyState(Playing);
		pass(500);
		assertEquals(1500, service.getPosition());
		service.seekTo(2500);
		// Idling for 0 ms runs the queued seek without moving the clock.
		pass(0);
		assertEquals(2500, service.getPosition());
		service.play(3);
		pass(100);
		assertEquals(Playing, service.getState());
		assertEquals(3, service.getCurrentIndex());
	}

	@Test
	public void repeatAndShuffleModesChooseTheNextTrack() {
		playlist.setShuffleMode(ShuffleMode.SHUFFLE);
		service.refreshPlaylist();
		service.applyState(Playing);
		List<Integer> played = new ArrayList<>();
		// Each pass reads the index 10 ms into a track and then runs past its 3000 ms end; shuffle
		// must visit all four tracks once, then stop.
		while (service.getState() != Stopped) {
			pass(10);
			played.add(service.getCurrentIndex());
			pass(Host.DURATION);
		}
		assertEquals(4, played.size());
		assertEquals(4, new HashSet<>(played).size());

		playlist.setShuffleMode(ShuffleMode.SEQUENTIAL);
		service.refreshPlaylist();
		playlist.setRepeatMode(RepeatMode.ONE_TRACK);
		service.play(1);
		// 3010 ms passes the end of track 1, and ONE_TRACK restarts it instead of moving on.
		pass(Host.DURATION + 10);
		assertEquals(1, service.getCurrentIndex());
		assertEquals(Playing, service.getState());

		playlist.setRepeatMode(RepeatMode.ALL_TRACKS);
		service.play(3);
		pass(Host.DURATION + 10);
		// Under ALL_TRACKS, the last index, 3, wraps around to 0.
		assertEquals(0, service.getCurrentIndex());

		playlist.setRepeatMode(RepeatMode.OFF);
		// Track 0 started 10 ms earlier, so another 3000 ms ends it and OFF moves on to 1.
		pass(Host.DURATION);
		assertEquals(1, service.getCurrentIndex());
		service.play(3);
		pass(Host.DURATION + 10);
		assertEquals(Stopped, service.getState());
	}
}
