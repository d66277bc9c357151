// Stand-in for the spot ad SDK behind kgpush.showmdmedia: plain; it logs what it is asked to show
// and allows showing once init has run.
package com.libgdex.baseutil;

import android.content.Context;
import android.util.Log;

public class AdSpotManager {
	private static boolean initialized = false;

	public static void init(Context context, String id, String secret) {
		Log.i("AdSpotManager", "init " + id);
		initialized = true;
	}

	public static boolean isAllowShow(Context context) {
		return initialized;
	}

	public static void showSpotAd(Context context) {
		Log.i("AdSpotManager", "showSpotAd");
	}
}
