/*
 * Schedules and cancels a daily wake-up broadcast for text-to-speech, always building the
 * PendingIntent from one action string with request code 0 by default, so scheduling and
 * cancelling refer to the same alarm. The time-driven overloads read an hour and minute setting,
 * check whether today's slot has passed, record today's date in settings when it has and move to
 * tomorrow, then pass the epoch time to the four-argument overload that talks to AlarmManager.
 * From API 19 the alarm fires once via setExact, so another schedule call is needed for each
 * following day; older versions use a repeating alarm. Failures are logged and appended to an
 * error file instead of being thrown.
 */
package cn.belletor.cig.uair2.tts;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.NumberParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TTSUtil {

	private static String TAG = "TTS";
	/**
	 * Alarms are matched by this intent action plus request code, so every overload here that uses
	 * request code 0 targets the same alarm.
	 */
	private final static String ACIONT_TTS_UPDATA_DATA = "cn.belletor.cig.uair2.tts.TTS_CLOCK"; 
	
	/**
	 * 3,600,000 ms times 24 gives 86,400,000 ms, used only as the repeat interval below API 19.
	 */
	private final static int UPDATE_DATA_PERIOD = 3600000 * 24;	// one day

	
	public enum PlayerStatus{
		REQUSET,			// before request
		PLAY,				// played
		FINISH,
		
	}
	
	public enum TTSType{
		REALTIME,
		SECONDDAYS,
		THRIDDAYS
	}
	
	public static void cancleTTSAlarm(Context context) {
		// Request code 0 and FLAG_CANCEL_CURRENT are the same defaults the scheduling overloads
		// use, so this cancels the alarm they set.
		cancleTTSAlarm(context, 0, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * cancle tts alarm 
	 * @param context
	 */
	public static void cancleTTSAlarm(Context context, int requestCode, int flags) {
		try{
			AlarmManager am;
	        Intent ti;
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	        ti = new Intent(ACIONT_TTS_UPDATA_DATA);
	        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, ti, flags);
	        // AlarmManager.cancel removes alarms whose intent matches this one, so a newly built
	        // PendingIntent with the same action and request code is enough.
	        am.cancel(pi);
		}catch(Exception e){
			Log.e(TAG, "cancleTTSAlarm " + e.getMessage());
			LogHelper.getInstance().infoSaveToSD("TTS_error.txt", "cancleTTSAlarm " + e.getMessage() + "\r\n");
		}
	}
	
	public static String getCurTime(){
        // HH is the 24-hour clock, so 9 PM formats as 21.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
        return df.format(new Date());
	}
	
	/**
	 * repeat TTS alarm
	 * @param context
	 */
	public static void repeatTTSAlarm(Context context) {
		try{
			
	        String[] tts_times;
	        String t = AppSettings.getTtsTime();
	        
	        try{
	        	// Splitting a non-null string never throws, so the catch is reached only on a null
	        	// setting, where the retry throws again and the outer catch logs it.
	        	tts_times = t.split(":");        	
	        }catch (Exception e) {
	        	tts_times = t.split("：");
			}
	           
	        // With no ASCII colon the split yields one element, so the full-width colon is tried,
	        // e.g. "21：30" becomes ["21", "30"].
	        if(tts_times.length < 2){
	        	tts_times = t.split("：");
	        }
	        // Expects "HH:mm" or "HH：mm", e.g. "21:00" gives hour 21 and min 0. With no second
	        // part, index 1 throws, the outer catch logs it, and no alarm is set.
	        int hour = NumberParser.parseInt(tts_times[0]);
	        int min = NumberParser.parseInt(tts_times[1]);
	                   
	        // reset 
	        Date curDate = new Date();
	        Calendar c = Calendar.getInstance();
	        c.setTime(curDate);
	        // 23:  22     21 : 00
	        if (c.get(Calendar.HOUR_OF_DAY) > hour) {
	        	AppSettings.setTtsDoneDate((new SimpleDateFormat("yyyy-MM-dd").format(curDate)));
	        	c.add(Calendar.DATE, 1);
	        }else if(c.get(Calendar.HOUR_OF_DAY) == hour){
	        	// 00 : 10     00 : 01
	        	if(c.get(Calendar.MINUTE) > min){
		        	AppSettings.setTtsDoneDate((new SimpleDateFormat("yyyy-MM-dd").format(curDate)));
		        	c.add(Calendar.DATE, 1);
	        	}
	        }
	        
	        // Set the alarm time.
	        c.set(Calendar.HOUR_OF_DAY,hour);
            c.set(Calendar.MINUTE,min);
            c.set(Calendar.SECOND,0);		
            
            String strLog = "Android version : " + Build.VERSION.SDK_INT + "\r\n";
            
            // Mirrors the version branch in the four-argument overload: below 19 the alarm
            // repeats, otherwise it fires once.
            if(Build.VERSION.SDK_INT < 19){
            	strLog += "repeate status : more\r\n";
            }else{
            	strLog += "repeate status : once\r\n";
            }
            
    		strLog += "Timer : " + c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH)+1)+ "-" + c.get(Calendar.DATE) + "   " +c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    		// hh is the 12-hour clock, unlike the Timer part, which prints HOUR_OF_DAY.
    		strLog += "\r\ncurTime : " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()) + "\r\n"; 
    		LogHelper.getInstance().infoSaveToSD(strLog);
			
    		// TTS alarm 
    		repeatTTSAlarm(context, 0, PendingIntent.FLAG_CANCEL_CURRENT, c.getTimeInMillis());
    		
		}catch(Exception e){
			Log.e(TAG, "repeatTTSAlarm " + e.getMessage());
			LogHelper.getInstance().infoSaveToSD("TTS_error.txt", "repeatTTSAlarm(Context context) \r\n" + e.getMessage() + "\r\n");			
		}
	}

	/**
	 * repeat TTS alarm 
	 * @param context
	 * @param ms
	 */
	@SuppressLint("NewApi")
	public static void repeatTTSAlarm(Context context, int requestCode, int flags, long ms) {
		try{
			
	        AlarmManager am;
	        Intent ti;
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	        ti = new Intent(ACIONT_TTS_UPDATA_DATA);
	        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, ti, flags);
	        
	        // setExact needs API 19; the version check is why the NewApi lint warning is
	        // suppressed.
	        if(Build.VERSION.SDK_INT >= 19){
	        	am.setExact(AlarmManager.RTC_WAKEUP, ms, pi);
	        }else{
	        	// The first trigger is ms, then the alarm repeats every UPDATE_DATA_PERIOD until
	        	// cancelled.
	        	am.setRepeating(AlarmManager.RTC_WAKEUP, ms, UPDATE_DATA_PERIOD, pi);
	        }
	        
		}catch(Exception e){
			Log.e(TAG, "repeatTTSAlarm " + e.getMessage());
			LogHelper.getInstance().infoSaveToSD("TTS_error.txt", "repeatTTSAlarm " + e.getMessage() + "\r\n");			
		}
	}
	
	public static void repeatTTSAlarm(Context context, long ms) {
		// Uses the same request code and flag as the cancel and time-driven paths.
		repeatTTSAlarm(context, 0, PendingIntent.FLAG_CANCEL_CURRENT, ms);
	}
	
	/**
	 * repeat TTS alarm
	 * @param context
	 * @param flag true to schedule for the next day
	 */
	public static void repeatTTSAlarm(Context context, boolean flag) {
		try{
			
	        String[] tts_times;
	        String t = AppSettings.getTtsTime();
	        
	        try{
	        	tts_times = t.split(":");        	
	        }catch (Exception e) {
	        	tts_times = t.split("：");
			}
	        if(tts_times.length < 2){
	        	tts_times = t.split("：");
	        }
	           
	        int hour = NumberParser.parseInt(tts_times[0]);
	        int min = NumberParser.parseInt(tts_times[1]);
	                   
	        // reset 
	        Date curDate = new Date();
	        Calendar c = Calendar.getInstance();
	        c.setTime(curDate);
	        // A true flag skips the passed-slot check and always moves to tomorrow, without
	        // updating the done date.
	        if(flag){
	        	c.add(Calendar.DATE, 1);
	        }else{
	        
	        	// 23:  22     21 : 00
		        if (c.get(Calendar.HOUR_OF_DAY) > hour) {
		        	AppSettings.setTtsDoneDate((new SimpleDateFormat("yyyy-MM-dd").format(curDate)));
		        	c.add(Calendar.DATE, 1);
		        }
		        // 00 : 10     00 : 01
		        else if(c.get(Calendar.HOUR_OF_DAY) == hour){
		        	// Unlike the one-argument overload this uses >=, so at exactly 21:00 with a
		        	// 21:00 setting the alarm moves to tomorrow.
		        	if(c.get(Calendar.MINUTE) >= min){
			        	AppSettings.setTtsDoneDate((new SimpleDateFormat("yyyy-MM-dd").format(curDate)));
			        	c.add(Calendar.DATE, 1);
		        	}
		        }
	        }
	        
	        // Set the alarm time.
	        c.set(Calendar.HOUR_OF_DAY,hour);
            c.set(Calendar.MINUTE,min);
            c.set(Calendar.SECOND,0);		
            
            // The prefix separates this path's log entries from those of the one-argument
            // overload.
            String strLog = "--onReceive--\r\n";
            strLog += "Android version : " + Build.VERSION.SDK_INT + "\r\n";
            
            if(Build.VERSION.SDK_INT < 19){
            	strLog += "repeate status : more\r\n";
            }else{
            	strLog += "repeate status : once\r\n";
            }
            
    		strLog += "Timer : " + c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH)+1)+ "-" + c.get(Calendar.DATE) + "   " +c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    		strLog += "\r\ncurTime : " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()) + "\r\n"; 
    		LogHelper.getInstance().infoSaveToSD(strLog);
			
    		// TTS alarm 
    		repeatTTSAlarm(context, 0, PendingIntent.FLAG_CANCEL_CURRENT, c.getTimeInMillis());
    		
		}catch(Exception e){
			Log.e(TAG, "repeatTTSAlarm " + e.getMessage());
			LogHelper.getInstance().infoSaveToSD("TTS_error.txt", "repeatTTSAlarm(Context context, boolean flag) \r\n" + e.getMessage() + "\r\n");			
		}
	}
	
	
}
