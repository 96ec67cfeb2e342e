/*
 * Renders one history frame into a bitmap on a background thread while holding the fragment's
 * monitor. It takes the bounding box of the first reading's points and projects its corners to
 * screen pixels with the map's current projection. It then asks the slot's heat map renderer for a
 * bitmap of that pixel size and offset, and stores it in historyBitmaps. Afterwards it either
 * reports cancellation through message 500 or counts the task as done.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.graphics.Point;

import cn.belletor.cig.uair2.entity.GetHeatMapHistoryAQI;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

class HistroyAQIUpdateViewThread extends Thread {

    /**
     * Supplies the fragment and the slot index mPos.
     */
    final HistroyAQIUpdateView view;
    final GetHeatMapHistoryAQI result;

    HistroyAQIUpdateViewThread(HistroyAQIUpdateView histroyAQIUpdateView, GetHeatMapHistoryAQI histroyAQI) {
        this.view = histroyAQIUpdateView;
        this.result = histroyAQI;
    }

    // One frame at a time: the eleven threads share historyBitmaps and mTaskDoneCount.
    @Override
    public void run() {
        synchronized (view.fragment) {
            render();
        }
    }

    private void render() {
        // A missing or empty result, or one without points, stores null in the slot. Message 400
        // skips null frames during playback.
        if (result != null && result.getCityAQI() != null && !result.getCityAQI().isEmpty()
                && !result.getCityAQI().get(0).getPoints().isEmpty()) {
            // The projection reflects the map's zoom and position at render time, so pixel sizes
            // match what is on screen then.
            Projection projection = view.fragment.mAirBaiduMap.getProjection();
            view.fragment.historyHeatMapUtils.get(view.mPos).setProjection(projection);
            double lat_min;
            double lat_max;
            double lng_min;
            double lng_max;

            ArrayList<HeatMapPointEntity> heatMapPointEntityList = result.getCityAQI().get(0).getPoints();
            lat_min = heatMapPointEntityList.get(0).getLat_min();
            lat_max = heatMapPointEntityList.get(0).getLat_max();
            lng_min = heatMapPointEntityList.get(0).getLng_min();
            lng_max = heatMapPointEntityList.get(0).getLng_max();

            // Same envelope over all cells as in the current-data path.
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


            LatLng southwest = new LatLng(lat_min, lng_min);
            LatLng northeast = new LatLng(lat_max, lng_max);

            Point southwest_pinx = projection
                    .toScreenLocation(southwest);
            Point northeast_pinx = projection
                    .toScreenLocation(northeast);

            // Screen y grows downward, so the south-west corner has the larger y. With SW at (100,
            // 800) and NE at (500, 200), width is 400, height is 600 and the top-left offset is
            // (100, 200).
            int width = northeast_pinx.x - southwest_pinx.x;
            int height = southwest_pinx.y - northeast_pinx.y;

            view.fragment.historyBitmaps.put(view.mPos, view.fragment.historyHeatMapUtils.
                    get(view.mPos).render(width, height, southwest_pinx.x, northeast_pinx.y, heatMapPointEntityList));
        } else {
            view.fragment.historyBitmaps.put(view.mPos, null);
        }

        // On cancel the counter is reset instead of incremented, and checkAllTaskDone is not
        // called; message 500 only closes the progress dialog.
        if (view.fragment.mCanceled) {
            view.fragment.mHandler.sendEmptyMessage(500);
            view.fragment.mTaskDoneCount = 0;
        } else {
            view.fragment.mTaskDoneCount++;
            view.fragment.checkAllTaskDone();
        }
    }
}
