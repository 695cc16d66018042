/*
 * Exercises AudioCacheService under Robolectric against a local AudioServer that serves a
 * temporary folder, and checks both the service's state and the broadcasts it sends. Each test
 * drives the service either by intents through send or by calling it directly. Host.settle passes
 * started intents to onStartCommand, and Host.until polls for conditions that downloads reach on
 * other threads. broadcasts rebuilds the ordered broadcast log as short strings, so a test can
 * compare whole sequences.
 */
package com.TalreMex.apps;

import static com.TalreMex.apps.AudioCacheService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioCacheServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AudioServer server;
	private File folder;
	private AudioCacheService service;

	@Before
	public void setUp() throws IOException {
		// Host.start clears Host's service map, so the Host.service call below creates a fresh
		// AudioCacheService for each test.
		Host.start();
		folder = Files.createTempDirectory("served").toFile();
		// The sizes, 5000 and 7000 bytes, are compared later with the cached copies' lengths.
		Files.write(new File(folder, "a.wav").toPath(), new byte[5000]);
		Files.write(new File(folder, "b.mp3").toPath(), new byte[7000]);
		// URLConnection on the server side types this file as text/html, which the download is
		// expected to refuse.
		Files.write(new File(folder, "page.html").toPath(), "<html></html>".getBytes());
		// Port 0 lets the system pick a free port, which server.url reads back; "a.wav" is the
		// file that the /stream path repeats.
		server = new AudioServer(0, folder, "a.wav");
		service = Host.service(AudioCacheService.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void send(String action, String extra, String value) {
		// The intent names the service class as its component, because Host.settle finds the
		// target service through that class name.
		app.startService(new Intent(action, null, app, AudioCacheService.class).putExtra(extra, value));
		// Without settling, the intent stays queued and onStartCommand never runs.
		Host.settle();
	}

	/** What the cache service broadcast, in order: the action's last word, then the extras' values. */
	private List<String> broadcasts(String... extras) {
		List<String> seen = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (intent.getAction().startsWith("com.TalreMex.apps.AudioCache.broadcast.")) {
				// 39 is the length of the prefix checked above, so
				// "com.TalreMex.apps.AudioCache.broadcast.LOADED" becomes "LOADED".
				String line = intent.getAction().substring(39);
				for (String extra : extras) {
					// An extra that the intent lacks is appended as the word "null".
					line += " " + intent.getStringExtra(extra);
				}
				seen.add(line);
			}
		}
		return seen;
	}

	@Test
	public void loadingAMissingFileGivesAnEmptyCache() {
		// The item is set up first so that the assertion below shows that loading a missing file
		// replaced the cache rather than keeping it.
		service.setStatus("http://x/y", DownloadStatus.QUEUED);
		send(ACTION_LOAD_CACHE, EXTRA_FILENAME, "missing.dat");
		assertTrue(broadcasts(EXTRA_FILENAME).contains("LOADED missing.dat"));
		assertFalse(service.hasItem("http://x/y"));
	}

	@Test
	public void downloadsServesFromCacheAndDeletes() throws IOException {
		String a = server.url("a.wav"), b = server.url("b.mp3");
		send(ACTION_DOWNLOAD, EXTRA_FROM_URI, a);
		send(ACTION_DOWNLOAD, EXTRA_FROM_URI, b);
		Host.until(() -> service.isCached(a) && service.isCached(b));
		List<String> seen = broadcasts(EXTRA_FROM_URI);
		for (String url : List.of(a, b)) {
			assertTrue(seen.indexOf("DOWNLOADING " + url) < seen.indexOf("DOWNLOADED " + url));
			// The substring keeps the slash, for example "/a.wav", and the File constructor
			// resolves it inside folder; the cached file must be 5000 or 7000 bytes to match.
			assertEquals(new File(folder, url.substring(url.lastIndexOf('/'))).length(),
					new File(service.getFilePath(url)).length());
		}
		// Only a's status broadcasts are kept, and they must be exactly QUEUED, DOWNLOADING,
		// DOWNLOADED, in that order.
		assertEquals(List.of("QUEUED", "DOWNLOADING", "DOWNLOADED").stream().map(s -> "STATUS_CHANGE " + a + " " + s).toList(),
				broadcasts(EXTRA_FILE, EXTRA_STATUS).stream().filter(s -> s.startsWith("STATUS_CHANGE " + a)).toList());
		assertNotEquals(service.getFilePath(a), service.getFilePath(b));

		send(ACTION_DOWNLOAD, EXTRA_FROM_URI, a);
		// Asking again for a cached URL must make ALREADY_IN_CACHE the newest broadcast and leave
		// the status at READY.
		assertEquals("ALREADY_IN_CACHE " + a, broadcasts(EXTRA_FROM_URI).get(broadcasts(EXTRA_FROM_URI).size() - 1));
		assertEquals(DownloadStatus.READY, service.getStatus(a));

		// The path is kept beforehand, because the DELETED broadcast carries it and the file is
		// checked after the delete.
		String path = service.getFilePath(a);
		send(ACTION_DELETE, EXTRA_FROM_URI, a);
		Host.until(() -> broadcasts(EXTRA_TO_PATH).contains("DELETED " + path));
		assertFalse(new File(path).exists());
		assertFalse(service.isCached(a));
	}

	@Test
	public void aRefusedContentTypeEndsInError() {
		String page = server.url("page.html");
		send(ACTION_DOWNLOAD, EXTRA_FROM_URI, page);
		Host.until(() -> service.getStatus(page) == DownloadStatus.ERROR);
		assertTrue(broadcasts(EXTRA_FILE).get(broadcasts(EXTRA_FILE).size() - 1).matches("ERROR .*text/html.*"));
		assertFalse(service.isCached(page));
	}

	@Test
	public void cancelStopsARunningDownload() {
		// 100 repeats of 5000 bytes, at 1024 bytes per 50 ms, take about 25 seconds, so the
		// download is still running when it is cancelled.
		server.streamRepeats = 100;
		String stream = server.url("stream");
		assertTrue(service.startDownload(stream, false, false));
		Host.until(() -> service.getStatus(stream) == DownloadStatus.DOWNLOADING);
		service.cancelDownload(stream);
		Host.until(() -> service.getStatus(stream) == DownloadStatus.CANCELLED);
		// Neither the finished file nor the partial temp file may remain after the cancel.
		assertFalse(new File(service.getFilePath(stream)).exists());
		assertFalse(new File(service.getTempPath(stream)).exists());
	}

	@Test
	public void aSavedCacheLoadsIntoAFreshService() {
		String a = server.url("a.wav");
		service.startDownload(a, false, false);
		Host.until(() -> service.isCached(a));
		send(ACTION_SAVE_CACHE, EXTRA_FILENAME, "saved.dat");
		assertTrue(broadcasts(EXTRA_FILENAME).contains("SAVED saved.dat"));

		// This instance is built outside Host and is called directly, so Host's shared instance
		// never sees the load intent.
		AudioCacheService fresh = Robolectric.buildService(AudioCacheService.class).create().get();
		fresh.onStartCommand(new Intent(ACTION_LOAD_CACHE).putExtra(EXTRA_FILENAME, "saved.dat"), 0, 1);
		Host.settle();
		assertTrue(fresh.isCached(a));
		assertEquals(service.getFilePath(a), fresh.getFilePath(a));
		// The reloaded item reports DOWNLOADED rather than the READY status seen after a repeated
		// download request.
		assertEquals(DownloadStatus.DOWNLOADED, fresh.getStatus(a));
	}

	@Test
	public void switchCacheSavesTheOldFileBeforeLoadingTheNew() {
		service.switchCache("one.dat");
		Host.settle();
		service.switchCache("two.dat");
		Host.settle();
		// The first switch only loads; the second saves the current file before loading the next.
		assertEquals(List.of("LOADED one.dat", "SAVED one.dat", "LOADED two.dat"), broadcasts(EXTRA_FILENAME));
		assertEquals("two.dat", service.loadedFile);
	}

	@Test
	public void nothingDownloadsWithoutANetwork() {
		// A null active network makes startDownload refuse at once without recording the URL.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(service.startDownload(server.url("a.wav"), false, false));
		assertFalse(service.hasItem(server.url("a.wav")));
	}
}
