/*
 * Runs the map's timed steps on the looper passed in, dispatching on msg.what. Messages 200 and
 * 600 zoom out by half a level every 200 ms until all current or history points fit, then start
 * heat map creation or playback. Message 100 redraws the current heat map, 300 draws the current
 * bitmap as a ground overlay, and 500 closes the progress dialog. Message 400 steps playback one
 * frame every 500 ms, reading and writing fragment fields and map views directly.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import net.iaf.framework.log.Logger;

class MyHandler extends Handler {

    final AirMapFragment fragment;

    /**
     * The looper given here decides which thread runs handleMessage.
     */
    public MyHandler(AirMapFragment airMapFragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = airMapFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                if (!fragment.isAllPointInScreen()) {
                    MapStatus mapStatusorg = fragment.mAirBaiduMap.getMapStatus();
                    Logger.info("mapStatusorg.zoom:" + mapStatusorg.zoom);

                    // Builds a status with only the zoom set, lowering it by 0.5 each round, e.g.
                    // 12.0, then 11.5, then 11.0.
                    MapStatusUpdate localtionMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapStatusorg.zoom - 0.5f).build());

                    fragment.mAirBaiduMap.setMapStatus(localtionMapStatusUpdate);
                    // Loops through the queue, leaving 200 ms between checks, and ends once
                    // isAllPointInScreen is true.
                    fragment.mHandler.sendEmptyMessageDelayed(200, 200);
                } else {
                    fragment.startCreateHeatMap();
                }
                break;
            case 100:
                fragment.showHeatMap(fragment.mHeatMapAQI);
                break;
            case 500:
                fragment.dismissProgressDialog();
                break;
            case 300:
                fragment.dismissProgressDialog();
                // The overlay is stretched over the current bounds taken from the current data.
                LatLngBounds GROUND_OVERLAYS_BOUNDS = new LatLngBounds.Builder().include(fragment.mNorthEastCurrnet).include(fragment.mSouthWestCurrent).build();
                BitmapDescriptor mAirBitmap = BitmapDescriptorFactory.fromBitmap(fragment.mHeatMapBitmapCurrent);
                // Every overlay built in this handler uses transparency 0.8.
                OverlayOptions ooGround = new GroundOverlayOptions().positionFromBounds(GROUND_OVERLAYS_BOUNDS).image(mAirBitmap).transparency(0.8f);

                // Clearing first leaves only one overlay on the map.
                fragment.mAirBaiduMap.clear();
                fragment.mAirBaiduMap.addOverlay(ooGround);

                break;
            case 400:
                // Once isHeatMapPlaying is false, a pending 400 does nothing and the loop ends.
                if (fragment.isHeatMapPlaying) {
                    // Positions 0 to 10 show history slots and 11 shows the current bitmap;
                    // position 12 ends playback through stopPlay.
                    if (fragment.mCurrentProgressPos < 12) {
                        if (fragment.mCurrentProgressPos == 11) {
                            if (fragment.mHeatMapBitmapCurrent != null && !fragment.mHeatMapBitmapCurrent.isRecycled()) {
                                Logger.debug("show current");
                                LatLngBounds GROUND_OVERLAYS_BOUNDS2 = new LatLngBounds.Builder().include(fragment.mNorthEastCurrnet).include(fragment.mSouthWestCurrent).build();
                                BitmapDescriptor mAirBitmap2 = BitmapDescriptorFactory.fromBitmap(fragment.mHeatMapBitmapCurrent);
                                OverlayOptions ooGround2 = new GroundOverlayOptions().positionFromBounds(GROUND_OVERLAYS_BOUNDS2).image(mAirBitmap2).transparency(0.8f);
                                fragment.mAirBaiduMap.clear();
                                fragment.mAirBaiduMap.addOverlay(ooGround2);
                            }
                        } else {
                            Bitmap bitmap = fragment.historyBitmaps.get(fragment.mCurrentProgressPos);
                            // A null or recycled frame leaves the previous overlay on the map
                            // while the progress still advances.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Logger.debug("show history");
                                LatLngBounds GROUND_OVERLAYS_BOUNDS3 = new LatLngBounds.Builder().include(fragment.mNorthEastHistory).include(fragment.mSouthWestHistory).build();
                                BitmapDescriptor mAirBitmap3 = BitmapDescriptorFactory.fromBitmap(bitmap);
                                OverlayOptions ooGround3 = new GroundOverlayOptions().positionFromBounds(GROUND_OVERLAYS_BOUNDS3).image(mAirBitmap3).transparency(0.8f);
                                fragment.mAirBaiduMap.clear();
                                fragment.mAirBaiduMap.addOverlay(ooGround3);
                            }
                        }

                        // Progress is position over 11, e.g. position 5 gives 5 / 11 * 100 =
                        // 45.45, truncated to 45; position 11 gives 100.
                        fragment.heat_progress_bar.setProgress((int) (((float) fragment.mCurrentProgressPos / (float) 11) * 100));
                        fragment.heat_progress_bar.invalidate();
                        fragment.mCurrentProgressPos++;
                        // Schedules the next frame 500 ms later, so a full run of 12 frames takes
                        // about six seconds.
                        fragment.mHandler.sendEmptyMessageDelayed(400, 500);
                    } else {
                        fragment.stopPlay();
                    }
                }
                break;
            case 600://更新地图缩放等级
                if (!fragment.isAllHistoryPointInScreen()) {
                    MapStatus mapStatusorg2 = fragment.mAirBaiduMap.getMapStatus();
                    Logger.info("mapStatusorg.zoom:" + mapStatusorg2.zoom);

                    MapStatusUpdate localtionMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapStatusorg2.zoom - 0.5f).build());

                    fragment.mAirBaiduMap.setMapStatus(localtionMapStatusUpdate);
                    fragment.mHandler.sendEmptyMessageDelayed(600, 200);
                } else {
                    // Playback starts only after the history bounds fit on screen.
                    fragment.mHandler.sendEmptyMessage(400);
                }
                break;
            default:
        }

    }
}
