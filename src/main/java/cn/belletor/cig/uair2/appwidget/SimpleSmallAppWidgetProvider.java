/*
 * Starts AppwidgetService on every update request and broadcasts UPDATE_DATA so it refreshes; the
 * 4x2 and 4x3 providers inherit this. The ids passed in are not used.
 */
package cn.belletor.cig.uair2.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * 4x1小部件. 界面由AppwidgetService填充: 添加或更新小部件时启动服务并让它刷新数据.
 */
public class SimpleSmallAppWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		context.startService(new Intent(context, AppwidgetService.class));
		context.sendBroadcast(new Intent("android.appwidget.action.UPDATE_DATA"));
	}
}
