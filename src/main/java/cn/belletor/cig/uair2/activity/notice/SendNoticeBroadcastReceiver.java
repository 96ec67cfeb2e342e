/*
 * Receives the two daily forecast alarms and forwards them to the service, unless an alarm arrives
 * well past its set time of day, as happens when AlarmManager delivers a first trigger time that
 * has already passed.
 */
package cn.belletor.cig.uair2.activity.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.Calendar;

public class SendNoticeBroadcastReceiver extends BroadcastReceiver {
    final SetNoticeService service;
    public SendNoticeBroadcastReceiver(SetNoticeService service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        Log.i(SetNoticeService.TAG, "SendNoticeBroadcastReceiver");
        // Type 0 pairs with the first forecast time and type 1 with the second; any other type
        // skips the lateness check and goes straight to sendNotice.
        int type = intent.getIntExtra("type", -1);
        
        Log.i(SetNoticeService.TAG, type + "");
        long currentTime = System.currentTimeMillis();
        // skip an alarm delivered more than 30 seconds after its set time
        if(type == 0){
            String first = AppSettings.getDayForecastTimeFirst();
            // The stored time must contain a colon, as in "07:30", or reading array[1] throws.
            String[] array = first.split(":");
            Log.i(SetNoticeService.TAG, NumberParser.parseInt(array[0]) + array[1]);
            // Only hour and minute are replaced, so seconds and milliseconds stay at the current
            // values. At 07:31:10 with a set time of 07:30, the target becomes 07:30:10 and the 60
            // s gap drops the alarm. A set time later than now gives a negative gap and passes.
            Calendar calendar_1 = Calendar.getInstance();
            calendar_1.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array[0]));
            calendar_1.set(Calendar.MINUTE, NumberParser.parseInt(array[1])); 
            if((currentTime - calendar_1.getTimeInMillis()) > 30 * 1000){
                return;
            }
        }else if(type == 1){
            String second = AppSettings.getDayForecastTimeSecond();
            String[] array = second.split(":");
            Log.i(SetNoticeService.TAG, NumberParser.parseInt(array[0]) + array[1]);
            Calendar calendar_1 = Calendar.getInstance();
            calendar_1.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array[0]));
            calendar_1.set(Calendar.MINUTE, NumberParser.parseInt(array[1])); 
            if((currentTime - calendar_1.getTimeInMillis()) > 30 * 1000){
                return;
            }
        }
        service.sendNotice(type);
    }

}
