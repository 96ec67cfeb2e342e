/*
 * Decides, each time RefreshTask posts message 10, whether to request weather for the first stored
 * city. The request's reply goes to a WeatherEntityCallback, which saves it through UAirService
 * and then chains the air-quality request.
 */
package cn.belletor.cig.uair2.service;

import android.os.Handler;
import android.os.Message;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;

class RefreshHandler extends Handler {

    final UAirService airService;

    RefreshHandler(UAirService uAirService) {
        airService = uAirService;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 10 is handled; any other what value is dropped.
        if (10 == msg.what) {
            if (AppSettings.isUpdateData()) {
                boolean isAvailable = net.iaf.framework.e.d.b(airService);
                boolean isWifi = AppSettings.isWifi();
                // When isWifi and isAvailable are both true, the tick ends without any request.
                if (isWifi && isAvailable) {
                    return;
                }
                else {

                    String start = AppSettings.getUpdateDataBegin();
                    String end = AppSettings.getUpdateDataEnd();
                    // Computed before the all-day check, but only used when the window is not
                    // 00:00 to 00:00.
                    boolean flag = NumberParser.isInTimeRange(start , end);

                    // A begin and end of both "00:00" counts as the whole day, so the time check
                    // is skipped. Any other pair fetches only when the current time falls in
                    // range.
                    if (start.equals("00:00") && end.equals("00:00")) {
                        ArrayList<CityArea> cityAreas = CityAreaStore.getInstance().getCityAreas();
                        // With no stored city there is no area id to request, so the tick is
                        // skipped.
                        if (cityAreas.size() == 0) {
                            return;
                        }
                        CityArea cityArea = cityAreas.get(0);
                        airService.weatherFetcher.getAqi(new WeatherEntityCallback(airService) , cityArea.getAreaid());
                    }
                    else if (flag) {
                        ArrayList<CityArea> cityAreas = CityAreaStore.getInstance().getCityAreas();
                        if (cityAreas.size() == 0) {
                            return;
                        }
                        CityArea cityArea = cityAreas.get(0);
                        airService.weatherFetcher.getAqi(new WeatherEntityCallback(airService) , cityArea.getAreaid());
                    }
                }
            }
        }
    }
}
