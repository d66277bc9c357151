// Stand-in for the VGao push SDK: plain; it logs what it is asked to push.
package com.va;

import android.content.Context;
import android.util.Log;

public class VGaoManager {
	private static VGaoManager instance;

	public static VGaoManager getInstance(Context context) {
		if (instance == null)
			instance = new VGaoManager();
		return instance;
	}

	public void setVId(Context context, String id) {
		Log.i("VGaoManager", "setVId " + id);
	}

	public void getMessage(Context context, boolean show) {
		Log.i("VGaoManager", "getMessage " + show);
	}
}
