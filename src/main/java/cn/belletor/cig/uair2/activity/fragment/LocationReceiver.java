/*
 * Receives one location fix requested by refreshInBackGound and unregisters itself at once, so it
 * handles only that fix. On a success code, it saves coordinates, city name and a short address to
 * AppSettings and starts the city lookup that continues in GeoCityCallback. Any other code only
 * logs and sends a bare message 17 to the fragment's handler.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.LocationHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.iaf.framework.e.a_2;

class LocationReceiver
	implements BDLocationListener
{
	final AttentionDetailFragment fragment;

	LocationReceiver(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onReceiveLocation(BDLocation bdLocation)
	{
		LocationHelper.getInstance().unregisterListener(this);
		int loactionResult = bdLocation.getLocType();
		a_2.c("loctype:" + loactionResult);
		// Only result codes 61, 68 and 161 are treated as a usable fix.
		if ((61 == loactionResult) || (68 == loactionResult) || (161 == loactionResult))
		{
			AppSettings.setCurrentLng(String.valueOf(bdLocation.getLongitude()));
			AppSettings.setCurrentLat(String.valueOf(bdLocation.getLatitude()));
			// The address is built only when a district is present, appending street and street
			// number when each is non-empty. Example: district "A", no street and number "5" give
			// "A5".
			String temp = "";
			if (!TextUtils.isEmpty(bdLocation.getDistrict()))
			{
				temp = temp + bdLocation.getDistrict();
				if (!TextUtils.isEmpty(bdLocation.getStreet()))
				{
					temp = temp + bdLocation.getStreet();
				}if (!TextUtils.isEmpty(bdLocation.getStreetNumber()))
				{
					temp = temp + bdLocation.getStreetNumber();
				}
			}
			String city = bdLocation.getCity();
			if (!TextUtils.isEmpty(city)) {
				// A trailing 市 is dropped, so "X市" is stored as "X".
				if (city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
				AppSettings.setCurrentCityName(city);
			}
			// Falls back to the city name when no district-based text was built; with both empty,
			// the stored address stays as it was.
			if (!TextUtils.isEmpty(temp))
				AppSettings.setCurrentAddress(temp);
			else if (!TextUtils.isEmpty(city)) {
				AppSettings.setCurrentAddress(city);
			}

			a_2.c("lng:" + bdLocation.getLongitude());
			a_2.c("lat:" + bdLocation.getLatitude());
			a_2.c("city:" + bdLocation.getCity());
			a_2.c("street:" + bdLocation.getStreet());
			a_2.c("district:" + bdLocation.getDistrict());
			a_2.c("addr:" + bdLocation.getAddrStr());

			// Uses the values just saved, passing longitude before latitude.
			this.fragment.geoController.getCityInfoByLocation(new GeoCityCallback(this), AppSettings.getCurrentLng(), AppSettings.getCurrentLat());
		} else {
			a_2.d("定位失败! loactionResult:" + loactionResult);
			this.fragment.mHandler.sendMessage(this.fragment.mHandler.obtainMessage(17));
		}
	}
}
