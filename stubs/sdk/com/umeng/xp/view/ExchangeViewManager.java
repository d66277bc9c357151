// Stand-in for Umeng exchange ads: addView puts one placeholder ad view into the container.
package com.umeng.xp.view;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.xp.controller.ExchangeDataService;

public class ExchangeViewManager {
	private final Context context;

	public ExchangeViewManager(Context context, ExchangeDataService dataService) {
		this.context = context;
	}

	public void addView(ViewGroup container, ListView list) {
		TextView ad = new TextView(context);
		ad.setText("Ad");
		container.addView(ad);
		Log.i("ExchangeViewManager", "addView");
	}
}
