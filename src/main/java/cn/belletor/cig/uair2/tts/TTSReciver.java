/*
 * onReceive starts a WeatherDataManager load, and onDataUpdate speaks the result when it arrives.
 * The application context and the manager are kept in fields between those two calls.
 */
package cn.belletor.cig.uair2.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.util.WeatherDataListener;
import cn.belletor.cig.uair2.util.WeatherDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定时语音: 闹钟(TTS_CLOCK)到点时, 定时播报开着且今天还没播过, 就加载第一个城市的天气和空气并播报, 再定明天的闹钟.
 * 日期或时间改变时按设置的时间重新定闹钟.
 */
public class TTSReciver extends BroadcastReceiver implements WeatherDataListener {
	private Context context;
	private WeatherDataManager dataManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context.getApplicationContext();
		if ("cn.belletor.cig.uair2.tts.TTS_CLOCK".equals(intent.getAction())) {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// The done date is stored before loading, so a second alarm on the same day stays
			// silent even if this load yields no weather.
			if (AppSettings.isTtsTiming() && !today.equals(AppSettings.getTtsDoneDate())) {
				AppSettings.setTtsDoneDate(today);
				dataManager = new WeatherDataManager(this.context);
				dataManager.addListener(this);
				dataManager.loadFirstCity(false);
			}
			// Re-armed on every clock alarm, whether or not anything was spoken.
			TTSUtil.repeatTTSAlarm(this.context, true);
		} else {
			TTSUtil.repeatTTSAlarm(this.context);
		}
	}

	@Override
	public void onDataUpdate(AllWeatherAirInfo allWeatherAirInfo) {
		// Removed first so that later updates from this manager cannot speak again. Nothing is
		// spoken when weatherEntity is null.
		dataManager.removeListener(this);
		if (allWeatherAirInfo.weatherEntity != null) {
			TTSRealTimePlayer player = new TTSRealTimePlayer(context);
			player.clockTTS = true;
			player.text2Speech(allWeatherAirInfo.weatherEntity, allWeatherAirInfo.msraAirInfoEntity);
		}
	}
}
