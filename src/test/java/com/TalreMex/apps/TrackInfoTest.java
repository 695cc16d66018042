/*
 * Checks MetadataLoader and StreamInfoLoader, each started with execute and handing its result to
 * a callback. The helpers store that result in an AtomicReference and poll with Host.until until
 * it arrives. The asset tags come from Host.start, which registers them with the metadata
 * retriever's shadow.
 */
package com.TalreMex.apps;

import static org.junit.Assert.*;

import android.content.res.AssetFileDescriptor;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackInfoTest {
	@Before
	public void setUp() {
		Host.start();
	}

	private TrackMetadata tags(AssetFileDescriptor file) {
		AtomicReference<TrackMetadata> result = new AtomicReference<>();
		new MetadataLoader(result::set).execute(file);
		Host.until(() -> result.get() != null);
		return result.get();
	}

	private StreamInfo statistics(String streamUrl) {
		AtomicReference<StreamInfo> result = new AtomicReference<>();
		new StreamInfoLoader(result::set).execute(streamUrl);
		Host.until(() -> result.get() != null);
		return result.get();
	}

	@Test
	public void assetTagsFallBackToTheAlbumArtist() throws Exception {
		TrackMetadata first = tags(RuntimeEnvironment.getApplication().getAssets().openFd("first_tone.wav"));
		assertEquals("First Artist", first.getArtist());
		assertEquals("Tones", first.getAlbum());
		assertEquals("2026", first.getYear());
		assertEquals("Tone Band", tags(RuntimeEnvironment.getApplication().getAssets().openFd("second_tone.wav")).getArtist());
		// A null file must give the shared empty TrackMetadata itself, not an equal copy.
		assertSame(TrackMetadata.empty(), tags(null));
	}

	@Test
	public void streamStatisticsAreTheServersCounts() throws Exception {
		File folder = Files.createTempDirectory("served").toFile();
		// The comma in the name tests that the title, which ends the comma-separated statistics
		// body, is kept whole.
		Files.write(new File(folder, "Tone, in A.wav").toPath(), new byte[4000]);
		AudioServer server = new AudioServer(0, folder, "Tone, in A.wav");
		server.bitrate = 64;
		String stream = server.url("stream");
		try (InputStream listener = new URL(stream).openStream()) {
			// Reading one byte makes the server count this listener, so current, peak and unique
			// listeners are 1; 32 is the server's default maxListeners.
			listener.read();
			StreamInfo info = statistics(stream);
			assertArrayEquals(new int[] {1, 1, 1, 32, 1, 64}, new int[] {info.getCurrentListeners(), info.getStatus(),
					info.getPeakListeners(), info.getMaxListeners(), info.getUniqueListeners(), info.getBitrate()});
			assertEquals("Tone, in A.wav", info.getSongTitle());
		} finally {
			server.stop();
		}
		// With the server stopped, the loader must return the shared empty StreamInfo.
		assertSame(StreamInfo.empty(), statistics(stream));
	}
}
