/*
 * Handles the weather lookup for a searched place. On success it centers the map on the area's
 * coordinates and requests that city's current AQI through the fragment's callback. It also shows
 * the city name and hides the search layout.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;
import android.view.View;

import cn.belletor.cig.uair2.entity.SWA_AreaInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import net.iaf.framework.callback.TaskCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.exception.NoNetworkException;
import net.iaf.framework.exception.ServerException;

class WeatherCallback extends TaskCallback<SWA_WeatherEntity> {
    final AirMapFragment fragment;

    WeatherCallback(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    public void onException(IException e) {
        Log.d("debug", "callback2 onException========");

        fragment.station_error_info.setVisibility(View.VISIBLE);
        // Only network and server errors set a message. Any other exception shows the error view
        // with whatever text it already held.
        if (e instanceof NoNetworkException) {
            fragment.station_error_info.setText("无法连接到网络");
        } else if (e instanceof ServerException) {
            fragment.station_error_info.setText("服务异常，请稍后重试");
        }
    }

    @Override
    public void onPostExecute(SWA_WeatherEntity entity) {

        // A null entity changes nothing, and no AQI request is made.
        if (entity != null) {
            SWA_AreaInfo info = entity.getAreaInfo();

            // The area's coordinates arrive as strings and are parsed to doubles before centering.
            fragment.setCenter(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude()));
            // The AQI is requested by the city's Chinese name, and the result goes to the
            // fragment's callback.
            fragment.mHeatMapController.getAreaCurrentAqi(fragment.callback,
                    info.getCityNameCn());

            fragment.station_current_city.setText(info.getCityNameCn());
            fragment.hideSearchlayout();
        }
    }


}
