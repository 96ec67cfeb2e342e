/*
 * Handles the server weather reply requested in getWeahterData and remembers whether that load was
 * a pull-to-refresh. On success, it stores the entity, patches today's daytime fields when needed,
 * writes today's footmark, fetches AQI and redraws. On failure, it shows an error toast, resets
 * the animations and ends the loading state with message 17.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;

import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import net.iaf.framework.b.d;
import net.iaf.framework.e.a_2;
import net.iaf.framework.exception.IException;

/**
 * WeatherController的回调函数
 */
class WeatherUpdateCallback
	extends d<SWA_WeatherEntity>

{
	final AttentionDetailFragment fragment;
	private boolean isPullToFresh = false;

	public WeatherUpdateCallback(AttentionDetailFragment fragment, boolean isPullToFresh)
	{
		this.fragment = fragment;
		this.isPullToFresh = isPullToFresh;
	}

	public void onException(IException e)
	{
		e.printStackTrace();
		this.fragment.showErrorToast(e);

		if (this.fragment.mOnAnimListener != null) {
			// The fish animation gets AQI 0 only when no weather is held at all, cached or fresh.
			if (this.fragment.mWeatherEntity == null) {
				this.fragment.mOnAnimListener.onFishAnimChange(this.fragment.mAreaId, 0);
			}
			this.fragment.mOnAnimListener.onWeatherAnimChange(this.fragment.mAreaId, null);
		}

		this.fragment.mHandler.sendMessage(this.fragment.editMessage(17));
	}

	public void onPostExecute(SWA_WeatherEntity t)
	{
		// Replaces mWeatherEntity first because getAQIData, updateWeatheView and the share text
		// all read that field.
		this.fragment.mWeatherEntity = t;
		SWA_Forecast5dInfo mForecast5dInfo = this.fragment.mWeatherEntity
			.getDayWeathers();

		if (mForecast5dInfo != null) {
			SWA_DayWeatherInfo[] dayWeatherInfos = mForecast5dInfo
				.getDayWeathers();
			if (dayWeatherInfos != null && dayWeatherInfos.length > 0) {
				SWA_DayWeatherInfo today = dayWeatherInfos[0];

				// Same patch as getWeahterData applies to cache, now on the server reply: an empty
				// day temperature takes day values from getFirstDayWeather, while night values
				// stay.
				if (today != null && TextUtils.isEmpty(today.getTemperatureDay())) {
					SWA_DayWeatherInfo mFirstEntity = this.fragment.mSmartWeatherController.getFirstDayWeather(this.fragment.mAreaId);

					if (mFirstEntity != null) {
						today.setTemperatureDay(mFirstEntity.getTemperatureDay());
						today.setWeatherPhenomenaDayNo(mFirstEntity.getWeatherPhenomenaDayNo());
						today.setWindDirectionDayNo(mFirstEntity.getWindDirectionDayNo());
						today.setWindForceDayNo(mFirstEntity.getWindForceDayNo());
					}
				}
			}
		}
		a_2.e("getWeaterData success");

		this.fragment.saveTodayFootmark(t);

		// With isPullToFresh true, the AQI request is always sent; with false, it is sent only
		// when hasAirInfo or hasCityInfo reports true.
		this.fragment.getAQIData(this.isPullToFresh);

		this.fragment.updateWeatheView();
	}
}
