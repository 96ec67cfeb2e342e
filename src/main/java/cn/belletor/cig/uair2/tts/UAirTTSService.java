/*
 * Runs as a started service that registers a broadcast receiver for a custom clock action and the
 * system date and time change actions, then asks TTSUtil to schedule its repeating alarm. The
 * receiver stays registered from onCreate until onDestroy, and onBind returning null means clients
 * can only start the service, not bind to it.
 */
package cn.belletor.cig.uair2.tts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 *语音服务
 **/
public class UAirTTSService extends Service {
    private static final String TAG = "UAirTTSService";
    private TTSReciver reciver;
    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

        // The same receiver instance is kept in a field so onDestroy can unregister exactly the
        // object registered here.
        reciver = new TTSReciver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.belletor.cig.uair2.tts.TTS_CLOCK");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("android.intent.action.TIME_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");

        registerReceiver(reciver, filter);

        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(reciver);

    }

    /**
     *开启语音服务
     **/
    public void refreshData() {
        // Called once from onCreate, after the receiver is registered.
        TTSUtil.repeatTTSAlarm(mContext);

    }

}
