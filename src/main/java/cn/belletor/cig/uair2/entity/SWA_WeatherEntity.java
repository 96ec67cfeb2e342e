/*
 * Builds one weather entity from a response that is a JSON array of five objects: air, warnings,
 * area with five-day forecast, hourly and current. Each element is turned back into text and
 * deserialized with GsonUtil into a throwaway SWA_WeatherEntity, and only the fields that element
 * carries are copied into the result. A response that is not such an array is reread as a JSON
 * object, so that a "status" key can surface as ServerException. Cache time and URL come from
 * ApiUrls, and the SOAP parser and method name return null.
 */
package cn.belletor.cig.uair2.entity;

import android.util.Log;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;
import cn.belletor.cig.uair2.util.GsonUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import net.iaf.framework.exception.JsonServerException;
import net.iaf.framework.exception.ServerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 针对请求的五个字段抽象对象集合
 */
public class SWA_WeatherEntity extends BaseJsonEntity<SWA_WeatherEntity> {
	private static final long serialVersionUID = 4731139111621608774L;
	@SerializedName("p")
	private SWA_AirInfo airInfo;// 空气质量
	@SerializedName("w")
	private SWA_EarlyWarningInfo earlyWarningInfo[];// 预警
	@SerializedName("c")
	private SWA_AreaInfo areaInfo;	// 城市信息
	@SerializedName("f")
	private SWA_Forecast5dInfo dayWeathers; // 5天天气预报
	@SerializedName("jh")
	private SWA_HourWeatherInfo hourWeathers[]; // 逐小时天气预报
	@SerializedName("l")
	private SWA_CurrentWeatherInfo currentWeatherInfo;// 实况天气
	
	public SWA_AirInfo getAirInfo() {
		return airInfo;
	}

	public SWA_AreaInfo getAreaInfo() {
		return areaInfo;
	}

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	public SWA_CurrentWeatherInfo getCurrentWeatherInfo() {
		return currentWeatherInfo;
	}

	public SWA_Forecast5dInfo getDayWeathers() {
		return dayWeathers;
	}

	public SWA_EarlyWarningInfo[] getEarlyWarningInfo() {
		return earlyWarningInfo;
	}

	public SWA_HourWeatherInfo[] getHourWeathers() {
		return hourWeathers;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.weatherByAreaUrl;
	}

	@Override
	public SWA_WeatherEntity parseJson2Entity(String json)
			throws ServerException {
		// The result is a new instance, and the object this method is called on is never changed
		// by parsing.
		SWA_WeatherEntity weatherEntity = new SWA_WeatherEntity();
		Log.i("getData", "SWA-weatherEntity parseJson2Entity");
        String air = null, earlyWarning = null, areaInfo = null, hourWeathers = null, currentWeathers = null;
        try {
        	// getJSONObject throws if the array has fewer than five entries or an entry is not an
        	// object, which jumps to the catch with the later strings still null.
        	JSONArray weatherJson = new JSONArray(json);//转为JsonArray
			air = weatherJson.getJSONObject(0).toString() ;
			earlyWarning = weatherJson.getJSONObject(1).toString() ;
			areaInfo = weatherJson.getJSONObject(2).toString() ;
			hourWeathers = weatherJson.getJSONObject(3).toString() ;
			currentWeathers = weatherJson.getJSONObject(4).toString() ;
		} catch (Exception e) {
        	try {
        		// Fallback for error replies sent as an object; text that is neither an array nor
        		// an object becomes JsonServerException.
        		JSONObject jsonObject = new JSONObject(json);//转为JsonObject
				boolean hasServerException = jsonObject.has("status");
				// An object with a "status" key becomes ServerException, but an object without one
				// is not rethrown, so parsing goes on with whichever strings were read before the
				// failure.
				if(hasServerException){
					throw new ServerException();
				}
			} catch (JSONException e1) {
				throw new JsonServerException();
			}
		}
        try {
        	// Every element is parsed as a whole SWA_WeatherEntity, and Gson fills only the
        	// members whose keys appear in that element, leaving the rest null.
        	SWA_WeatherEntity airEntity = GsonUtil.fromJson(air, SWA_WeatherEntity.class);
    		SWA_WeatherEntity earlyWarningEntity = GsonUtil.fromJson(earlyWarning, SWA_WeatherEntity.class);
    		SWA_WeatherEntity areaInfoEntity = GsonUtil.fromJson(areaInfo, SWA_WeatherEntity.class);
    		SWA_WeatherEntity hourWeathersEntity = GsonUtil.fromJson(hourWeathers, SWA_WeatherEntity.class);
    		SWA_WeatherEntity currentWeathersEntity = GsonUtil.fromJson(currentWeathers, SWA_WeatherEntity.class);
    		
    		weatherEntity.airInfo = airEntity.airInfo;
    		weatherEntity.earlyWarningInfo = earlyWarningEntity.earlyWarningInfo;
    		weatherEntity.areaInfo = areaInfoEntity.areaInfo;
    		// The third element supplies both the area info and the five-day forecast, so both are
    		// taken from areaInfoEntity.
    		weatherEntity.dayWeathers = areaInfoEntity.dayWeathers;
    		weatherEntity.hourWeathers = hourWeathersEntity.hourWeathers;
    		weatherEntity.currentWeatherInfo = currentWeathersEntity.currentWeatherInfo;
    		
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Malformed content inside an element is reported the same way as an unparseable
			// response.
			throw new JsonServerException();
		}
		// The stamp is set only after every part has been copied, so a failed parse never gets an
		// update time.
		weatherEntity.setUpdateTime();
		return weatherEntity;
	}

	@Override
	public SWA_WeatherEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}

	public void setAirInfo(SWA_AirInfo airInfo) {
		this.airInfo = airInfo;
	}

	public void setAreaInfo(SWA_AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}
	
	public void setCurrentWeatherInfo(SWA_CurrentWeatherInfo currentWeatherInfo) {
		this.currentWeatherInfo = currentWeatherInfo;
	}

	public void setDayWeathers(SWA_Forecast5dInfo dayWeathers) {
		this.dayWeathers = dayWeathers;
	}

	public void setEarlyWarningInfo(SWA_EarlyWarningInfo[] earlyWarningInfo) {
		this.earlyWarningInfo = earlyWarningInfo;
	}
	
	public void setHourWeathers(SWA_HourWeatherInfo[] hourWeathers) {
		this.hourWeathers = hourWeathers;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the warning and hourly elements rather than the array identities.
		return "SWA_WeatherEntity [airInfo=" + airInfo + ", earlyWarningInfo="
				+ Arrays.toString(earlyWarningInfo) + ", areaInfo=" + areaInfo
				+ ", dayWeathers=" + dayWeathers + ", hourWeathers="
				+ Arrays.toString(hourWeathers) + ", currentWeatherInfo="
				+ currentWeatherInfo + "]";
	}

}
