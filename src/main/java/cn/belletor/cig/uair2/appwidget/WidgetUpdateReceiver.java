/*
 * Dispatches widget broadcasts by action string to the shared AppwidgetService. The data, home and
 * skin actions redraw and start a fetch, and the time action redraws and schedules itself again.
 * Clear-data resets all held weather, and the refresh actions start a manual refresh or report its
 * result with a toast. Every redraw passes along the boolean extra "ischange" as the skin-change
 * flag.
 */
package cn.belletor.cig.uair2.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.belletor.cig.uair2.app.AppSettings;

import java.util.Calendar;

import net.iaf.framework.log.LogUtil;

class WidgetUpdateReceiver extends BroadcastReceiver {
    final AppwidgetService service;

    WidgetUpdateReceiver(AppwidgetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.error("updateAppwidgetBroadcast--" + intent.getAction());
        boolean skinChange = intent.getBooleanExtra("ischange", false);//用来标识是否皮肤改变
        String action = intent.getAction();
        if ("android.appwidget.action.UPDATE_DATA".equals(action)) { //刷新数据
            // Widgets are redrawn before the fetch only while the static areaName still equals
            // "--"; startUpdate runs either way.
            if (AppwidgetService.areaName.equals("--")) {
                service.updateAllWidgets(skinChange);
            }
            // Only this action passes true to startUpdate; every other branch passes false.
            service.startUpdate(true);
        } else if ("android.appwidget.action.UPDATE_TIME".equals(action)) { //定时更新数据和时间
            service.updateAllWidgets(skinChange);
            // A negative static aqi starts a fetch on each tick; once aqi is zero or more, ticks
            // only redraw.
            if (AppwidgetService.aqi < 0)
                service.startUpdate(false);
            // Re-arms this same action 5000 ms ahead, so the branch repeats about every five
            // seconds while it keeps firing; FLAG_CANCEL_CURRENT with request code 0 replaces the
            // pending intent instead of stacking another.
            Intent intent2 = new Intent("android.appwidget.action.UPDATE_TIME");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(service.context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) service.context.getSystemService(Context.ALARM_SERVICE);
            // From API 19 on, set may be batched and delayed by the system, so setExact is used to
            // keep the five-second tick.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 5000, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 5000, pendingIntent);
            }
        } else if ("android.appwidget.action.UPDATE_HOME".equals(action)) {
            if (AppwidgetService.areaName.equals("--")) {
                service.updateAllWidgets(skinChange);
            }
            service.startUpdate(false);
        } else if ("android.appwidget.action.PACKAGE_CLEAR_DATA".equals(action)) {
            // All three weather parts are reset before the redraw, so the widgets show the cleared
            // state.
            service.resetCurrentWeather();
            service.resetForecast();
            service.resetSecondaryWeather();
            service.updateAllWidgets(skinChange);
        } else if ("android.appwidget.action.REFRESH".equals(action)) {
            service.manualRefresh();
        } else if ("android.appwidget.action.REFRESH.FINISH".equals(action)) {//刷新完成
            // The refresh flag is cleared before the message is checked, so it is cleared even
            // when no toast matches.
            AppSettings.setRefresh(false);
            Bundle bundle = new Bundle();
            // The new Bundle is discarded at once; the intent's own extras are what get read.
            bundle = intent.getExtras();
            String msg = bundle.getString("Msg");
            int type = bundle.getInt("Type");
            // widget_Complete with type 0 shows the "refresh complete" toast, any other type the
            // "latest data" toast; widget_fail shows a toast only for type -1 or -2, and other
            // types show nothing.
            if (msg.equals("widget_Complete")) {
                if (type == 0) {
                    Toast.makeText(service.context, "刷新完成", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(service.context, "最新数据", Toast.LENGTH_SHORT).show();

                }

            } else if (msg.equals("widget_fail")) {
                if (type == -1) {
                    Toast.makeText(service.context, "刷新失败，没有主页", Toast.LENGTH_SHORT).show();
                } else if (type == -2) {
                    Toast.makeText(service.context, "刷新失败，网络出错", Toast.LENGTH_SHORT).show();
                }
            }

        } else if ("android.appwidget.action.UPDATE_WIDGET_SKIN".equals(action)) { // 切换皮肤
            Log.i("tagg", "change skin");
            // A skin switch redraws with the flag from the intent and then fetches without the
            // true argument.
            service.updateAllWidgets(skinChange);
            service.startUpdate(false);
        }
    }
}
