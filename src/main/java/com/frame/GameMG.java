/*
 * Links Java to the native game library: it loads the library, creates the sound player and
 * GameView, and passes the surface bitmap and itself to InitGame. Events go down to the native
 * side through PostMessage with MSG_CODE values. The other static methods cover screen updates,
 * sound, string commands and SharedPreferences storage. UI changes requested through FSCommand and
 * FSCommand2 are posted to FrameActivity.mMSG_Handler rather than done in place. The statics set
 * by InitGameMG (mCtx, mSoundPlay, mGameView) must be in place before the helpers that use them
 * run.
 */
package com.frame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

public class GameMG
{
	public static GameView	mGameView	= null;
	public static Context	mCtx		= null;	
	public static SoundPlay mSoundPlay = null;
	
	static{
		// Runs once when the class is first initialised, so the native methods are bound before
		// PostMessage or InitGame can be called.
		System.loadLibrary("Game");
	}	

	
	/**
	 * Codes for PostMessage; FrameActivity sends the touch codes with coordinates and the
	 * lifecycle codes with zero parameters.
	 */
	public static final class MSG_CODE {
		  public final static int MSG_CODE_MOUSEDOWN = 1;
		  public final static int MSG_CODE_MOUSEUP = 2;
		  public final static int MSG_CODE_MOUSEMOVE = 3;
		  public final static int MSG_CODE_KEY = 4;
		  public final static int MSG_CODE_PAUSE = 5;
		  public final static int MSG_CODE_RESUME = 6;
		  public final static int MSG_CODE_QUIT = 7;
	}
		  


	/**
	 * Posts a message event to the native game.
	 * @param msg
	 *            message code, one of MSG_CODE
	 * @param wParam
	 *            x coordinate for MOUSEMOVE, MOUSEDOWN and MOUSEUP messages
	 * @param lParam
	 *            y coordinate for MOUSEMOVE, MOUSEDOWN and MOUSEUP messages
	 */
	static public native int PostMessage(int msg, int wParam, int lParam);

	public static native int InitGame(int sdk_version, int Width, int Height, Object surfacebmp, Object invoker);

	/**
	 * This and the other sound helpers delegate to mSoundPlay, so they require InitGameMG to have
	 * run.
	 */
	public static int OpenSound(int sampleRateInHz, int channels,
			int bitsPerSample, int bufferSizeInBytes) {
		return mSoundPlay.OpenSound(sampleRateInHz, channels,
				bitsPerSample, bufferSizeInBytes);
	}

	public static int PlayPCM(short[] pcmData, int bufferSizeInBytes) {
		return mSoundPlay.PlayPCM(pcmData, bufferSizeInBytes);
	}

	public static void CloseSound() {
		mSoundPlay.CloseSound();
	}

	public static void PauseSound() {
		mSoundPlay.PauseSound();
	}

	public static void ResumeSound() {
		mSoundPlay.ResumeSound();
	}

	/**
	 * Order matters: mSoundPlay and mGameView are set before InitGame, so the bitmap exists when
	 * it is passed down together with this instance.
	 */
	public void InitGameMG(Context ctx, int sdk_version, int Width, int Height,
			Bitmap.Config cf) {
		mCtx = ctx;
		mSoundPlay = new SoundPlay();
		mGameView = new GameView(ctx, Width, Height, cf);
		InitGame(sdk_version, Width, Height, mGameView.GetSurfaceBitmap(), this);
	}

	/**
	 * Ignored until InitGameMG has created the view; the four values are passed as the left, top,
	 * right and bottom of the region to redraw.
	 */
	public static void UpdateScreen(int l, int t, int r, int b) {
		if (mGameView != null)
			mGameView.Update(l, t, r, b);
	}

