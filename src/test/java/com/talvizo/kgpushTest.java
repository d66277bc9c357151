/*
 * Robolectric tests for how kgpush times and gates push, media, spot and app wall ads, counted
 * through the log lines the stub SDKs write. Each test first drops the shared kgpush instance.
 * Main-looper time is advanced with idleFor to reach delayed steps. Install age and the ad-free
 * key are set through the package manager shadow and the preferences.
 */
package com.talvizo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;

import com.frame.FrameActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class kgpushTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() {
		// kgpush keeps a static instance; clearing it makes instance() build a fresh one for each
		// test.
		kgpush._instance = null;
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int count(String tag, String msg) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(msg))
				n++;
		return n;
	}

	@Test
	public void gameStartOpensPopAndPushAdsAndRerunsPopOnOnlineConfig() throws Exception {
		Robolectric.buildActivity(FrameActivity.class).setup();
		FrameActivity.progressDialog = new ProgressDialog(FrameActivity.mFrame);
		idleFor(2900);
		assertEquals(0, count("MediaManager", "startAd"));
		idleFor(100);
		// The media ad starts once 3000 ms have passed: none at 2900, one after 100 more; the VGao
		// id is set at the same point and the progress dialog is closed.
		assertEquals(1, count("MediaManager", "startAd"));
		assertEquals(1, count("VGaoManager", "setVId"));
		assertNull(FrameActivity.progressDialog);
		idleFor(6000);
		// The push and the VGao message have fired once by 9000 ms.
		assertEquals(1, count("PAManager", "receiveMessage"));
		assertEquals(1, count("VGaoManager", "getMessage"));
		MobclickAgent.onlineConfigureListener.onDataReceived(new JSONObject());
		idleFor(0);
		// The first online-config callback, right after the last show, adds nothing: shows must be
		// at least 121 seconds apart.
		assertEquals(1, count("MediaManager", "startAd"));
		kgpush.instance().mLastTime -= 121;
		MobclickAgent.onlineConfigureListener.onDataReceived(new JSONObject());
		idleFor(0);
		// Moving mLastTime back 121 seconds lets the second callback rerun the ad.
		assertEquals(2, count("MediaManager", "startAd"));
	}

	@Test
	public void pushRepeatsUntilDestroyed() {
		kgpush push = kgpush.instance();
		push.InitPush(app);
		push.startPush(app);
		idleFor(6000);
		idleFor(2000000);
		// One push falls in the first 6000 ms and exactly one more in the next 2,000,000 ms.
		assertEquals(2, count("PAManager", "receiveMessage"));
		push.OnDestroy(app);
		idleFor(2000000);
		push.startPush(app);
		idleFor(6000);
		// After OnDestroy, neither the long wait nor a new startPush within 6000 ms adds a push.
		assertEquals(2, count("PAManager", "receiveMessage"));
		// the game reopened in the same process
		assertTrue(kgpush.instance().showmedia(app, null, true));
	}

	@Test
	public void adsAndPushWaitOutTheFirstDayAndStopForAnAdFreeKey() {
		kgpush push = kgpush.instance();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
		push.pushkg(app, null, false);
		push.showkuzai(app, null, false);
		assertFalse(push.showmedia(app, null, false));
		// With a fresh install and a false flag, push, app wall and media all do nothing.
		assertEquals(0, count("PAManager", "receiveMessage") + count("KAM", "showKuguoSprite"));
		push.forcepush(app);
		push.showkuzai(app, null, true);
		// forcepush and a true flag get past the first-day wait.
		assertEquals(1, count("PAManager", "receiveMessage"));
		assertEquals(1, count("VGaoManager", "getMessage"));
		assertEquals(1, count("KAM", "showKuguoSprite"));
		assertTrue(push.showmedia(app, null, true));
		kgpush.sShowMDdelay = true;
		// With sShowMDdelay set before the first day is over, the spot ad is refused; the static
		// is reset so later tests don't see it.
		assertFalse(push.showmdmedia(app));
		kgpush.sShowMDdelay = false;

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime -= 24 * 3600 * 1000;
		assertTrue(myofferwall.instance().isdelayok(app));
		app.getSharedPreferences("localtility", 0).edit().putString("key", "test key").commit();
		push._startPush(app);
		push.showkuzai(app, null, false);
		assertFalse(push.showmedia(app, null, false));
		assertEquals(1, count("PAManager", "receiveMessage"));
		assertEquals(1, count("VGaoManager", "getMessage"));
		// A day later, a stored key keeps push, app wall and media off, so no counts change.
		assertEquals(1, count("KAM", "showKuguoSprite"));
	}

	@Test
	public void mediaAdsKeep121SecondsApart() {
		kgpush push = kgpush.instance();
		assertTrue(push.showmedia(app, null, false));
		push.mLastTime = System.currentTimeMillis() / 1000 - 119;
		// mLastTime is in seconds: 119 since the last show refuses, and 121 allows.
		assertFalse(push.showmedia(app, null, false));
		push.mLastTime = System.currentTimeMillis() / 1000 - 121;
		assertTrue(push.showmedia(app, null, false));
		idleFor(0);
		// An allowed show starts its ad only through the looper.
		assertEquals(2, count("MediaManager", "startAd"));
		push.showmediatuichu(null, null, false);
		push.setposition(1, 2, 3);
		assertEquals(1, count("MediaManager", "showExitDialog"));
		assertEquals(1, count("MediaManager", "setAttributes 1,2,3"));
	}

	@Test
	public void spotAdsInitOnceAndShow() {
		kgpush push = kgpush.instance();
		assertTrue(push.showmdmedia(app));
		assertTrue(push.showmdmedia(app));
		// Two shows run init once.
		assertEquals(1, count("AdSpotManager", "init"));
		assertEquals(2, count("AdSpotManager", "showSpotAd"));
	}
}
