/*
 * Wraps one shared Baidu LocationClient built on the application context and configured for
 * high-accuracy gcj02 fixes with address lookup. Callers register a BDLocationListener to receive
 * results, optionally change the scan span or the address option, and then call requestLocation.
 * That call starts the client the first time and asks for a fresh fix after that.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.app.UAirApplication;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import net.iaf.framework.log.Logger;

/**
 * 百度定位
 * 
 */
public class LocationHelper {

	private static LocationHelper instance;

	private LocationClient locationClient;
	/** 定位前后两次扫描的间隔时间 */
	private int scanSpan = 0;

	/**
	 * 百度定位
	 *
	 */
	private LocationHelper() {
		// The client is tied to the application context, so the single instance can outlive any
		// activity that uses it.
		locationClient = new LocationClient(UAirApplication.getInstance());
		initOption();
	}

	/**
	 * Creates the instance lazily on first use and returns the same instance afterwards.
	 */
	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		// Only the field is reset here; the client keeps whatever scan span setScanSpan last
		// applied to its options.
		instance.scanSpan = 0;
		return instance;
	}

	private void initOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setScanSpan(scanSpan);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(false);// 可选，设置是否需要设备方向结果
		locationClient.setLocOption(option);
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
		// The option is read back from the client, changed and set again, so the other settings
		// chosen in initOption are kept.
		LocationClientOption option = locationClient.getLocOption();
		option.setScanSpan(this.scanSpan);
		locationClient.setLocOption(option);
	}

	public void registerListener(BDLocationListener listener) {
		locationClient.registerLocationListener(listener);
	}

	public void setNeedAddress(boolean needAddress) {
		LocationClientOption option = locationClient.getLocOption();
		option.setIsNeedAddress(needAddress);
		locationClient.setLocOption(option);
	}

	/**
	 * On the first call the client is started; on later calls, while it is still started, a new
	 * request is issued and its integer result is logged.
	 */
	public void requestLocation() {
		if (!locationClient.isStarted()) {
			locationClient.start();
		} else {
			int test = locationClient.requestLocation();
			Logger.log("result:" + test);
		}
	}

	public void unregisterListener(BDLocationListener listener) {
		 locationClient.unRegisterLocationListener(listener);
	}

}
