/*
 * Callback for one history frame request, tagged with its slot mPos. It stamps the returned
 * readings with times spread across the past day and fills in history bounds if the current data
 * has not set them. It then hands rendering to a HistroyAQIUpdateViewThread. A failed request
 * still counts as a finished task, so checkAllTaskDone can fire once every frame has either
 * rendered or failed.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.GetHeatMapHistoryAQI;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

import net.iaf.framework.controller.UpdateViewCallback;
import net.iaf.framework.exception.IException;

class HistroyAQIUpdateView extends UpdateViewCallback<GetHeatMapHistoryAQI> {

    final AirMapFragment fragment;
    /**
     * Slot index in historyBitmaps and historyHeatMapUtils that this frame fills.
     */
    int mPos = 0;

    public HistroyAQIUpdateView(AirMapFragment aqi_FragmentMap, int pos) {
        this.fragment = aqi_FragmentMap;
        this.mPos = pos;
    }

    @Override
    public void onException(IException e) {
        // Locks the fragment as the render threads do, since they all update mTaskDoneCount.
        synchronized (fragment) {
            fragment.mTaskDoneCount++;
            fragment.checkAllTaskDone();
        }
    }

    @Override
    public void onPostExecute(GetHeatMapHistoryAQI result) {
        // Spaces readings evenly over the 24 hours ending now. With 4 readings the step is
        // 86,400,000 / 4 = 21,600,000 ms, so index 0 is 24 hours ago and index 3 is 6 hours ago.
        // An empty list skips the loop.
        for (int i = 0; i < result.getCityAQI().size(); i++) {
            result.getCityAQI().get(i).setDateTime(new Date(new Date().getTime() - (long) ((1000 * 60 * 60 * 24) / result.getCityAQI().size()) * (result.getCityAQI().size() - i)).toString());
        }

        // Only fills bounds when none exist yet; the points of the first reading in this frame
        // then set them for all frames.
        if (fragment.mSouthWestHistory == null || fragment.mNorthEastHistory == null) {
            if (result.getCityAQI().size() > 0 && !result.getCityAQI().get(0).getPoints().isEmpty()) {
                ArrayList<HeatMapPointEntity> heatMapPointEntityList = result.getCityAQI().get(0).getPoints();
                double lat_min = heatMapPointEntityList.get(0).getLat_min();
                double lat_max = heatMapPointEntityList.get(0).getLat_max();
                double lng_min = heatMapPointEntityList.get(0).getLng_min();
                double lng_max = heatMapPointEntityList.get(0).getLng_max();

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
                fragment.mSouthWestHistory = new LatLng(lat_min, lng_min);
                fragment.mNorthEastHistory = new LatLng(lat_max, lng_max);
            }
        }

        // Rendering runs off the callback thread; the thread fills the bitmap slot and updates the
        // task counter.
        new HistroyAQIUpdateViewThread(this, result).start();
    }
}
