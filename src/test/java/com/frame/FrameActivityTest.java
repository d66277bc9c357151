/*
 * Robolectric tests that drive FrameActivity and the GameMG bridge, checking what reaches the
 * engine through the call strings that ShadowGameMG records. Each test starts from a freshly
 * created, started, resumed and visible activity, with the recorded calls cleared and no
 * more-games screen noted. Many steps post to the main looper, so idle() runs that queue before a
 * check. Started screens are read one at a time from the activity's queue of started intents, and
 * SDK calls are matched in the log lines that the stub SDK classes write.
 */
package com.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.azcnyx.yixing0816.R;

import display.ShadowGameSurface;
import libgame.ShadowGameMG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
	/**
	 * PostMessage codes 5, 6 and 7 are what the activity sends on pause, resume and quit, as the
	 * lifecycle test checks.
	 */
	static final String PAUSE = "PostMessage(5,0,0)", RESUME = "PostMessage(6,0,0)", QUIT = "PostMessage(7,0,0)";
	ActivityController<FrameActivity> controller;
	FrameActivity activity;
	/**
	 * A reference to the list ShadowGameMG appends to, so clearing it here resets the shared
	 * record.
	 */
	List<String> engine = ShadowGameMG.calls;

	@Before
	public void launch() {
		engine.clear();
		// A static that outlives each test; while a more-games screen is noted, More_Link starts
		// nothing (see moreGamesScreenShowsItsAdAndCloses), so it is reset before launch.
		FrameActivity.mPopActivity = null;
		controller = Robolectric.buildActivity(FrameActivity.class).create().start().resume().visible();
		activity = controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals(tag) && item.msg.startsWith(msg))
				return true;
		return false;
	}

	Intent nextStarted() {
		// Takes the oldest started intent not yet read, or null; each call consumes one, so a
		// check reads the next screen start in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	boolean started(Class<?> screen) {
		Intent intent = nextStarted();
		return intent != null && intent.getComponent().getClassName().equals(screen.getName());
	}

	void touch(int action, float x, float y) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	// one event with a finger of each id at each x,y pair; index is the finger that acts
	void fingers(int action, int index, int[] ids, float... xy) {
		MotionEvent.PointerProperties[] props = MotionEvent.PointerProperties.createArray(ids.length);
		MotionEvent.PointerCoords[] at = MotionEvent.PointerCoords.createArray(ids.length);
		for (int i = 0; i < ids.length; i++) {
			props[i].id = ids[i];
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The acting pointer's index goes in bits 8 and up of the action: POINTER_DOWN (5) for
		// index 1 becomes 5 | 1 << 8 = 261.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action | (index << 8), ids.length, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void launchesTheGame() {
		Bitmap bitmap = (Bitmap) ShadowGameMG.surfaceBitmap;
		assertTrue(engine.get(0).startsWith("InitGame("));
		// The bitmap the engine draws into is never taller than it is wide.
		assertTrue(bitmap.getWidth() >= bitmap.getHeight());
		assertSame(FrameActivity.mGameMG, ShadowGameMG.invoker);
		assertSame(activity.mGameLayout, GameMG.mGameView.getParent());
		assertNotNull(FrameActivity.mKeyPad);
		assertSame(activity.mGameLayout, FrameActivity.mAdBannerView.getParent());
	}

	@Test
	public void lifecycleAndFocusReachTheEngineAndTheBanner() {
		engine.clear();
		controller.pause().stop();
		// Pause and stop each post a pause, so leaving the screen sends two; resume then sends the
		// third call.
		assertEquals(List.of(PAUSE, PAUSE), engine);
		controller.start().resume();
		assertEquals(RESUME, engine.get(2));
		activity.onWindowFocusChanged(false);
		// Focus changes act through the main looper, so nothing shows until idle() runs; losing
		// focus also hides the banner.
		idle();
		assertEquals(PAUSE, engine.get(3));
		assertEquals(View.INVISIBLE, FrameActivity.mAdBannerView.getVisibility());
		activity.onWindowFocusChanged(true);
		idle();
		assertEquals(RESUME, engine.get(4));
		assertEquals(View.VISIBLE, FrameActivity.mAdBannerView.getVisibility());
		View banner = FrameActivity.mAdBannerView;
		controller.pause().stop().destroy();
		assertEquals(QUIT, engine.get(engine.size() - 1));
		// Destroy ends with the quit message and takes the banner out of the layout.
		assertNull(banner.getParent());
	}

	void rotate(int orientation) {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = orientation;
		activity.onConfigurationChanged(config);
	}

	@Test
	public void hidesWhileHeldAgainstTheGamesOrientation() {
		View window = activity.getWindow().getDecorView();
		// set by the system once the window is shown; Robolectric's visible() leaves it unset
		ReflectionHelpers.setField(activity, "mVisibleFromServer", true);
		rotate(Configuration.ORIENTATION_PORTRAIT);
		assertEquals(View.INVISIBLE, window.getVisibility());
		rotate(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(View.VISIBLE, window.getVisibility());
		// With a portrait game the rule flips: landscape hides the window and portrait shows it
		// again.
		activity.is_Landscape_Game = false;
		rotate(Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(View.INVISIBLE, window.getVisibility());
		rotate(Configuration.ORIENTATION_PORTRAIT);
		assertEquals(View.VISIBLE, window.getVisibility());
	}

	@Test
	public void touchesReachTheEngineAsMouseMessages() {
		engine.clear();
		touch(MotionEvent.ACTION_DOWN, 10.7f, 20.2f);
		touch(MotionEvent.ACTION_MOVE, 11, 21);
		touch(MotionEvent.ACTION_UP, 12, 22);
		// Coordinates are truncated, so 10.7 and 20.2 become 10 and 20; down, up and move are sent
		// as 1, 2 and 3.
		assertEquals(List.of("PostMessage(1,10,20)", "PostMessage(3,11,21)", "PostMessage(2,12,22)"), engine);
		touch(MotionEvent.ACTION_CANCEL, 12, 22);
		// Without the keypad, a cancel sends nothing.
		assertEquals(3, engine.size());
	}

	@Test
	public void keypadTurnsTouchesOnKeysIntoKeyMessages() {
		GameMG.FSCommand("showkeypad");
		// Case is ignored and a second show adds no keys: five keys plus the game view and banner
		// make seven children.
		GameMG.FSCommand("SHOWKEYPAD");
		idle();
		KeyPad pad = FrameActivity.mKeyPad;
		assertEquals(5, pad.mKeyList.size());
		assertEquals(7, activity.mGameLayout.getChildCount());
		KeyPad.KeyView space = pad.mKeyList.get(0), right = pad.mKeyList.get(4);
		// Five pixels inside a key's top-left corner puts a touch on that key.
		float sx = space.getLeft() + 5, sy = space.getTop() + 5, rx = right.getLeft() + 5, ry = right.getTop() + 5;
		engine.clear();
		touch(MotionEvent.ACTION_DOWN, sx, sy);
		// a second finger on the right key, lifted first
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, sx, sy, rx, ry);
		fingers(MotionEvent.ACTION_POINTER_UP, 1, new int[] {0, 1}, sx, sy, rx, ry);
		touch(MotionEvent.ACTION_UP, sx, sy);
		// Each press on a key sends two type-4 messages with that key's number, with 16 then 18,
		// and each lift sends one with 17. Two fingers therefore give four messages, then two, and
		// no mouse message.
		assertEquals(List.of("PostMessage(4,32,16)", "PostMessage(4,32,18)", "PostMessage(4,2,16)", "PostMessage(4,2,18)",
				"PostMessage(4,2,17)", "PostMessage(4,32,17)"), engine);
		engine.clear();
		// three fingers, two on keys: the first lifts, then the one off the keys; the right key is
		// held until the gesture is cancelled
		touch(MotionEvent.ACTION_DOWN, sx, sy);
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, sx, sy, rx, ry);
		fingers(MotionEvent.ACTION_POINTER_DOWN, 2, new int[] {0, 1, 2}, sx, sy, rx, ry, 160, 100);
		fingers(MotionEvent.ACTION_POINTER_UP, 0, new int[] {0, 1, 2}, sx, sy, rx, ry, 160, 100);
		fingers(MotionEvent.ACTION_POINTER_UP, 1, new int[] {1, 2}, rx, ry, 160, 100);
		assertEquals("PostMessage(4,32,17)", engine.get(4));
		// Lifting the space finger adds one message to the four from the presses; lifting the
		// finger that is off the keys adds none.
		assertEquals(5, engine.size());
		fingers(MotionEvent.ACTION_CANCEL, 0, new int[] {1}, rx, ry);
		// The right key's finger is released only by the cancel.
		assertEquals("PostMessage(4,2,17)", engine.get(5));
		engine.clear();
		touch(MotionEvent.ACTION_DOWN, 160, 100);
		// With every key released, a touch off the keys is a plain mouse down again.
		assertEquals(List.of("PostMessage(1,160,100)"), engine);
		GameMG.FSCommand("hidekeypad");
		idle();
		assertFalse(pad.isEnable);
		// Hiding disables the pad and removes its five keys, leaving the game view and banner.
		assertEquals(2, activity.mGameLayout.getChildCount());
	}

	@Test
	public void engineUpdatesReachTheSurfaceWhileItExists() {
		ShadowGameSurface surface = Shadow.extract(GameMG.mGameView);
		GameMG.UpdateScreen(0, 0, 10, 10);
		// ShadowGameSurface counts unlockCanvasAndPost calls; the count staying at 1 after destroy
		// shows that updates stop once the surface is gone.
		assertEquals(1, surface.posted);
		controller.pause().stop().destroy();
		GameMG.UpdateScreen(0, 0, 10, 10);
		assertEquals(1, surface.posted);
	}

	@Test
	public void soundDrivesAnAudioTrack() {
		// A 12 in the third argument or a 3 in the second is refused with 0; the other two mixes
		// give 1, even with 0 as the last argument.
		assertEquals(0, GameMG.OpenSound(22050, 1, 12, 4096));
		assertEquals(0, GameMG.OpenSound(22050, 3, 16, 4096));
		assertEquals(1, GameMG.OpenSound(22050, 2, 8, 0));
		assertEquals(1, GameMG.OpenSound(22050, 1, 16, 4096));
		AudioTrack track = ReflectionHelpers.getField(GameMG.mSoundPlay, "m_audioTrack");
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		short[] pcm = new short[4];
		// Robolectric's track takes a write and reports 0; while paused the size comes back untouched
		assertEquals(0, GameMG.PlayPCM(pcm, 4));
		GameMG.FSCommand2("sound", "false");
		assertEquals(4, GameMG.PlayPCM(pcm, 4));
		GameMG.FSCommand2("sound", "on");
		// Only "true", in any case, turns sound back on: "false" and "on" both leave it paused.
		assertEquals(4, GameMG.PlayPCM(pcm, 4));
		GameMG.FSCommand2("sound", "TRUE");
		assertEquals(0, GameMG.PlayPCM(pcm, 4));
		// the device reports a played period (AudioTrack's NATIVE_EVENT_NEW_POS)
		ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
				ReflectionHelpers.ClassParameter.from(Object.class, new WeakReference<>(track)),
				ReflectionHelpers.ClassParameter.from(int.class, 4), ReflectionHelpers.ClassParameter.from(int.class, 0),
				ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(Object.class, null));
		idle();
		// The played-period event reaches the engine as OnSoundComplete once the looper runs.
		assertTrue(engine.contains("OnSoundComplete()"));
		GameMG.CloseSound();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
	}

	@Test
	public void engineCommandsOpenScreensAndFinish() {
		// ScoreBoard returns 1 and starts the leaderboard at once, while "more" acts only through
		// the looper.
		assertEquals(1, GameMG.FSCommand("ScoreBoard"));
		assertTrue(started(LeaderboardActivity.class));
		GameMG.FSCommand("more");
		idle();
		assertTrue(started(PopActivity.class));
		for (String nothing : new String[] {"feedback", "rating", "dance"})
			assertEquals(1, GameMG.FSCommand(nothing));
		idle();
		assertNull(nextStarted());
		GameMG.FSCommand2("url", "http://localhost/");
		// A url command opens the address as the data of an intent.
		assertEquals("http://localhost/", nextStarted().getDataString());
		GameMG.FSCommand2("ads", "false");
		idle();
		assertEquals(View.INVISIBLE, FrameActivity.mAdBannerView.getVisibility());
		GameMG.FSCommand2("ads", "true");
		idle();
		assertEquals(View.VISIBLE, FrameActivity.mAdBannerView.getVisibility());
		GameMG.FSCommand("exit");
		// exit finishes the activity without asking first.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedValuesReadBack() {
		assertEquals("", GameMG.FSCommand2_GetVar("save", "level"));
		GameMG.FSCommand2_SetVar("save", "level", "7");
		assertEquals("7", GameMG.FSCommand2_GetVar("save", "level"));
		// Values are kept per first argument: the same key under another name reads as empty, as
		// does a key never set.
		assertEquals("", GameMG.FSCommand2_GetVar("other", "level"));
	}

	@Test
	public void submittedScoresReachTheLeaderboardBestFirst() {
		GameMG.FSCommand2("score", "12.5");
		idle();
		GameMG.FSCommand2("score", "not a number");
		idle();
		GameMG.FSCommand2("score", "40");
		idle();
		AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
		// After three submits, the latest dialog is the confirmation and the progress dialog
		// reference is cleared.
		assertEquals(activity.getString(R.string.score_submitted), shadowOf(submitted).getMessage());
		assertNull(FrameActivity.mSubmitDialog);
		// Its positive button opens the leaderboard.
		submitted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = nextStarted();
		assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
		// The leaderboard is built from the started intent; the first child of its content is the
		// bare ListView that onCreate sets.
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
		ListView rows = (ListView) ((android.view.ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		List<String> shown = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			shown.add((String) rows.getAdapter().getItem(i));
		// The non-number is stored as 0.0, and all three scores are listed best first.
		assertEquals(List.of("1. 40.0", "2. 12.5", "3. 0.0"), shown);
	}

	@Test
	public void scoreCallbacksActOnlyWhileTheSubmitDialogShows() {
		ScoreSubmitObserver observer = new ScoreSubmitObserver();
		observer.requestControllerDidFail(null, new Exception());
		observer.requestControllerDidReceiveResponse(null);
		// With no submit dialog noted, both callbacks do nothing and no alert appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		FrameActivity.mSubmitDialog = new android.app.ProgressDialog(activity);
		observer.requestControllerDidFail(null, new Exception());
		assertEquals(activity.getString(R.string.score_submit_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Once a submit dialog is noted, a failure shows the error text and clears the reference.
		assertNull(FrameActivity.mSubmitDialog);
	}

	@Test
	public void backKeyAsksAndMenuKeyOpensMoreGames() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(started(PopActivity.class));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button closes the exit dialog and keeps the game running; the neutral
		// button finishes it.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// By the end an app wall show has been logged.
		assertTrue(logged("KAM", "showKuguoSprite"));
	}

	@Test
	public void optionsMenuOpensMoreGamesOrThePublisherPage() {
		activity.onOptionsItemSelected(new RoboMenuItem(0));
		assertTrue(started(PopActivity.class));
		activity.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(activity.getString(R.string.pub_url), nextStarted().getDataString());
		activity.onOptionsItemSelected(new RoboMenuItem(2));
		// Item 0 opens more games, item 1 the publisher page, and item 2 starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void moreGamesScreenShowsItsAdAndCloses() {
		ActivityController<PopActivity> pop = Robolectric.buildActivity(PopActivity.class).setup();
		assertSame(pop.get(), FrameActivity.mPopActivity);
		// The exchange stub adds exactly one view to the ad container.
		assertEquals(1, ((android.view.ViewGroup) pop.get().findViewById(R.id.ad)).getChildCount());
		activity.More_Link();
		// While a more-games screen is open, More_Link starts nothing.
		assertNull(nextStarted());
		pop.get().findViewById(R.id.button_close).performClick();
		assertTrue(pop.get().isFinishing());
		pop.pause().stop().destroy();
		// Destroying that screen clears the static reference.
		assertNull(FrameActivity.mPopActivity);
	}

	@Test
	public void widgetImageStartsTheGame() {
		int id = shadowOf(AppWidgetManager.getInstance(activity)).createWidget(GameWidget.class, R.layout.widget_layout);
		shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(id).findViewById(R.id.widgetImage).performClick();
		// The widget's click starts the game through the application, not through an activity.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void analyticsFollowTheLifecycle() {
		// onError and updateOnlineConfig are logged during the launch in @Before, as is onResume.
		assertTrue(logged("MobclickAgent", "onError"));
		assertTrue(logged("MobclickAgent", "updateOnlineConfig"));
		controller.pause();
		assertTrue(logged("MobclickAgent", "onPause"));
		assertTrue(logged("MobclickAgent", "onResume"));
	}
}
