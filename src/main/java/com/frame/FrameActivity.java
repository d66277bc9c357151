/*
 * Hosts a native game in a full-screen activity with a fixed orientation, and links it to Android
 * UI, ads and score submission. onCreate builds a FrameLayout that holds the GameMG surface view,
 * a KeyPad and an ad banner, and three seconds later starts pop-up and push ads. Lifecycle, focus,
 * touch and key callbacks become GameMG.PostMessage codes for the native side. GameMG and other
 * callers reach the UI through the static mMSG_Handler and UI_MSG codes. Static fields such as
 * mFrame, mSubmitScore and mSubmitDialog hold the state shared with GameMG and
 * ScoreSubmitObserver.
 */
package com.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.azcnyx.yixing0816.R;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.talvizo.kgpush;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.UmengOnlineConfigureListener;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

import org.json.JSONObject;

public class FrameActivity extends Activity{	
	/**
	 * Set to the running instance in onCreate; static helpers such as SubmitScore and the
	 * handler's MORE_LINK branch reach the activity through it.
	 */
	public static FrameActivity 	mFrame	= null;	
	public static GameMG				mGameMG = null;
	public static KeyPad				mKeyPad = null;	
    /**
     * Chooses the fixed orientation in onCreate and the orientation onConfigurationChanged treats
     * as visible; true means landscape.
     */
    public boolean 						is_Landscape_Game = true;
    public static ProgressDialog		progressDialog = null;
    public FrameLayout					mGameLayout = null;
    public static ProgressDialog		mSubmitDialog = null;
    /**
     * Score handed from GameMG.FSCommand2 to SubmitScore; ScoreSubmitObserver resets it to 0 once
     * a submission finishes.
     */
    public static double				mSubmitScore = 0.0;
    public static String				ADkey = "YOUR_AD_KEY";
    public static View					mAdBannerView = null;
    public static PopActivity			mPopActivity = null;
    
