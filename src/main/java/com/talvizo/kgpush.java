/*
 * Single shared entry point to several optional advertising and push SDKs. Each call first looks
 * up the SDK's class by name and catches ClassNotFoundException, so a build without that library
 * skips the call rather than failing. startPush posts message 1 after 6 seconds. The handler then
 * re-posts it every 2,000,000 ms and runs _startPush with the context stored by InitPush, so
 * InitPush must come first or the timer does nothing. Showing and fetching is gated by localtility
 * and myofferwall checks, by a 121-second throttle and by a once-only init flag. OnDestroy ends
 * the timer and drops the shared instance.
 */
package com.talvizo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.libgdex.baseutil.AdSpotManager;
import com.libgdx.base.MediaManager;
import com.libgdx.imagic.PAManager;
import com.libgdx.imgview.KAM;
import com.va.VGaoManager;

public class kgpush {
	public static String sId = "YOUR_VGAO_APP_ID";
	public static String sKgId = "YOUR_KG_COO_ID";
	public static String sKgId2 = "YOUR_KG_COO_ID";
	
	public static boolean sbIsTest = false;
	/**
	 * Lazily created by instance() and cleared by OnDestroy; the creation is not synchronized.
	 */
	static kgpush _instance = null;
	Context mActivity;
	final int pointtofree = 50;
	public static boolean sisshow120 = true;
	public static boolean sisSingle = false;
	public static int nposition = 3;
	
	//md
	public static String sStrMdId = "YOUR_MD_APP_ID";
	public static String sStrMdMIMA = "YOUR_MD_APP_SECRET";
	
