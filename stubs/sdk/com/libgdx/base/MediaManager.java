// Stand-in for the media ad SDK behind kgpush.showmedia: plain; it logs what it is asked to show.
package com.libgdx.base;

import android.content.Context;
import android.util.Log;

public class MediaManager {
	public static void setAttributes(int x, int y, int width) {
		Log.i("MediaManager", "setAttributes " + x + "," + y + "," + width);
	}

	public static void startAd(Context context, int position, String id, String channel, boolean single) {
		Log.i("MediaManager", "startAd " + position + " " + id + " " + channel);
	}

	public static void showExitDialog(Context context, int position, String id, String channel) {
		Log.i("MediaManager", "showExitDialog " + position + " " + id + " " + channel);
	}
}
