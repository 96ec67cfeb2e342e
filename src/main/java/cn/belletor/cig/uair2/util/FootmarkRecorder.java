/*
 * Singleton that records footmarks. startRecorder registers its LocationReceiver with
 * LocationHelper at a five-minute scan span. saveLocation feeds each fix to FootmarkState and
 * saves the resulting footmark. updatePm25 writes a PM2.5 value into the same state and saves
 * again. requestGeocode turns the stored current position into an area id and asks
 * WeatherDataManager to load that area. The optional listener is told when recording starts and
 * after each save.
 */
package cn.belletor.cig.uair2.util;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;
import cn.belletor.cig.uair2.service2.FootmarkStore;
import cn.belletor.cig.uair2.service2.GeoCityService;

import net.iaf.framework.b.d;
import net.iaf.framework.exception.IException;

/**
 * 足迹记录器：定时定位，把定位点交给 FootmarkState 划分停留和途中，
 * 定位后取当地的天气和空气数据计算PM2.5吸入量，保存到 tb_footmark_list
 */
public class FootmarkRecorder {

	// 定位间隔
	private static final int SCAN_SPAN = 5 * 60 * 1000;

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static FootmarkRecorder instance;

	// 最近一次定位成功的时间
	private static long lastLocatedTime = 0;

	String footmarkDbName = "tb_footmark_list";

	AllWeatherAirInfo weatherInfo;

	LocationCallback listener;

	private boolean recording = false;

	private final FootmarkState footmarkState = new FootmarkState();
	private final FootmarkStore footmarkStore = new FootmarkStore();
	private final WeatherDataManager weatherDataManager = new WeatherDataManager();
	private final GeoCityService geoController = new GeoCityService();
	/**
	 * This receiver is given the recorder and is the object startRecorder registers with
	 * LocationHelper.
	 */
	private final LocationReceiver locationReceiver = new LocationReceiver(this);

	private FootmarkRecorder() {
		// Registered in the private constructor, which getInstance runs only once, so one
		// forwarder serves the singleton.
		weatherDataManager.addListener(new WeatherUpdateForwarder(this));
	}

	public static synchronized FootmarkRecorder getInstance() {
		if (instance == null) {
			instance = new FootmarkRecorder();
		}
		return instance;
	}

	/**
	 * 一个定位间隔内定位成功过
	 */
	public static boolean isRecentlyLocated() {
		// lastLocatedTime starts at 0, so this is false until the first fix. A fix 4 minutes ago
		// gives 240000 < 300000, which is true.
		return System.currentTimeMillis() - lastLocatedTime < SCAN_SPAN;
	}

	public boolean isRecording() {
		return recording;
	}

	public void startRecorder() {
		LocationHelper locationHelper = LocationHelper.getInstance();
		locationHelper.setNeedAddress(true);
		locationHelper.setScanSpan(SCAN_SPAN);
		locationHelper.registerListener(locationReceiver);
		locationHelper.requestLocation();
		// recording is set and the listener is told only after the helper has been configured and
		// asked for a location.
		recording = true;
		if (listener != null) {
			listener.onRecorderStateChanged(true);
		}
	}

	public AllWeatherAirInfo getWeatherInfo() {
		return weatherInfo;
	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	/**
	 * 新的定位点：更新足迹状态并保存
	 */
	void saveLocation(double lng, double lat, String addr) {
		// The time is stamped before the state update, so isRecentlyLocated reflects this fix even
		// if the update or the save throws.
		lastLocatedTime = System.currentTimeMillis();
		footmarkState.onLocationUpdate(lng, lat, addr);
		footmarkStore.saveFootmark(footmarkState.getFootmark());
		if (listener != null) {
			listener.onDbDataUpdateAfterLoc();
			listener.onLocationSuccess();
		}
	}

	/**
	 * 当前位置的天气数据到达：按它的PM2.5计算当前足迹的吸入量并保存
	 */
	void updatePm25(AllWeatherAirInfo data) {
		int pm25 = data.getPM25Int();
		// A negative value counts as no reading: nothing is saved and the listener is not called.
		if (pm25 < 0) {
			return;
		}
		footmarkState.updatePm25(data.latitude, data.longitude, pm25);
		footmarkStore.saveFootmark(footmarkState.getFootmark());
		if (listener != null) {
			listener.onDbDataUpdateAfterLoc();
		}
	}

	/**
	 * 由定位的经纬度查地区，再加载这个位置的天气和空气数据
	 */
	void requestGeocode() {
		geoController.getCityInfoByLocation(new d<GEO_CityEntity>() {
			@Override
			public void onPostExecute(GEO_CityEntity result) {
				// The area id is always overwritten, but the city name is filled in only when none
				// is stored, so an existing name is kept.
				AppSettings.setCurrentAreaId(result.getGeo().getId());
				if (TextUtils.isEmpty(AppSettings.getCurrentCityName())) {
					AppSettings.setCurrentCityName(result.getGeo().getCity());
				}
				weatherDataManager.loadArea(AppSettings.getCurrentAreaId(), true, true);
			}

			@Override
			public void onException(IException e) {
				// Failures are only printed; the stored area and any weather loading stay as they
				// were.
				e.printStackTrace();
			}
		}, AppSettings.getCurrentLng(), AppSettings.getCurrentLat());
	}
}
