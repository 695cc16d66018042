package com.TalreMex.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to the app store that this build is for.
 */
public final class MarketLinks {
	public enum Market { GOOGLE_PLAY, AMAZON, OTHER }

	/** The store this build is for. */
	static Market market = Market.GOOGLE_PLAY;

	public static boolean isAmazonMarket() {
		return market == Market.AMAZON;
	}

	public static boolean isOtherMarket() {
		return market == Market.OTHER;
	}

	/**
	 * The part of an Amazon link after "apps/" for a "details?id=" sublink, or "" when the sublink
	 * names no app.
	 */
	public static String extractAppName(String sublink) {
		return sublink.startsWith("details?id=") ? "android?p=" + sublink.substring(11) : "";
	}

	/**
	 * The market:// link of the sublink when an installed app can open it, else "".
	 */
	public static String resolveMarketLink(Context context, String sublink) {
		String link = "market://" + sublink;
		return canOpen(context, link) ? link : "";
	}

	/**
	 * Opens uri, or webUrl when nothing can open uri.
	 */
	public static void openLink(Context context, String uri, String webUrl) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(canOpen(context, uri) ? uri : webUrl)));
	}

	private static boolean canOpen(Context context, String uri) {
		return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0) != null;
	}
}
