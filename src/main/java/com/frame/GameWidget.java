/*
 * Home-screen widget provider: on each update it makes a tap on the widget image launch
 * FrameActivity through a PendingIntent, and applies the same views to every widget id it is
 * given.
 */
package com.frame;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.azcnyx.yixing0816.R;

public class GameWidget extends AppWidgetProvider{
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
				int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, 
						     new Intent(context, FrameActivity.class), 0);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setOnClickPendingIntent( R.id.widgetImage ,pIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
