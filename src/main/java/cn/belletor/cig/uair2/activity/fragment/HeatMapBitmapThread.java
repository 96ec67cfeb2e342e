/*
 * Renders the heat-map bitmap off the UI thread from the current AQI points and the stored map
 * bounds. It then sends message 300 to the fragment's handler, whether or not a new bitmap was
 * drawn.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.mapapi.map.Projection;

class HeatMapBitmapThread extends Thread {
    final AirMapFragment fragment;

    HeatMapBitmapThread(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        // An existing bitmap is kept. Callers set this field to null to force a fresh render.
        if (fragment.mHeatMapBitmapCurrent == null) {
			/* 计算当前地图的 Projection 参数 */
            Projection projection = fragment.mAirBaiduMap.getProjection();
            fragment.mHeatMapUtil.setProjection(projection);
            Point currentNorthEastPoint = projection.toScreenLocation(fragment.mSouthWestCurrent);
            Point currentSouthWestPoint = projection.toScreenLocation(fragment.mNorthEastCurrnet);
            // The x difference between the two projected corners gives the width, and the y
            // difference gives the height. For example, points (100,800) and (600,200) give width
            // 500, height 600, and a render origin of (100,200).
            int mapWidth = currentSouthWestPoint.x - currentNorthEastPoint.x;
            int mapHeight = currentNorthEastPoint.y - currentSouthWestPoint.y;

            Bitmap currentHeatMapBitmap = fragment.mHeatMapUtil.render(mapWidth, mapHeight,
                    currentNorthEastPoint.x, currentSouthWestPoint.y,
                    fragment.mHeatMapAQI.getPoints());
            fragment.mHeatMapBitmapCurrent = currentHeatMapBitmap;
        }
        fragment.mHandler.sendEmptyMessage(300);

    }

}
