/*
 * Handles each location result from the Baidu location SDK. For the accepted result types, it
 * stores longitude, latitude, district, city name and a composed address in AppSettings. It then
 * passes the coordinates and the stored address to the FootmarkRecorder and asks it to request
 * geocoding. Every other result type is only logged as an error, and nothing is stored or
 * forwarded.
 */
package cn.belletor.cig.uair2.util;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.belletor.cig.uair2.app.AppSettings;
import net.iaf.framework.log.Logger;

/**
 * 接收定位结果并保存当前位置信息
 */
class LocationReceiver implements BDLocationListener {

    final FootmarkRecorder loader;

    LocationReceiver(FootmarkRecorder loader) {
        this.loader = loader;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.info("onReceiveLocation"+"----"+loader.footmarkDbName);
        int loctype = location.getLocType();
        Logger.debug("loctype:" + loctype);
        // 只处理这几种定位结果类型
        if (61 == loctype
                || 68 == loctype
                || 161 == loctype) {
            AppSettings.setCurrentLng(String.valueOf(location.getLongitude()));
            AppSettings.setCurrentLat(String.valueOf(location.getLatitude()));
            AppSettings.setCurrentDistrict(location.getDistrict());
            // Street and street number are appended only when a district exists, with no
            // separators: district "A", no street and number "5" give "A5", while a missing
            // district leaves the string empty.
            String locatedAddress = "";
            if (!TextUtils.isEmpty(location.getDistrict())) {
                locatedAddress += location.getDistrict();
                if (!TextUtils.isEmpty(location.getStreet())) {
                    locatedAddress += location.getStreet();
                }
                if (!TextUtils.isEmpty(location.getStreetNumber())) {
                    locatedAddress += location.getStreetNumber();
                }

            }

            String cityName = location.getCity();
            if (!TextUtils.isEmpty(cityName)) {
                // A trailing 市 is removed before storing, so "北京市" is saved as "北京"; an empty city
                // name leaves the previously stored city unchanged.
                if (cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                    AppSettings.setCurrentCityName(cityName);
                } else {
                    AppSettings.setCurrentCityName(cityName);
                }
            }

            if (!TextUtils.isEmpty(locatedAddress)) {
                AppSettings.setCurrentAddress(locatedAddress);
            } else if (!TextUtils.isEmpty(cityName)) {
                AppSettings.setCurrentAddress(cityName);
            }
            loader.saveLocation(location.getLongitude(), location.getLatitude(), AppSettings.getCurrentAddress());

            Logger.debug("type:" + location.getNetworkLocationType());
            Logger.debug("time:" + location.getTime());
            Logger.debug("lng:" + location.getLongitude());
            Logger.debug("lat:" + location.getLatitude());
            Logger.debug("city:" + location.getCity());
            Logger.debug("street:" + location.getStreet());
            Logger.debug("district:" + location.getDistrict());
            Logger.debug("addr:" + location.getAddrStr());
            // Geocoding is requested only after the location has been saved to the recorder.
            loader.requestGeocode();
        } else {
            Logger.error("定位失败! loactionResult:" + loctype+loader.footmarkDbName);
        }

    }


}
