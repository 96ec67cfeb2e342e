/*
 * Handles the current heat-map data for the selected city. It stores the result on the fragment
 * and computes the bounding box of all points. It sets both the current and the history bounds to
 * that box, and drawing waits until the map view has a width.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;

import cn.belletor.cig.uair2.entity.GetHeatMapCurrentAQI;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import net.iaf.framework.controller.UpdateViewCallback;
import net.iaf.framework.exception.IException;

class HeatMapAQIUpdateView extends UpdateViewCallback<GetHeatMapCurrentAQI> {

    final AirMapFragment fragment;

    HeatMapAQIUpdateView(AirMapFragment aqi_FragmentMap) {
        this.fragment = aqi_FragmentMap;
    }

    @Override
    public void onException(IException e) {
        e.printStackTrace();
        fragment.showErrorToast(e);
        fragment.dismissProgressDialog();
    }

    @Override
    public void onPostExecute(GetHeatMapCurrentAQI result) {
        // A successful load resets the shared retry counter.
        AirMapFragment.sRetryCount = 0;
        // Stored before drawing because message 100 later redraws from this field, not from the
        // local result.
        fragment.mHeatMapAQI = result;
        Log.i("HeatMap", result.getCityID() + result.getPoints());

        ArrayList<HeatMapPointEntity> heatMapPointEntityList = result.getPoints();
        // No points means there are no bounds to draw; the progress dialog is closed and the
        // bounds keep their old values.
        if (heatMapPointEntityList.isEmpty()) {
            fragment.dismissProgressDialog();
            return;
        }
        double lat_min = heatMapPointEntityList.get(0).getLat_min();
        double lat_max = heatMapPointEntityList.get(0).getLat_max();
        double lng_min = heatMapPointEntityList.get(0).getLng_min();
        double lng_max = heatMapPointEntityList.get(0).getLng_max();

        // Takes the outer envelope of every point's cell, e.g. cells spanning lat 30.0–30.1 and
        // 30.2–30.3 give lat_min 30.0 and lat_max 30.3.
        for (HeatMapPointEntity p : heatMapPointEntityList) {
            if (p.getLat_min() < lat_min) {
                lat_min = p.getLat_min();
            }
            if (p.getLat_max() > lat_max) {
                lat_max = p.getLat_max();
            }
            if (p.getLng_min() < lng_min) {
                lng_min = p.getLng_min();
            }

            if (p.getLng_max() > lng_max) {
                lng_max = p.getLng_max();
            }
        }

        fragment.mSouthWestCurrent = new LatLng(lat_min, lng_min);
        fragment.mNorthEastCurrnet = new LatLng(lat_max, lng_max);
        // History frames reuse these bounds, so HistroyAQIUpdateView computes its own only while
        // these are still null.
        fragment.mSouthWestHistory = fragment.mSouthWestCurrent;
        fragment.mNorthEastHistory = fragment.mNorthEastCurrnet;

        // Width 0 means the view is not laid out yet; message 100 retries showHeatMap after one
        // second.
        if (fragment.mAirMapView.getWidth() == 0) {
            fragment.mHandler.sendEmptyMessageDelayed(100, 1000);
        } else {
            fragment.showHeatMap(result);
        }
    }
}
