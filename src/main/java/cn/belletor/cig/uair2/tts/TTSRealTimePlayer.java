/*
 * Builds the spoken text from weather data, optionally with air quality and city info, using
 * TextSynthesize and the type chosen from settings, then starts synthesis. Each overload follows
 * the same order: the base check, building the text, clearing isforceCancle, starting the task,
 * and setting REQUSET. Empty text shows a toast and ends at FINISH, and any exception also ends at
 * FINISH.
 */
package cn.belletor.cig.uair2.tts;

import android.content.Context;
import android.widget.Toast;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.tts.TTSUtil.PlayerStatus;

/**
 * 合成播放类，需要传入天气数据，空气质量数据，城市信息
 */
public class TTSRealTimePlayer extends TTSPlayer {

	public TTSRealTimePlayer(Context context) {
		super(context);
	}

	public void text2Speech(SWA_WeatherEntity forecastList) {
		super.text2Speech();
		// A start refused for the network (no connection, or mobile data with Wi-Fi only set) is
		// already FINISH, and nothing is synthesized.
		if (palyerStatus.equals(PlayerStatus.FINISH)) {
			return;
		}
		try {
			// trim() runs before the null check, so a null text throws, is caught below and sets
			// FINISH.
			textToSynthesize = textS.getText(forecastList, type).trim();
			saveLogs("**TTSControl**\r\n textToSynthesize"
					+ textToSynthesize + " \r\n");
			if (textToSynthesize != null && !textToSynthesize.isEmpty()) {
				// Cleared before the task starts so that an earlier cancelTask does not discard
				// this result.
				isforceCancle = false;
				executeInNewTask();
				// execute() returns before onPostExecute can run on the main thread, so setting
				// REQUSET here cannot overwrite a later PLAY.
				setStatus(0);
			} else {
				Toast.makeText(context, "The text to synthesize is empty!",
						Toast.LENGTH_SHORT).show();
				saveLogs("**TTSControl**\r\n The text to synthesize is empty!");
				setStatus(2);
			}
		} catch (Exception e) {
			setStatus(2);
		}
	}

	public void text2Speech(SWA_WeatherEntity forecastList, MSRA_AirInfo airInfo) {
		super.text2Speech();
		if (palyerStatus.equals(PlayerStatus.FINISH)) {
			return;
		}
		try {
			// Without air data, this falls back to the weather-only text.
			if (airInfo == null) {
				textToSynthesize = textS.getText(forecastList, type).trim();
			} else {
				textToSynthesize = textS.getText(forecastList, airInfo, type)
						.trim();
			}
			if (textToSynthesize != null && !textToSynthesize.isEmpty()) {
				isforceCancle = false;
				executeInNewTask();
				setStatus(0);
			} else {
				saveLogs("**TTSControl**\r\n The text to synthesize is empty!");
				Toast.makeText(context, "The text to synthesize is empty!",
						Toast.LENGTH_SHORT).show();
				setStatus(2);
			}
		} catch (Exception e) {
			setStatus(2);
		}
	}

	public void text2Speech(SWA_WeatherEntity forecastList, MSRA_AirInfo airInfo,
			MSRA_CityInfo cityInfo) {
		super.text2Speech();
		if (palyerStatus.equals(PlayerStatus.FINISH)) {
			return;
		}
		try {
			// cityInfo and airInfo are passed on without a null check, unlike the two-argument
			// overload.
			textToSynthesize = textS.getText(forecastList, airInfo, cityInfo,
					type).trim();
			if (textToSynthesize != null && !textToSynthesize.isEmpty()) {
				isforceCancle = false;
				executeInNewTask();
				setStatus(0);
			} else {
				saveLogs("**TTSControl**\r\n The text to synthesize is empty!");
				Toast.makeText(context, "The text to synthesize is empty!",
						Toast.LENGTH_SHORT).show();
				setStatus(2);
			}
		} catch (Exception e) {
			setStatus(2);
		}
	}
}