	public static boolean sShowMDdelay = false;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that first calls
	 * instance(), so handleMessage and the posted ad runnables run on that thread.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what == 1)
			{
				// Re-posting before the work is done keeps the cycle going about every 33 minutes,
				// even if this round does nothing.
				mHandler.sendEmptyMessageDelayed(1,2000000L);
				
				if(mActivity != null)
					_startPush(mActivity);
			}
		}
	};
	
	public static kgpush instance()
	{
		if(_instance == null)
		{
			_instance = new kgpush();
		}
		
		return _instance;
	}
	public void InitPush(final Context context)
	{
		mActivity = context;
		try {
			if(Class.forName("com.va.VGaoManager") != null)
			{
				// The VGao id is set only when the localtility check passes; otherwise the context
				// is stored but nothing is set.
				if(localtility.instance().isPasuKg(context))
				{
					VGaoManager.getInstance(context).setVId(context, sId);
					
					Log.v("","newpush InitPush2");
				}
				
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			
			Log.v("","newpush InitPush2 error");
		}
	}
	
	public boolean IsNeedDestroy()
	{
		return true;
	}
	
	public void setposition(int x,int y,int width)
	{
		MediaManager.setAttributes(x,y,width);
	}
	public void OnAdClick()
	{
	}
	
	boolean mbNoNeedDestroy = false;
	
	public void pushkg(final Context context,String sStrChannel,boolean bForceconsume)
	{
		try {
			if(Class.forName("com.libgdx.imagic.PAManager") != null)
			{
			// bForceconsume skips the localtility checks, which is how forcepush always requests a
			// message.
			if(bForceconsume || (localtility.instance().isPasuKg(context)  && !localtility.isKeyValid(context)) )
			{
				PAManager m = PAManager.getInstance(context);
				m.setCooId(context,sKgId2);
				String sChannel = "k-gm";
				m.setChannelId(context,sChannel);
				m.receiveMessage(context,false);
			}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	public void _startPush(final Context context)
	{
		pushkg(context,null,false);
		try {
			if(Class.forName("com.va.VGaoManager") != null)
			{
				if(localtility.instance().isPasuKg(context)  && !localtility.isKeyValid(context))
				{
					// Only this branch asks VGao for a message, so both localtility conditions
					// must hold.
					if(!localtility.isKeyValid(context))
					{
						VGaoManager.getInstance(context).getMessage(context, true);
						
						Log.v("","newpush kgPush1");
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void forcepush(final Context context)
	{
		// Unlike _startPush, this asks VGao for a message with no localtility checks.
		pushkg(context,null,true);
		try {
			if(Class.forName("com.va.VGaoManager") != null)
			{	
				VGaoManager.getInstance(context).getMessage(context, true);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void startPush(final Context context)
	{
		// Delay is 6000 ms; after OnDestroy the handler is null and no message is scheduled.
		if(mHandler != null)
		mHandler.sendEmptyMessageDelayed(1,6000);
	}
	
	/**
	 * Once the handler is cleared, startPush schedules nothing on this object. The singleton is
	 * dropped, so the next instance() starts afresh with its own handler.
	 */
	public void OnDestroy(Context context)
	{
		if(mHandler != null)
			mHandler.removeMessages(1);
		
		mHandler = null;
		mActivity = null;
		_instance = null;
	}
	
    public void showkuzai(final Context context,final String sStrChannel,boolean bSkipLimit)
    {
    	try {
			if(Class.forName("com.libgdx.imgview.KAM") == null)
				return;
		
			// bSkipLimit bypasses the myofferwall limit check.
			if(bSkipLimit || myofferwall.instance().Isshowkuzai(context))
			{
    			String strId = sKgId2;
    			KAM.getInstance().setCooId(context, strId);
    			KAM.getInstance().showKuguoSprite(context,0);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("","KAM error");
		}
    }
    
    public void showkuzai(final Context context)
    {
    }
    
    public boolean showmedia(final Context context,final String sStrChannel,boolean bSkipLimit)
    {
    	try {
			if(Class.forName("com.libgdx.base.MediaManager") == null)
				return false;
		
			String strId = sKgId2;
		
			if(bSkipLimit || myofferwall.instance().Isshowkumiedia(context))
			{
        		// Time in whole seconds. Example: a last show at 1000 and a call at 1100 differ by
        		// 100, which is under 121, so the call returns false; at 1121 it shows. Math.abs
        		// also blocks calls when the clock has moved back less than 121 seconds, and
        		// mLastTime starting at 0 lets the first call through.
        		long ctime = System.currentTimeMillis()/1000;
        		if(sisshow120)
        		{
        			if(Math.abs(ctime-mLastTime)< 121)
        			{
        				return false;
        			}
				}
				
				Log.v("","onmsg kg");
				// The time is recorded before the ad actually starts, since startAd runs later on
				// the handler thread.
				mLastTime = ctime;
				mHandler.post(new Runnable() {
    		
        			@Override
        			public void run() {
					if(strId != null && strId.length()>=10)
						MediaManager.startAd(context,nposition,strId,"m-appchina",sisSingle);
					else
						MediaManager.startAd(context,nposition,sKgId2,"m-appchina",sisSingle);
        	}
        });
     
        		return true;
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("","KAM error");
		}
    	
    	return false;
    }
    
    /**
     * Seconds of the last accepted showmedia call; it is shared only with that method.
     */
    long mLastTime = 0;
    public  void showmediatuichu(final Activity context,final String sStrChannel,boolean bSkipLimit)
    {
    	try {
			if(Class.forName("com.libgdx.base.MediaManager") == null)
				return;
		
			String strId = sKgId2;
			MediaManager.showExitDialog(context,nposition,strId,"m-appchina");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("","KAM error");
		}
    }
   
	public boolean checkmdvalid()
	{
		try {
			// True only when the AdSpotManager class can be loaded; a missing class is logged and
			// yields false.
			return Class.forName("com.libgdex.baseutil.AdSpotManager") != null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("","newpush InitPush2 error");
		}
		
		return false;
	}
	boolean bismdinit=false;
	public void initmd(Context context)
	{
		if(!bismdinit)
		{
			// The flag is set before the class check, so init is tried at most once per instance,
			// even when the SDK is absent.
			bismdinit = true;
			if(checkmdvalid())
			{
				AdSpotManager.init(context, sStrMdId, sStrMdMIMA);
			}
		}
	}
	public boolean showmdmedia(Context context)
	{
		if(checkmdvalid())
		{
			initmd(context);
			// With sShowMDdelay false, the myofferwall delay check is skipped and only
			// AdSpotManager.isAllowShow decides.
			if(!sShowMDdelay || myofferwall.instance().isdelayok(context) )
			{
				if(AdSpotManager.isAllowShow(context))
				{
					AdSpotManager.showSpotAd(context);
					return true;
				}
			}
		}
		
		return false;
	}
}
