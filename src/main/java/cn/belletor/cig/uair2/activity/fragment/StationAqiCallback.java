/*
 * Receives the current AQI for a station area and stores it on the fragment. On an exception or an
 * empty result it shows an error text. It redraws the overlay only while tab 1 is active.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;

import cn.belletor.cig.uair2.entity.GetAreaCurrentAQIEntity;

import net.iaf.framework.callback.TaskCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.exception.NoNetworkException;

class StationAqiCallback extends TaskCallback<GetAreaCurrentAQIEntity> {
    final AirMapFragment fragment;

    StationAqiCallback(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    public void onException(IException e) {
        e.printStackTrace();

        fragment.station_error_info.setVisibility(View.VISIBLE);
        // Network failures get their own message. Every other exception shows the no-data message.
        if (e instanceof NoNetworkException) {
            fragment.station_error_info.setText("无法连接到网络");
        } else {
            fragment.station_error_info.setText("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧");
        }

    }

    @Override
    public void onPostExecute(GetAreaCurrentAQIEntity AreaCurrentAQIEntity) {
        // Stored even when null, so an empty result replaces the previous entity.
        fragment.mStationAreaAQIEntity = AreaCurrentAQIEntity;

        if (AreaCurrentAQIEntity == null) {
            fragment.station_error_info.setVisibility(View.VISIBLE);
            fragment.station_error_info.setText("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧");
        } else {
            fragment.station_error_info.setVisibility(View.INVISIBLE);
            // On other tabs the data is kept but the map is left alone. Clearing before
            // initOverlay removes the old markers.
            if (fragment.mCurrentTab == 1) {
                fragment.clear();
                fragment.initOverlay(AreaCurrentAQIEntity);
            }
        }
    }

}
