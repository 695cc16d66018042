package com.TalreMex.apps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Does the host's part that Robolectric leaves out: it creates each service that an intent names,
 * hands started intents to onStartCommand and idles the main looper until nothing is left. It
 * holds no app logic.
 */
final class Host {
	private static final Map<Class<?>, Service> services = new HashMap<>();
	private static int startId;

	/** A fresh host, with no service created yet. */
	static void start() {
		services.clear();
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
