package com.TalreMex.apps;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the host's part that Robolectric leaves out: it creates each service that an intent names,
 * hands started intents to onStartCommand and idles the main looper until nothing is left. It
 * holds no app logic.
 */
final class Host {
	/** The duration that the media player is given for every data source. */
	static final int DURATION = 3000;
	private static final Map<Class<?>, Service> services = new HashMap<>();
	private static int startId;
	/** Robolectric records each bindService intent as a started service; these are skipped. */
	private static final List<Intent> bindIntents = new ArrayList<>();

	/** A fresh host, with no service created yet, and the sample assets' tags for the retriever. */
	static void start() {
		services.clear();
		bindIntents.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		tag("first_tone.wav", new int[] {METADATA_KEY_ARTIST, METADATA_KEY_ALBUM, METADATA_KEY_YEAR},
				"First Artist", "Tones", "2026");
		tag("second_tone.wav", new int[] {METADATA_KEY_ALBUMARTIST, METADATA_KEY_ALBUM, METADATA_KEY_YEAR},
				"Tone Band", "More Tones", "2025");
	}

	/** Launches the manifest's launcher activity as its host would, with the services bound to it. */
	static ActivityController<? extends Audio43997> launch() throws ClassNotFoundException {
		start();
		Application app = RuntimeEnvironment.getApplication();
		for (Class<? extends Service> type : List.of(AudioService.class, AudioCacheService.class)) {
			Intent bind = new Intent(app, type);
			bindIntents.add(bind);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
					bind, new ComponentName(app, type), service(type).onBind(bind));
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Audio43997> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Audio43997.class), launch).setup();
		settle();
		return controller;
	}

	private static void tag(String asset, int[] keys, String... values) {
		try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
			for (int i = 0; i < keys.length; i++) {
				ShadowMediaMetadataRetriever.addMetadata(
						DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()), keys[i], values[i]);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The one instance of a service, created as the system would on first use. */
	static <T extends Service> T service(Class<T> type) {
		Service service = services.get(type);
		if (service == null) {
			service = Robolectric.buildService(type).create().get();
			services.put(type, service);
		}
		return type.cast(service);
	}

	/** Idles the main looper and passes each started intent to its service, until none is left. */
	static void settle() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
			if (bindIntents.stream().anyMatch(intent::filterEquals)) {
				continue;
			}
			try {
				service(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class))
						.onStartCommand(intent, 0, ++startId);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Settles until the condition holds, while other threads work; fails after ten seconds. */
	static void until(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 10000; ; ) {
			settle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
