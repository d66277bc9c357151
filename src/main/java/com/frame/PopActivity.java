/*
 * Shows the pop layout as its own activity, with a close button and an exchange ad list. While it
 * exists, FrameActivity.mPopActivity points to it: onCreate sets the reference and onDestroy
 * clears it. onCreate assigns the ExchangeConstants settings and then binds the ad container and
 * list view through an ExchangeViewManager backed by a new ExchangeDataService.
 */
package com.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.azcnyx.yixing0816.R;
import com.umeng.xp.common.ExchangeConstants;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

public class PopActivity extends Activity
{
	private ImageButton buttonClose;
	@Override  
    public void onCreate(Bundle savedInstanceState) 
	{  
        super.onCreate(savedInstanceState);  
        FrameActivity.mPopActivity=this;
        setContentView(R.layout.pop);
        buttonClose = findViewById(R.id.button_close); 
        buttonClose.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Closing only finishes the activity, and onDestroy then clears the shared
				// reference.
				finish();
				
			}
        });
        //umeng交换广告
        ExchangeConstants.APPKEY = "YOUR_UMENG_APPKEY";
        // These settings are assigned before the data service and view manager below are created.
        ExchangeConstants.full_screen = false;
        ExchangeConstants.ONLY_CHINESE = false;
        ExchangeConstants.handler_auto_expand = true;
        ExchangeConstants.handler_left = true;
        ExchangeConstants.DEBUG_MODE = false;
        ExchangeConstants.text_color = "#000000";
        ExchangeConstants.CONTAINER_AUTOEXPANDED = false;
        // 将广告和列表绑定  
        ViewGroup adContainer = findViewById(R.id.ad);
        ListView listview = findViewById(R.id.list);
        
        ExchangeDataService dataService = new ExchangeDataService();  
        dataService.autofill = 0;  
        
        ExchangeViewManager manager = new ExchangeViewManager(this, dataService);  
        manager.addView(adContainer,listview);  
        
	}
	@Override
    public void onDestroy()
	{
		super.onDestroy();
        // Cleared so the shared field does not keep pointing at a destroyed activity.
        FrameActivity.mPopActivity=null;
	}

}
