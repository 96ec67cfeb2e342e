/*
 * Builds spoken weather-report sentences for text-to-speech from a weather entity. The TTSType
 * picks one of three reports: current conditions, a today-and-tomorrow forecast, or a three-day
 * forecast. Public getText overloads check their inputs and dispatch to private realTime,
 * secondDays or thridDays variants, which differ only in where the air quality index comes from: a
 * string inside the entity, an MSRA_AirInfo object, or an int chosen by getAQI. The forecast
 * variants share getForeCastInfo to render each day. Every realTime, secondDays and thridDays
 * variant starts from a fixed error sentence and returns it unchanged if anything inside its try
 * block throws.
 */
package cn.belletor.cig.uair2.tts;

import android.util.Log;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.tts.TTSUtil.TTSType;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextSynthesize {
	
	private static final String TAG = "TextSynthesize";

	/**
	 * Uses the AQI string carried in the entity's own air info. Returns null when the entity, its
	 * area info or its current weather is missing, and an empty string for any type the switch
	 * does not handle.
	 */
	public String getText(SWA_WeatherEntity info, TTSType ttsType)
	{
		String text = null;
		if(info==null ||info.getAreaInfo()== null || info.getCurrentWeatherInfo() == null)
		{
			Log.d(TAG,"数据 null");
			return text;
		}
		text = "";

		switch(ttsType)
		{
		case REALTIME:
			text = realTime(info);
			break;
		case SECONDDAYS:
			text = secondDays(info);
			break;
		case THRIDDAYS:
			text = thridDays(info);
			break;
		}

		return text;
	}

	/**
	 * The AQI comes from airInfo, or from city when airInfo is null, and is 0 when both are null.
	 * The int-based builders it calls speak the AQI even when it is 0.
	 */
	public String getText(SWA_WeatherEntity info, MSRA_AirInfo airInfo, MSRA_CityInfo city, TTSType ttsType)
	{
		String text = null;
		if(info==null ||info.getAreaInfo()== null || info.getCurrentWeatherInfo() == null)
		{
			Log.d(TAG,"数据 null");
			return text;
		}
		text = "";
		int aqi = getAQI(airInfo, city);

		switch(ttsType)
		{
		case REALTIME:
			text = realTime(info, aqi);
			break;
		case SECONDDAYS:
			text = secondDays(info, aqi);
			break;
		case THRIDDAYS:
			text = thridDays(info, aqi);
			break;
		}

		return text;
	}

	/**
	 * Unlike the overloads above, this one also returns null when airInfo is null. Its builders
	 * drop the AQI clause when the index is zero or below.
	 */
	public String getText(SWA_WeatherEntity info, MSRA_AirInfo airInfo, TTSType ttsType)
	{
		String text = null;
		if(info==null ||info.getAreaInfo()== null || info.getCurrentWeatherInfo() == null || airInfo == null)
		{
			Log.d(TAG,"数据 null");
			return text;
		}
		text = "";

		switch(ttsType)
		{
		case REALTIME:
			text = realTime(info, airInfo);
			break;
		case SECONDDAYS:
			text = secondDays(info, airInfo);
			break;
		case THRIDDAYS:
			text = thridDays(info, airInfo);
			break;
		}

		return text;
	}

	/**
	 * Shortcut that always produces the current-conditions report.
	 */
	public String getText(SWA_WeatherEntity result,MSRA_AirInfo airInfo)
	{
		return getText(result, airInfo, TTSType.REALTIME);
	}

	/**
	 * Produces an air-only sentence with the index and its grade label when the AQI is above zero,
	 * and the fixed no-data text otherwise. A null airinfo throws inside the try block, so the
	 * default error text is returned.
	 */
	public String getText(MSRA_AirInfo airinfo)
	{
		String text = "实时播报文字出错";
		try
		{
			Boolean success = false;
			int aqi = airinfo.getAQI();

			String sAqi = "" + aqi;
			if (aqi > 0)
			{
				success = true;
			}

			String sAqiLabel = AqiUtils.gradeLabel(aqi);
			if (success)
			{
				text = String.format("小鱼天气为您播报：空气指数%s,%s", sAqi,sAqiLabel);
			}
			else
			{
				text = "没有数据";
			}
		}
		catch(Exception e)
		{

		}

		return text;
	}

	private String realTime(SWA_WeatherEntity info)
	{
		String text = "实时播报文字出错";
		try
		{
			String place = info.getAreaInfo().getNameCn();
			// The AQI arrives as a string here. If parsing throws, success stays false and the AQI
			// clause is dropped, while aqi stays 0 for gradeLabel. A string that parses to 0 is
			// still spoken, unlike the MSRA_AirInfo variants, which require a value above 0.
			String sAqi = info.getAirInfo().getAQI();
			int aqi = 0;
			boolean success = false;
			try
			{
				aqi = NumberParser.parseInt(sAqi);
				success = true;
			}
			catch (Exception e)
			{
				Log.e(TAG,"ToolUtils.String2Int("+ sAqi + ")  "+
						e.getMessage());
			}
			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			SWA_CurrentWeatherInfo curW = info.getCurrentWeatherInfo();

			WeatherPhenomena wpcn = null;
			String weatherCn = "";

			Date d = new Date();
			// The current time as HH:mm is passed with the phenomenon code so the lookup can
			// depend on the time of day. A null lookup result leaves the weather name empty rather
			// than failing.
			String s = new SimpleDateFormat("HH:mm").format(d);

			String wetherDayNo = curW.getWeatherPhenomenaNo();

			wpcn = WeatherResources.getColorPhenomenaBigByTime(curW.getWeatherPhenomenaNo(),s);
			if(wpcn!=null)
				weatherCn = wpcn.getName_ch();

			if(success)
			{
				// Place, weather name, temperature, feels-like temperature, AQI and grade label
				// are joined with commas after the fixed prefix. The other branch is the same
				// sentence without the last two parts.
				text = String.format("小鱼天气为您播报：%s,当前,%s,%s°,体感温度%s°,空气指数%s,%s",
						place,weatherCn,curW.getTemperature(),curW.getSendibleTemperature(),sAqi,sAqiLabel);
			}
			else
			{
				text = String.format("小鱼天气为您播报：%s,当前,%s,%s°,体感温度%s°",
						place,weatherCn,curW.getTemperature(),curW.getSendibleTemperature());
			}
		}
		catch (Exception e)
		{

		}
		return text;
	}

	/**
	 * The AQI is given as an int and is always spoken with %d, so a value of 0 from getAQI's
	 * fallback is read out as 0.
	 */
	private String realTime(SWA_WeatherEntity info, int aqi) {
		String text = "实时播报文字出错";
		try
		{
			String place = info.getAreaInfo().getNameCn();
			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			SWA_CurrentWeatherInfo curW = info.getCurrentWeatherInfo();

			WeatherPhenomena wpcn = null;
			String weatherCn = "";

			Date d = new Date();
			String s = new SimpleDateFormat("HH:mm").format(d);

			String wetherDayNo = curW.getWeatherPhenomenaNo();

			wpcn = WeatherResources.getColorPhenomenaBigByTime(curW.getWeatherPhenomenaNo(),s);
			if(wpcn!=null)
				weatherCn = wpcn.getName_ch();

			text = String.format("小鱼天气为您播报：%s,当前,%s,%s°,体感温度%s°,空气指数%d,%s",
					place,weatherCn,curW.getTemperature(),curW.getSendibleTemperature(),aqi,sAqiLabel);
		}
		catch (Exception e)
		{

		}
		return text;
	}

	private String realTime(SWA_WeatherEntity info,MSRA_AirInfo airInfo)
	{
		String text = "实时播报文字出错";
		try
		{
			String place = info.getAreaInfo().getNameCn();
			String saqi = "";
			int aqi = 0;
			Boolean success = false;

			aqi = airInfo.getAQI();
			saqi = "" + aqi;
			// Only a positive index counts as real data. Zero or a negative value removes the AQI
			// clause from the sentence.
			if (aqi > 0)
			{
				success = true;
			}

			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			SWA_CurrentWeatherInfo curW = info.getCurrentWeatherInfo();

			WeatherPhenomena wpcn = null;
			String weatherCn = "";

			Date d = new Date();
			String s = new SimpleDateFormat("HH:mm").format(d);

			String wetherDayNo = curW.getWeatherPhenomenaNo();

			wpcn = WeatherResources.getColorPhenomenaBigByTime(curW.getWeatherPhenomenaNo(),s);
			if(wpcn!=null)
				weatherCn = wpcn.getName_ch();

			if(success)
			{
				text = String.format("小鱼天气为您播报：%s,当前,%s,%s°,体感温度%s°,空气指数%s,%s",
						place,weatherCn,curW.getTemperature(),curW.getSendibleTemperature(),saqi,sAqiLabel);
			}
			else
			{
				text = String.format("小鱼天气为您播报：%s,当前,%s,%s°,体感温度%s°",
						place,weatherCn,curW.getTemperature(),curW.getSendibleTemperature());

			}
		}
		catch (Exception e)
		{

		}
		return text;
	}

	/**
	 * Renders one forecast day from the array: the weather phenomenon, the day~night temperature
	 * range and the wind. Callers pass 0, 1 and 2. An index past the array end, a null code or any
	 * other exception is caught and turned into null, and callers then omit that day.
	 */
	private String getForeCastInfo(SWA_Forecast5dInfo weathers,int day)
	{
		String text = null;

		try
		{
			text = "";
			String weatherDayNo = weathers.getDayWeathers()[day].getWeatherPhenomenaDayNo();
			WeatherPhenomena wpDayCn = WeatherResources.getPhenomena(weatherDayNo);
			String wdCn = "";
			if(wpDayCn!=null)
				wdCn = wpDayCn.getName_ch();

			String weatherNightNo = weathers
					.getDayWeathers()[day].getWeatherPhenomenaNightNo();
			String weNightCn = "";

			// When the day and night codes match, the phenomenon name is spoken once. When they
			// differ, "day转night" is added only if both codes resolve, and otherwise no phenomenon
			// text is added at all.
			if(weatherDayNo.equals(weatherNightNo))
			{
				if(wpDayCn != null)
					text += String.format("%s,",wdCn);
			}
			else
			{
				WeatherPhenomena wpNightCn = WeatherResources.getPhenomena(weatherNightNo);

				if(wpNightCn!=null)
					weNightCn = wpNightCn.getName_ch();

				if(wpDayCn != null && wpNightCn!=null)
					text += String.format("%s转%s,",wdCn,weNightCn);
			}

			// Day and night temperatures are joined as a range, for example 25 and 18 give
			// "25~18°,".
			text += String.format("%s~%s°,",weathers.getDayWeathers()[day].getTemperatureDay(),weathers.getDayWeathers()[day].getTemperatureNight());

			weatherDayNo = weathers.getDayWeathers()[day].getWindDirectionDayNo();
			weatherNightNo=weathers.getDayWeathers()[day].getWindDirectionNightNo();

			// When the wind direction changes, both direction and force are spoken for day and
			// night. When the direction is the same, the direction is said once. Equal force names
			// are then said once, for example "东风3级", and different force names are joined with 转.
			if(!weatherDayNo.equals(weatherNightNo))
			{
				text += String.format("%s%s转%s%s",WeatherResources.getColorWindDirection(weatherDayNo).getName_ch(),
						WeatherResources.getWindLevel(weathers.getDayWeathers()[day].getWindForceDayNo()).getName_ch(),
						WeatherResources.getColorWindDirection(weatherNightNo).getName_ch(),
						WeatherResources.getWindLevel(weathers.getDayWeathers()[day].getWindForceNightNo()).getName_ch());//有风向差
			}
			else
			{
				String windName = WeatherResources.getColorWindDirection(weatherDayNo).getName_ch();
				String windDay = WeatherResources.getWindLevel(weathers.getDayWeathers()[day].getWindForceDayNo()).getName_ch();
				WeatherResources.getColorWindDirection(weatherNightNo).getName_ch();
				String windNight = WeatherResources.getWindLevel(weathers.getDayWeathers()[day].getWindForceNightNo()).getName_ch();
				if(windDay.equals(windNight))
				{
					text += String.format("%s%s",windName,windDay);//无风向差

				}
				else
				{
					text += String.format("%s%s转%s",windName,windDay,windNight);//无风向差
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG,"getForeCastInfo "+day+"  "+e.getMessage());
			// Null, not an empty string, tells callers to skip this day entirely.
			text = null;
		}
		return text;
	}

	private String secondDays(SWA_WeatherEntity info)
	{
		String text = "今明两天预报文字出错";

		try
		{
			String place = info.getAreaInfo().getNameCn();
			// Parsing follows the same rule as in realTime: a failed parse drops the AQI clause,
			// while a parsed 0 is still spoken.
			String sAqi = info.getAirInfo().getAQI();
			int aqi = 0;
			boolean success = false;
			try
			{
				aqi = NumberParser.parseInt(sAqi);
				success = true;
			}
			catch (Exception e)
			{
				Log.e(TAG,"ToolUtils.String2Int("+ sAqi + ")  "+
						e.getMessage());
			}
			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			text = String.format("小鱼天气为您播报：%s,今天,",place);

			SWA_Forecast5dInfo weathers = info.getDayWeathers();

			String info5d = getForeCastInfo(weathers,0);
			if(info5d!=null)
				text += info5d;

			// The semicolon closes the today segment whether or not the AQI clause was added, so
			// the tomorrow segment always follows a ";".
			if(success)
			{
				text += String.format(",空气指数%s,%s;",sAqi,sAqiLabel);
			}
			else
			{
				text += ";";
			}

			info5d = getForeCastInfo(weathers, 1);
			if(info5d!=null)
				text += "明天,"+info5d;

			// The closing period is added even when both forecast days were skipped, leaving just
			// the prefix, the place and the today marker.
			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

	private String secondDays(SWA_WeatherEntity info, MSRA_AirInfo airInfo)
	{
		String text = "今明两天预报文字出错";

		try
		{
			String place = info.getAreaInfo().getNameCn();
			String saqi = "";
			int aqi = 0;
			Boolean success = false;

			// A null airInfo throws here when a caller passes null directly. The exception is
			// caught and the default forecast error text is returned.
			aqi = airInfo.getAQI();
			saqi = "" + aqi;
			if (aqi > 0)
			{
				success = true;
			}

			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			text = String.format("小鱼天气为您播报：%s,今天,", place);

			SWA_Forecast5dInfo weathers = info.getDayWeathers();

			String info5d = getForeCastInfo(weathers, 0);
			if (info5d != null)
				text += info5d;

			if (success)
			{
				text += String.format(",空气指数%s,%s;", saqi, sAqiLabel);
			}
			else
			{
				text += ";";
			}

			info5d = getForeCastInfo(weathers, 1);
			if (info5d != null)
				text += "明天," + info5d;

			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

	/**
	 * The int AQI is always written with %d, even when it is 0.
	 */
	private String secondDays(SWA_WeatherEntity info, int aqi) {
		String text = "今明两天预报文字出错";
		try
		{

			String place = info.getAreaInfo().getNameCn();
			String sAqiLabel = AqiUtils.gradeLabel(aqi);
			text = String.format("小鱼天气为您播报：%s,今天,",place);
			SWA_Forecast5dInfo weathers = info.getDayWeathers();
			String info5d = getForeCastInfo(weathers,0);
			if(info5d!=null)
				text += info5d;
			text += String.format(",空气指数%d,%s;",aqi,sAqiLabel);
			info5d = getForeCastInfo(weathers, 1);
			if(info5d!=null)
				text += "明天,"+info5d;

			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

	/**
	 * The air info takes precedence over the city's AQI. When both are null the result is 0, and
	 * callers still speak that 0.
	 */
	private int getAQI(MSRA_AirInfo airInfo, MSRA_CityInfo city) {
		int aqi = 0;
		if(airInfo!=null)
		{
			aqi = airInfo.getAQI();
		}
		else if(city!=null)
		{
			aqi = city.getAQI();
		}
		return aqi;
	}

	private String thridDays(SWA_WeatherEntity info)
	{
		String text = "三天预报文字出错";

		try
		{
			String place = info.getAreaInfo().getNameCn();
			String sAqi = info.getAirInfo().getAQI();
			int aqi = 0;
			boolean success = false;
			try
			{
				aqi = NumberParser.parseInt(sAqi);
				success = true;
			}
			catch (Exception e)
			{
				Log.e(TAG,"ToolUtils.String2Int("+ sAqi + ")  "+
						e.getMessage());
			}
			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			text = String.format("小鱼天气为您播报：%s,今天,",place);

			SWA_Forecast5dInfo weathers = info.getDayWeathers();

			String info5d = getForeCastInfo(weathers,0);
			if(info5d!=null)
				text += info5d;

			if(success)
				text += String.format(",空气指数%s,%s;",sAqi,sAqiLabel);
			else
				text += ";";

			info5d = getForeCastInfo(weathers, 1);
			if(info5d!=null)
				text += "明天,"+info5d;

			// The day-after segment carries its own leading ";", so it still begins with a
			// separator when tomorrow's segment was skipped.
			info5d = getForeCastInfo(weathers, 2);
			if(info5d!=null)
				text += ";后天,"+info5d;

			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

	private String thridDays(SWA_WeatherEntity info, MSRA_AirInfo airInfo)
	{
		String text = "三天预报文字出错";

		try
		{
			String place = info.getAreaInfo().getNameCn();
			String saqi = "";
			int aqi = 0;
			Boolean success = false;

			// As in secondDays, only an AQI above zero adds the air quality clause after today's
			// forecast.
			aqi = airInfo.getAQI();
			saqi = "" + aqi;
			if (aqi > 0)
			{
				success = true;
			}
			String sAqiLabel = AqiUtils.gradeLabel(aqi);

			text = String.format("小鱼天气为您播报：%s,今天,", place);

			SWA_Forecast5dInfo weathers = info.getDayWeathers();

			String info5d = getForeCastInfo(weathers, 0);
			if (info5d != null)
				text += info5d;
			if (success)
				text += String.format(",空气指数%s,%s;", saqi, sAqiLabel);
			else
				text += ";";

			info5d = getForeCastInfo(weathers, 1);
			if (info5d != null)
				text += "明天," + info5d;

			info5d = getForeCastInfo(weathers, 2);
			if (info5d != null)
				text += ";后天," + info5d;

			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

	private String thridDays(SWA_WeatherEntity info, int aqi) {
		String text = "三天预报文字出错";
		try
		{
			String place = info.getAreaInfo().getNameCn();
			String sAqiLabel = AqiUtils.gradeLabel(aqi);
			text = String.format("小鱼天气为您播报：%s,今天,",place);
			SWA_Forecast5dInfo weathers = info.getDayWeathers();
			String info5d = getForeCastInfo(weathers,0);
			if(info5d!=null)
				text += info5d;
			// The AQI clause is added unconditionally, as in the other int-based builders.
			text += String.format(",空气指数%d,%s;",aqi,sAqiLabel);
			info5d = getForeCastInfo(weathers, 1);
			if(info5d!=null)
				text += "明天,"+info5d;

			info5d = getForeCastInfo(weathers, 2);
			if(info5d!=null)
				text += ";后天,"+info5d;
			text += ".";
		}
		catch (Exception e)
		{

		}
		return text;
	}

}
