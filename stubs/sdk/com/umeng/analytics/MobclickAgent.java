// Stand-in for Umeng analytics (MobclickAgent): plain; it logs each call and keeps the online
// config listener so that online config data can be handed to it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static UmengOnlineConfigureListener onlineConfigureListener = null;

	public static void onError(Context context) {
		Log.i("MobclickAgent", "onError");
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "updateOnlineConfig");
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		Log.i("MobclickAgent", "setOnlineConfigureListener");
		onlineConfigureListener = listener;
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume");
	}
}
