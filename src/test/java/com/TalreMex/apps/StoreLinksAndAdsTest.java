/*
 * Checks which link Market29097 and Market29098 open from a plain activity under each
 * MarketLinks.Market value, and how AdNetworkManager moves its fallback index. opened takes the
 * next started activity's data URI, and installAppFor makes the package manager report an app for
 * one exact view URI. tearDown restores GOOGLE_PLAY, because MarketLinks.market is static and
 * would otherwise leak into later tests.
 */
package com.TalreMex.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksAndAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void tearDown() {
		MarketLinks.market = MarketLinks.Market.GOOGLE_PLAY;
	}

	private String opened() {
		// Each call consumes one started activity; null means nothing was started since the last
		// call.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	private void installAppFor(String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.Open";
		// The resolver matches only an ACTION_VIEW intent carrying exactly this URI.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	@Test
	public void googlePlayOpensTheMarketLinkOrElseTheWebPage() {
		new Market29097().runIntent(activity);
		// With no app able to open the market link, the web page is opened instead.
		assertEquals("http://play.google.com/store/apps/details?id=com.TalreMex.apps", opened());
		installAppFor("market://developer?id=TalreMex");
		new Market29098().runIntent(activity);
		assertEquals("market://developer?id=TalreMex", opened());
	}

	@Test
	public void amazonOpensTheAppLinkAndRefusesADeveloperLink() {
		MarketLinks.market = MarketLinks.Market.AMAZON;
		installAppFor("amzn://apps/android?p=com.TalreMex.apps");
		new Market29097().runIntent(activity);
		assertEquals("amzn://apps/android?p=com.TalreMex.apps", opened());
		new Market29098().runIntent(activity);
		// Under AMAZON the developer link starts nothing and shows the unable_to_open_market_link
		// toast instead.
		assertNull(opened());
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherStoreOpensOnlyWhatAnInstalledAppCanOpen() {
		MarketLinks.market = MarketLinks.Market.OTHER;
		new Market29097().runIntent(activity);
		// Under OTHER, nothing opens until an installed app can handle the market link.
		assertNull(opened());
		installAppFor("market://details?id=com.TalreMex.apps");
		new Market29097().runIntent(activity);
		assertEquals("market://details?id=com.TalreMex.apps", opened());
	}

	@Test
	public void adManagerDispatchesAndMovesTheFallbackIndex() throws Exception {
		// These calls only have to complete without throwing.
		AdNetworkManager.dispatchActivityResume(activity);
		AdNetworkManager.dispatchActivityPause(activity);
		AdNetworkManager.dispatchActivityDestroy(activity);

		// getInt(null) reads fallbackIndex as a static field, which every AdNetworkManager
		// instance shares.
		Field index = AdNetworkManager.class.getDeclaredField("fallbackIndex");
		index.setAccessible(true);
		AdNetworkManager manager = new AdNetworkManager();
		manager.resetFallbackIndex();
		// A null container leaves the index at 0, while each FrameLayout after it moves the index
		// on by one, reaching 2.
		manager.loadNextFallbackAd(null);
		assertEquals(0, index.getInt(null));
		manager.loadNextFallbackAd(new FrameLayout(activity));
		manager.loadNextFallbackAd(new FrameLayout(activity));
		assertEquals(2, index.getInt(null));
		manager.resetFallbackIndex();
		assertEquals(0, index.getInt(null));
	}
}
