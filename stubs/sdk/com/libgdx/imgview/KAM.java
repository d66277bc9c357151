// Stand-in for the app wall SDK behind kgpush.showkuzai: plain; it logs what it is asked to show.
package com.libgdx.imgview;

import android.content.Context;
import android.util.Log;

public class KAM {
	private static KAM instance;

	public static KAM getInstance() {
		if (instance == null)
			instance = new KAM();
		return instance;
	}

	public void setCooId(Context context, String id) {
		Log.i("KAM", "setCooId " + id);
	}

	public void showKuguoSprite(Context context, int style) {
		Log.i("KAM", "showKuguoSprite " + style);
	}
}
