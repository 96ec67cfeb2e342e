/*
 * Receives location fixes. For accepted fix types it saves the coordinates, district, city name
 * and a composed address to AppSettings, then starts a city lookup by coordinates whose result
 * goes to CityUpdateView. Other fix types show a toast and mark location as finished and failed.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.iaf.framework.log.Logger;

class MyLocationListener implements BDLocationListener {

    final AirMapFragment fragment;

    MyLocationListener(AirMapFragment aqi_FragmentMap) {
        this.fragment = aqi_FragmentMap;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The fix type decides acceptance; only GPS, network and type 68 fixes are used.
        int locationRes = location.getLocType();
        Logger.info("loctype:" + locationRes);

        if (BDLocation.TypeGpsLocation == locationRes
                || 68 == locationRes
                || BDLocation.TypeNetWorkLocation == locationRes) {
            AppSettings.setCurrentLng(String.valueOf(location.getLongitude()));
            AppSettings.setCurrentLat(String.valueOf(location.getLatitude()));
            AppSettings.setCurrentDistrict(location.getDistrict());
            // The address is built only when the district is present, appending the street and
            // street number when non-empty, e.g. district "A", no street and number "5" give "A5".
            String currentDis = "";
            if (!TextUtils.isEmpty(location.getDistrict())) {
                currentDis += location.getDistrict();

                if (!TextUtils.isEmpty(location.getStreet())) {
                    currentDis += location.getStreet();
                }

                if (!TextUtils.isEmpty(location.getStreetNumber())) {
                    currentDis += location.getStreetNumber();
                }
            }
            String currentCity = location.getCity();
            if (!TextUtils.isEmpty(currentCity)) {
                // Removes one trailing character when the name ends with that suffix;
                // CityUpdateView later looks up the trimmed name in mCityController.
                if (currentCity.endsWith("\u5e02")) {
                    currentCity = currentCity.substring(0,
                            currentCity.length() - 1);
                }
                AppSettings.setCurrentCityName(currentCity);
            }

            // Falls back to the city name, and leaves the saved address unchanged when both are
            // empty.
            if (!TextUtils.isEmpty(currentDis)) {
                AppSettings.setCurrentAddress(currentDis);
            } else {
                if (!TextUtils.isEmpty(currentCity)) {
                    AppSettings.setCurrentAddress(currentCity);
                }
            }
            Logger.debug("lng:" + location.getLongitude());
            Logger.debug("lat:" + location.getLatitude());
            Logger.debug("city:" + location.getCity());
            Logger.debug("street:" + location.getStreet());
            Logger.debug("district:" + location.getDistrict());
            Logger.debug("addr:" + location.getAddrStr());

            // Set before the lookup runs; locationSuccess is set later by CityUpdateView.
            fragment.isLocationFinished = true;
            // Longitude is passed before latitude.
            fragment.geoController.getCityInfoByLocation(new CityUpdateView(fragment),
                    String.valueOf(location.getLongitude()),
                    String.valueOf(location.getLatitude()));
        } else {
            Logger.debug("定位失败! loactionResult:" + (locationRes));
            fragment.showMsgToast("定位失败");
            fragment.isLocationFinished = true;
            fragment.locationSuccess = false;
        }
    }
}
