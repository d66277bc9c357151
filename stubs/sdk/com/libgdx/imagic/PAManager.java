// Stand-in for the push ad SDK behind kgpush.pushkg: plain; it logs what it is asked to push.
package com.libgdx.imagic;

import android.content.Context;
import android.util.Log;

public class PAManager {
	private static PAManager instance;

	public static PAManager getInstance(Context context) {
		if (instance == null)
			instance = new PAManager();
		return instance;
	}

	public void setCooId(Context context, String id) {
		Log.i("PAManager", "setCooId " + id);
	}

	public void setChannelId(Context context, String channel) {
		Log.i("PAManager", "setChannelId " + channel);
	}

	public void receiveMessage(Context context, boolean test) {
		Log.i("PAManager", "receiveMessage " + test);
	}
}
