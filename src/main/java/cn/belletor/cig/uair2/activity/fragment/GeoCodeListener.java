/*
 * Handles a forward geocode result. It centers the map on the returned coordinates and destroys
 * the coder. On tab 0, with a heat-map city selected, it starts loading data. The history flag
 * chooses between two paths: a current-AQI request, which first clears the stored history frames,
 * or the history load.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import net.iaf.framework.util.LogUtil;

class GeoCodeListener implements OnGetGeoCoderResultListener{
    final AirMapFragment fragment;
    final GeoCoder coder;
    final boolean history;

    GeoCodeListener(AirMapFragment fragment, GeoCoder coder, boolean history) {
        this.fragment=fragment;
        this.coder=coder;
        this.history=history;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A missing result or location is only logged, and the map is not moved.
        if (result == null || result.getLocation() == null) {
            LogUtil.d("GeoCodeResult is null");
            return;
        }

        Log.i("GeoCodeResult:", "lat:" + result.getLocation().latitude);
        Log.i("GeoCodeResult", "lng:" + result.getLocation().longitude);
        fragment.setCenter(result.getLocation().latitude, result.getLocation().longitude);

        // The coder is destroyed once a result with a location has arrived.
        coder.destroy();
        /* 地址转换坐标成功添加标识 */
        if (fragment.mCurrentTab == 0) {
            if (fragment.mHeatSelectedCity == null) {
                /* 当前地图不可显示，作对当前地图图层更新为空，以达到地图不显示的效果 */
                fragment.mHeatMapBitmapCurrent = null;
            } else {
                // Records that the map now sits on the selected city.
                fragment.isMovededToCity = true;
                // The current-data path re-enables the play button and clears history state before
                // requesting fresh AQI.
                if(!history) {
                    fragment.heat_btn_play.setOnClickListener(fragment);

                    //重置任务计数
                    fragment.mTaskDoneCount = 0;
                    //重置
                    for (int i = 0; i < fragment.historyBitmaps.size(); i++) {
                        // Null entries and bitmaps that are already recycled are skipped. The rest
                        // are recycled before the list is emptied.
                        Bitmap bitmap = fragment.historyBitmaps.get(i);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    fragment.historyBitmaps.clear();

                    // Cancelling this dialog stops the controller request through
                    // GeoCodeCancelListener.
                    fragment.showProgressDialogCancel("获取数据中...",new GeoCodeCancelListener(this));
                    //更新热力图
                    fragment.mHeatMapController.getHeatMapCurrentAqi(new HeatMapAQIUpdateView(fragment), fragment.mHeatSelectedCity.getCityId());
                }else{
                    // The history path loads history AQI data instead of current data.
                    fragment. getHistoryAQIData();
                }
            }
        }
    }

    /**
     * Reverse geocode results are ignored.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
    }

}
