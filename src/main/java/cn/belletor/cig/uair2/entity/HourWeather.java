/*
 * One hourly weather entry shown relative to the current hour. setOrder fixes the offset and
 * recomputes the "HH:mm" label. setWeatherPhenomenaId uses that label to pick the icon, so it must
 * be called after setOrder; before that, time is null.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HourWeather {
		
		private int order;	//0 0,1 +1,2 +2
		private String temperature;
	    private String time;//format "00:00"
	    private WeatherPhenomena weatherPhenomena;
		@SuppressLint("SimpleDateFormat")
		private void calculateTime(){
			Calendar quo = Calendar.getInstance();
			quo.set(Calendar.HOUR_OF_DAY, quo.get(Calendar.HOUR_OF_DAY)+order);
			quo.set(Calendar.MINUTE, 0);
			Date quoDate = quo.getTime();
			SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");
			time = dateFormat.format(quoDate);
			
		}
		
		public String getTemperature() {
			return temperature;
		}
		
		public int getTemperatureInt() {
			int result = 0;
			try {
				// Returns 0 when the temperature is missing or cannot be parsed, and logs the
				// stack trace.
				result = NumberParser.parseInt(temperature);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public String getTime() {
			// Recomputed on each call so the label follows the clock, but order 0 always shows the
			// literal "当前" instead of a time.
			calculateTime();
			return (order == 0) ? "当前" : time;
		}

		public Integer getWeatherPhenomenaImage(){
			if (weatherPhenomena != null){
				return weatherPhenomena.getIcon_res();
			}
			// Null, not a default icon, when no phenomenon has been set.
			return null;
		}
		
		public void setOrder(int order) {
			this.order = order;
			calculateTime();
		}
		
		public void setTemperature(String temperature) {
			this.temperature = temperature;
		}

		public void setWeatherPhenomenaId(String id) {
			weatherPhenomena = WeatherResources.getPhenomenaBrownByTime(id, time);
		}

	}
