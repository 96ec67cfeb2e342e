/*
 * Handles fixes from the BDLocation SDK for SelectCityActivity. For the three accepted location
 * types it stores coordinates, district, city name and a composed address in AppSettings. It then
 * asks the geo service to resolve an area, and CityUpdateView handles the reply. Any other type
 * closes the dialog, shows a failure toast and marks location finished and failed.
 */
package cn.belletor.cig.uair2.activity;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.iaf.framework.e.a_2;

class MyLocationListener implements BDLocationListener {
	final SelectCityActivity activity;

	MyLocationListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		int locationResult = location.getLocType();
		a_2.c("loctype:" + locationResult);
		// Only these three type codes take the success path; every other code is treated as a
		// failure.
		if (61 == locationResult || 68 == locationResult || 161 == locationResult) {

			AppSettings.setCurrentLng(String.valueOf(location.getLongitude()));
			AppSettings.setCurrentLat(String.valueOf(location.getLatitude()));
			AppSettings.setCurrentDistrict(location.getDistrict());
			// Street and number are appended only when a district exists, e.g. district A, street
			// B, number 7 gives "AB7". With no district the address stays empty and falls back to
			// the city.
			String currentAddress = "";
			if (!TextUtils.isEmpty(location.getDistrict())) {
				currentAddress += location.getDistrict();
				if (!TextUtils.isEmpty(location.getStreet())) {
					currentAddress += location.getStreet();
				}
				if (!TextUtils.isEmpty(location.getStreetNumber())) {
					currentAddress += location.getStreetNumber();
				}
			}

			String curCity = location.getCity();

			if (!TextUtils.isEmpty(curCity)) {
				// A single trailing 市 character is removed before the name is stored.
				if (curCity.endsWith("市")) {
					curCity = curCity.substring(0, curCity.length() - 1);
				}
				AppSettings.setCurrentCityName(curCity);
			}
			if (!TextUtils.isEmpty(currentAddress)) {
				AppSettings.setCurrentAddress(currentAddress);
			} else if (!TextUtils.isEmpty(curCity)) {
				AppSettings.setCurrentAddress(curCity);
			}

			a_2.d("lng:" + location.getLongitude());
			a_2.d("lat:" + location.getLatitude());
			a_2.d("city:" + location.getCity());
			a_2.d("street:" + location.getStreet());
			a_2.d("district:" + location.getDistrict());
			a_2.d("addr:" + location.getAddrStr());

			// locationSuccess is left unchanged here; CityUpdateView sets it once the area lookup
			// returns.
			activity.isLocationFinished = true;
			activity.geoController.getCityInfoByLocation(new CityUpdateView(activity),
					String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())); // 根据定位解析对应的区域编码
		} else {
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			a_2.d("定位失败! loactionResult:" + locationResult);
			activity.showMsgToast("定位失败");

			activity.isLocationFinished = true;
			activity.locationSuccess = false;
		}
	}
}