	/**
	 * Commands are matched case-insensitively. "scoreboard" starts LeaderboardActivity directly,
	 * and UI changes go through the handler. "feedback", "rating" and unknown commands do nothing,
	 * and "exit" requires mCtx to be a FrameActivity. The result is always 1.
	 */
	public static int FSCommand(String snParam) {
		Log.i("Command", "command = " + snParam);
		Intent intent;
		if (snParam.equalsIgnoreCase("scoreboard")) {
			intent = new Intent(mCtx, LeaderboardActivity.class);
			mCtx.startActivity(intent);
		} else if (snParam.equalsIgnoreCase("more")) {
			if( FrameActivity.mMSG_Handler != null )
				FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_MORE_LINK, 0);
		} else if (snParam.equalsIgnoreCase("feedback")) {
		} else if (snParam.equalsIgnoreCase("rating")) {
		} else if( snParam.equalsIgnoreCase("showkeypad") ){
			if( FrameActivity.mMSG_Handler != null )
				FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_SHOW_KEYPAD, 0);
		}
		else if( snParam.equalsIgnoreCase("hidekeypad") ){
			if( FrameActivity.mMSG_Handler != null )
				FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_HIDE_KEYPAD, 0);
		}
		else if( snParam.equalsIgnoreCase("exit") ){
			((FrameActivity ) mCtx).finish();
		}
		return 1;
	}
	
	/**
	 * Handles name/value pairs. Values for "sound" and "ads" must be "true" or "false" in any
	 * case; anything else is ignored. The result is always 1.
	 */
	public static int FSCommand2(String snParam1, String snParam2){
		Log.i("Fcommand2_Command", "command = " + snParam1 + "value = " + snParam2);
		
		if( snParam1.equalsIgnoreCase("score") ){
			// A non-numeric value becomes 0.0: "1250" gives 1250.0 but "abc" gives 0.0. The score
			// is stored before the message is posted because SubmitScore reads mSubmitScore when
			// it runs.
			Double score = 0.0;
	        try{
	        	score = Double.valueOf(snParam2);
	        }catch( NumberFormatException e ){
	        	score = 0.0;
	        }		
			FrameActivity.mSubmitScore = score;
			FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_SUBMIT_SCORE, 0);
		}
		else if( snParam1.equalsIgnoreCase("sound") ){
			if( snParam2.equalsIgnoreCase("true") )
				ResumeSound();
			else if( snParam2.equalsIgnoreCase("false") )
				PauseSound();
		}
		else if( snParam1.equalsIgnoreCase("ads") ){
			if( snParam2.equalsIgnoreCase("true") ){
				if( FrameActivity.mMSG_Handler != null )
					FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_SHOW_ADS, 0);
			}
			else if( snParam2.equalsIgnoreCase("false") ){
				if( FrameActivity.mMSG_Handler != null )
					FrameActivity.mMSG_Handler.sendEmptyMessageDelayed(FrameActivity.UI_MSG.UI_MSG_HIDE_ADS, 0);				
			}
		}
		else if( snParam1.equalsIgnoreCase("url") ){
			// The value is used as-is as the URI of an ACTION_VIEW intent.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(snParam2));
			mCtx.startActivity(intent);
		}
		return 1;
	}
	
	public static String FSCommand2_GetVar(String key, String strParam1){
		Log.i("GetVar", "key = " + key + "subkey = " + strParam1);
		// key names the preferences file and strParam1 the entry; a missing entry yields an empty
		// string.
		SharedPreferences preferences = mCtx.getSharedPreferences( key, Context.MODE_PRIVATE);		
		String value = preferences.getString( strParam1, "");

		return value;
	}
	
	public static int FSCommand2_SetVar(String key, String strParam1, String strParam2){		
		Log.i("SetVar", "key = " + key + " subkey = " + strParam1 + " value = " + strParam2);
		SharedPreferences preferences = mCtx.getSharedPreferences( key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString( strParam1, strParam2);
		// commit writes synchronously; its boolean result is ignored, and 1 is returned either
		// way.
		editor.commit();
		return 1;
	}

	public static native void OnSoundComplete();

}