    /**
     * Message codes for mMSG_Handler; each value selects one branch of handleMessage.
     */
    public static final class UI_MSG
    {
    	public final static int UI_MSG_HIDE_ADS = 1;
    	public final static int UI_MSG_SHOW_ADS = 2;
    	public final static int UI_MSG_SUBMIT_SCORE = 3;
    	public final static int UI_MSG_HIDE_KEYPAD = 4;
    	public final static int UI_MSG_SHOW_KEYPAD = 5;
    	public final static int UI_MSG_MORE_LINK = 6;
    }
    
    
    
    
    /**
     * Runs UI work on the looper it was bound to when the class was initialised, so callers post a
     * UI_MSG code instead of touching views directly. Unknown codes are ignored, and each branch
     * checks its target for null because the banner, keypad or activity may not exist yet.
     */
    public static Handler  mMSG_Handler = new Handler() {
    		@Override
        		public void handleMessage (Message msg) {
        			if( msg.what == UI_MSG.UI_MSG_HIDE_ADS ){
        				if( mAdBannerView != null )
        					mAdBannerView.setVisibility(View.INVISIBLE);
        			}
        			else if( msg.what == UI_MSG.UI_MSG_SHOW_ADS ){
        				if( mAdBannerView != null )
        					mAdBannerView.setVisibility(View.VISIBLE);
        			}
        			else if( msg.what == UI_MSG.UI_MSG_SUBMIT_SCORE ){ 
        				SubmitScore();			
        			}
        			else if( msg.what == UI_MSG.UI_MSG_HIDE_KEYPAD ){ 
        				if( mKeyPad != null )
        					mKeyPad.HideKeyPad();		    				
        			}
        			else if( msg.what == UI_MSG.UI_MSG_SHOW_KEYPAD ){ 
        				if( mKeyPad != null )
        					mKeyPad.ShowKeyPad(); 			
        			}
        			else if( msg.what == UI_MSG.UI_MSG_MORE_LINK ){
            			if( mFrame != null )
            				mFrame.More_Link();
            		}
        		}
        	};
    
    
    /**
     * Adds an empty FrameLayout at the bottom centre of the game layout and lets
     * ExchangeViewManager fill it. The layout is kept in mAdBannerView so the handler can toggle
     * its visibility and RemoveAdBanner can detach it.
     */
    public void Create_AdBanner(FrameLayout mGameLayout)
    {
    	FrameLayout banner = new FrameLayout(this);
    	mGameLayout.addView(banner, KeyPad.CenterBottomParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
    	new ExchangeViewManager(this, new ExchangeDataService()).addView(banner, null);
    	mAdBannerView = banner;
    }

    /**
     * Posts with zero delay instead of changing the view here, so callers holding only the static
     * handler can use it; Handler message sending may be done from any thread.
     */
    public static void HideAdBanner()
    {
    	mMSG_Handler.sendEmptyMessageDelayed(UI_MSG.UI_MSG_HIDE_ADS, 0);
    }

    public static void ShowAdBanner()
    {
    	mMSG_Handler.sendEmptyMessageDelayed(UI_MSG.UI_MSG_SHOW_ADS, 0);
    }

    /**
     * Relies on Create_AdBanner having run; onDestroy calls it before the native side is told to
     * quit.
     */
    void RemoveAdBanner()
    {
    	mGameLayout.removeView(mAdBannerView);
    }

    public void Open_PushAds_Leadbolt()
    {
    	
    }
    
    public void Open_PushAds_Airpush()
    {
    	kgpush.instance().InitPush(this);
    	kgpush.instance().startPush(this);
    }

    public void POP_ADS()
    {
    	kgpush.instance().showmedia(this, null, false);
    }

    public void Open_AppWall()
    {
    	kgpush.instance().showkuzai(this, null, false);
    }
    
    /**
     * Shows a progress dialog over mFrame and submits mSubmitScore. ScoreSubmitObserver later
     * dismisses the dialog through mSubmitDialog and reports the outcome. It is reached through
     * UI_MSG_SUBMIT_SCORE, so the handler creates the dialog.
     */
    public static void SubmitScore()
    {
    	mSubmitDialog = ProgressDialog.show(mFrame, "", "Submitting score...");
    	new ScoreController(new ScoreSubmitObserver()).submitScore(new Score(mSubmitScore));
    }
	
	/**
	 * The window is shown only while the device matches the game's orientation. For example, a
	 * landscape game turned to portrait becomes invisible until it is turned back; other
	 * orientation values leave visibility unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    if( is_Landscape_Game ){
	    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    	setVisible(true);
		    } 
			else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    	setVisible(false);
		    }
	    }
	    else{
	    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    		setVisible(true);
	    	}
	    	else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    		setVisible(false);
	    	}
	    }
	}	
	

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        MobclickAgent.onError(this);
        MobclickAgent.updateOnlineConfig(this);
        mFrame = this;
                			            
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is built below.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, 
        						LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		                LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        WindowManager mWM = getWindowManager();
        Display mDisp = mWM.getDefaultDisplay();
        DisplayMetrics mDM = new DisplayMetrics();       		
		mDisp.getMetrics(mDM);
		
		int width;
		int height;
		
		// The larger display side becomes the width for a landscape game whatever the current
		// rotation: metrics of 480x800 or 800x480 both give width 800 and height 480. A portrait
		// game gets the reverse.
		if( is_Landscape_Game ){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			width = Math.max(mDM.widthPixels, mDM.heightPixels);
			height = Math.min(mDM.widthPixels, mDM.heightPixels);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			width = Math.min(mDM.widthPixels, mDM.heightPixels);
			height = Math.max(mDM.widthPixels, mDM.heightPixels);
		}		

        mGameLayout = new FrameLayout(this);    
        mGameMG		=	new GameMG();
        // The game is set up at this size with RGB_565 bitmaps; GameMG.mGameView must exist before
        // the next line can add it to the layout.
        mGameMG.InitGameMG(this, Build.VERSION.SDK_INT, width, height, 
        		Bitmap.Config.RGB_565);
        
        mGameLayout.addView(GameMG.mGameView);           
        

        this.setContentView(mGameLayout);

        // Built after the game view is in the layout; the banner added next is drawn above earlier
        // children of the FrameLayout.
        mKeyPad = new KeyPad(this, mGameLayout);
        
        Create_AdBanner(mGameLayout);

        // Three seconds after creation, shows the pop-up, starts push ads and dismisses any
        // pending progressDialog. It also registers a listener that shows the pop-up again
        // whenever online configuration data arrives.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				POP_ADS();
				Open_PushAds_Airpush();
				if( progressDialog != null ){
			    	progressDialog.dismiss();
			    	progressDialog = null;
			    }
				MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener(){
					@Override
					public void onDataReceived(JSONObject data) {
				        Log.i("OnlineConfigure", "onDataReceived");
				        POP_ADS(); 
					}
				});
			}
		}, 3000);        
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        Intent intent;
        
        // Item id 0 opens PopActivity and 1 opens the pub_url string resource in a viewer; 2 and
        // any other id do nothing. The item is reported as handled in every case.
        switch (item.getItemId()) {
        case 0:
            intent = new Intent(this, PopActivity.class);
            startActivity(intent);
            break;
        case 1:
        	intent = new Intent(Intent.ACTION_VIEW,
        			Uri.parse( getString( R.string.pub_url ) ) );
        	startActivity(intent);
        	break;
        case 2:
            break;
        }
        
        return true;
    }    
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	// Pause is also posted from onPause and on focus loss, so the native side may receive it
    	// more than once in a row.
    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_PAUSE, 0, 0);
    }
    
    @Override
    public void onDestroy() {
        // The banner is detached and the native side told to quit before the superclass tears the
        // activity down.
        RemoveAdBanner();
    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_QUIT, 0, 0);
	super.onDestroy();	
    }
    
	
    
    /**
     * Focus is lost when a dialog or other window covers the activity. The game therefore pauses
     * and the banner hides while, for example, the exit dialog is up, and both resume when focus
     * returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if( hasFocus ){
    		GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_RESUME, 0, 0);
    		ShowAdBanner();
    	}
    	else{
    		GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_PAUSE, 0, 0);
    		HideAdBanner();
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_PAUSE, 0, 0);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        MobclickAgent.onResume(this);
    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_RESUME, 0, 0);   	
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) { 
    	boolean ret = true;
    	// While the keypad is enabled it sees each touch first. If it returns true the event goes
    	// to the superclass instead of the game; otherwise the game gets it as below.
    	if( mKeyPad != null && mKeyPad.isEnable ){     	
			if( mKeyPad.onTouchEvent(event) ){		
				ret = super.onTouchEvent(event);
			}
			else{
		    	// Coordinates are truncated to ints and sent as mouse messages. getAction returns
		    	// the raw value, so multi-touch pointer actions and cancel match none of these and
		    	// go to the superclass.
		    	int nAction = event.getAction();
			    int x = (int)event.getX();
			    int y = (int)event.getY();

		        if (nAction == MotionEvent.ACTION_MOVE)
			    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEMOVE, x, y);
		        else if (nAction == MotionEvent.ACTION_DOWN)
			    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEDOWN, x, y);
			    else if (nAction == MotionEvent.ACTION_UP)
			    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEUP, x, y);
			    else
			    	ret = super.onTouchEvent(event);
			}
		}
    	else{
	    	// Same mapping as above, used when there is no keypad or it is disabled.
	    	int nAction = event.getAction();
		    int x = (int)event.getX();
		    int y = (int)event.getY();

	        if (nAction == MotionEvent.ACTION_MOVE)
		    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEMOVE, x, y);
	        else if (nAction == MotionEvent.ACTION_DOWN)
		    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEDOWN, x, y);
		    else if (nAction == MotionEvent.ACTION_UP)
		    	GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_MOUSEUP, x, y);
		    else
		    	ret = super.onTouchEvent(event);
    	}
		
	return ret;
    }

    /**
     * Opens PopActivity only while mPopActivity is null; both the Menu key and the
     * UI_MSG_MORE_LINK message use it.
     */
    public void More_Link()
    {
    	if( mPopActivity == null )
    		startActivity(new Intent(this, PopActivity.class));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back opens the exit dialog and returns false. Menu leaves isBreak true, so that key is
        // consumed. Every other key keeps the superclass result.
        boolean isBreak = true;	
        if( keyCode == KeyEvent.KEYCODE_BACK){
        	ExitDialog();
        	isBreak = false;
        }
        else if( keyCode == KeyEvent.KEYCODE_MENU )
        	More_Link();        
		else
			isBreak = super.onKeyDown(keyCode, event);
	   return isBreak;		    	    
    }
    

    
    String apk_head = "market://details?id=";	
	String pub_head = "market://search?q=pub:";	
    
    /**
     * Quit finishes the activity and then calls Open_AppWall; Cancel only closes the dialog and
     * leaves the game running.
     */
    private void ExitDialog(){
    	AlertDialog.Builder adb= new AlertDialog.Builder(this);
		adb.setTitle("What do you want ?");
		adb.setIcon(R.drawable.icon);
		adb.setNeutralButton("Quit", new DialogInterface.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FrameActivity.this.finish() ;
				Open_AppWall();
			}
		});
		adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {					
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
			}
		});
		adb.show();
    }
    
}
