package cn.belletor.cig.uair2.activity.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;

/**
 * Schedules or cancels forecast alarms depending on the day-forecast setting. Data loads (types 5
 * and 8, sent as UPDATE_DATA) also pass through here and load whatever that setting is.
 */
public class SetNoticeBroadcastReceiver extends BroadcastReceiver{
    final SetNoticeService service;
    public SetNoticeBroadcastReceiver(SetNoticeService service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        Log.i(SetNoticeService.TAG, "SetNoticeBroadcastReceiver");
        boolean isDayForecase = AppSettings.isDayForecase();
        // A missing extra gives -1, which settingNotice ignores.
        int type = intent.getIntExtra("type", -1);
        Log.i(SetNoticeService.TAG, type + "");
        
        if (isDayForecase || "android.airnotice.action.UPDATE_DATA".equals(intent.getAction())) {
            service.settingNotice(type);       
        }else{
            service.stopNotice(type);
        }
       
    }

}
