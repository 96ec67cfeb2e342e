/*
 * Shows one footmark record, passed in as a Serializable "item" extra, on a Baidu map alongside a
 * PM2.5 summary. For an in-the-way record it fills the inhale text, colour, description and table,
 * then draws start and end markers joined by a line and centred on their midpoint. For a stay or
 * current record it hides the PM2.5 panel and marks only the start point. After the map loads, a
 * handler message repeats every 200 ms and zooms out by 0.5 each time until isAllPointInScreen
 * finds both endpoints inside the visible bounds. mStartPoint and mEndPoint are shared by the line
 * drawing and that check.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.view.PM25TableLayout;

import com.a.a.b_2;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

import net.iaf.framework.activity.BaseActivity;
import net.iaf.framework.util.LogUtil;

public class FootmarkDetailActivity extends BaseActivity {
    private static final String mPageName = "FootPrint/DetailPoint";

    /**
     * What-code of the repeating zoom check; onDestroy removes pending messages with this code.
     */
    private static final int MSG_CHECK_MAP_ZOOM_LEVEL = 600;

    private TextView mTitleText;
    private MapView mMapView;
    private LinearLayout mPM25DetailsLayout;
    private TextView mInhalePm25View;
    private TextView mContentText;
    private TextView mPM25DetailsText;
    private PM25TableLayout mPm25TableLayout;

    private FootmarkEntity mFootmarkEntity;

    BaiduMap mBaiduMap;

    Handler mHandler;

    /**
     * Starting zoom for both draw methods; the zoom loop only ever lowers it from here.
     */
    private float mMapZoomSize = 16.0F;

    /**
     * Set only by drawPointsLineInMap. While either one is null, isAllPointInScreen returns true,
     * so for single-point records the zoom loop stops after its first check.
     */
    private LatLng mStartPoint = null;
    private LatLng mEndPoint = null;

    /**
     * Converts the start coordinates with Double.valueOf, centres the map on them at mMapZoomSize
     * and adds a single start marker. Nothing is drawn when item is null.
     */
    private void drawPointInMap(FootmarkEntity item) {
        if (item != null) {

            mBaiduMap.setMyLocationEnabled(true);

            LatLng startPoint = null;
            try {
                startPoint = new LatLng(Double.valueOf(item.startLatitude), Double.valueOf(item.startLongitude));
            } catch (Exception e) {
                // coordinates that can't be parsed leave the map untouched
                return;
            }

            LatLng point = new LatLng(startPoint.latitude, startPoint.longitude);

            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point)
                    .zoom(mMapZoomSize)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);


            BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_start);
            MarkerOptions startOpt = new MarkerOptions().icon(startIcon).position(startPoint);
            mBaiduMap.addOverlay(startOpt);
        }
    }

    /**
     * Converts both endpoints into the mStartPoint and mEndPoint fields, centres the map on their
     * midpoint, and adds the two markers plus a two-point polyline in the footmark line colour.
     */
    private void drawPointsLineInMap(FootmarkEntity item) {
        if (item != null) {
            mBaiduMap.setMyLocationEnabled(true);
            try {
                // The fields are assigned one at a time, so if only the end conversion throws,
                // mStartPoint is already set while mEndPoint stays null.
                mStartPoint = new LatLng(Double.valueOf(item.startLatitude), Double.valueOf(item.startLongitude));
                mEndPoint = new LatLng(Double.valueOf(item.endLatitude), Double.valueOf(item.endLongitude));
            } catch (Exception e) {
                // coordinates that can't be parsed leave the map untouched
                return;
            }

            ArrayList<LatLng> latLngs = new ArrayList<>();
            latLngs.add(mStartPoint);
            latLngs.add(mEndPoint);

            // Plain average of the two coordinates; for example, start (39.90, 116.30) and end
            // (39.94, 116.40) give a centre of (39.92, 116.35).
            LatLng point = new LatLng((mStartPoint.latitude + mEndPoint.latitude) / 2, (mStartPoint.longitude + mEndPoint.longitude) / 2);

            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point)
                    .zoom(mMapZoomSize)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_start);
            BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_end);
            MarkerOptions startOpt = new MarkerOptions().icon(startIcon).position(mStartPoint).visible(true);
            MarkerOptions endOpt = new MarkerOptions().icon(endIcon).position(mEndPoint).visible(true);
            PolylineOptions polylineOptions = new PolylineOptions()
                    .points(latLngs).color(getResources().getColor(R.color.footmarkDetails_map_line)).visible(true);

            mBaiduMap.addOverlay(startOpt);
            mBaiduMap.addOverlay(endOpt);
            mBaiduMap.addOverlay(polylineOptions);
            // The zoom check is only started once the map has loaded, because isAllPointInScreen
            // relies on the view's width and height, which are zero before layout.
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_MAP_ZOOM_LEVEL,200);
                }
            });
        }
    }

    private void init() {
        // Created first because the load callback registered in drawPointsLineInMap posts to it;
        // it is bound to the main looper, so map updates in handleMessage run on the UI thread.
        mHandler = new MyHandler(getMainLooper());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads back the entity that startActivity below stores under "item".
            mFootmarkEntity = (FootmarkEntity) bundle.getSerializable("item");
        }
        LogUtil.e("footmarkDetails--" + mFootmarkEntity);
        mTitleText = (TextView) findViewById(R.id.txt_comm_title);
        mMapView = (MapView) findViewById(R.id.view_mapview);
        mPM25DetailsLayout = (LinearLayout) findViewById(R.id.layout_pm25Details);
        mInhalePm25View = (TextView) findViewById(R.id.text_inhale);
        mContentText = (TextView) findViewById(R.id.text_content);
        mPM25DetailsText = (TextView) findViewById(R.id.text_pm25Details);
        mPm25TableLayout = (PM25TableLayout) findViewById(R.id.layout_pmTable);

        mBaiduMap = mMapView.getMap();

        mTitleText.setText(mFootmarkEntity.typeName);
        if (FootmarkEntity.FootmarkType.IN_THE_WAY.equals(mFootmarkEntity.footmarkType)) {//途经区域
            // The PM2.5 panel is shown only for a positive inhaled amount; zero or negative hides
            // it.
            if (mFootmarkEntity.getPm25Inhale() <= 0) {
                mPM25DetailsLayout.setVisibility(View.GONE);
            } else {
                mPM25DetailsLayout.setVisibility(View.VISIBLE);
            }
            mInhalePm25View.setText(mFootmarkEntity.getPm25InhaleStr());
            // The colour grade uses inhalePM25 truncated to an int, so 57.8 is graded as 57.
            mInhalePm25View.setTextColor(AqiUtils.gradeColor((int) mFootmarkEntity.inhalePM25));
            mContentText.setText(mFootmarkEntity.getContent());
            mPM25DetailsText.setText(String.format("预计PM2.5吸入量为%s微克。", mFootmarkEntity.getPm25InhaleStr()));
            mPm25TableLayout.setData(mFootmarkEntity);

            drawPointsLineInMap(mFootmarkEntity);
        } else if (FootmarkEntity.FootmarkType.STAY.equals(mFootmarkEntity.footmarkType) || FootmarkEntity.FootmarkType.CURRENT.equals(mFootmarkEntity.footmarkType)) {//停留点
            mPM25DetailsLayout.setVisibility(View.GONE);
            drawPointInMap(mFootmarkEntity);
        }
    }

    /**
     * Maps the view's bottom-left (0, height) and top-right (width, 0) pixels to coordinates taken
     * as the south-west and north-east bounds, then checks that the box around both points lies
     * inside them. Example: bounds SW (39.91, 116.32) and NE (39.95, 116.42) with points at
     * latitudes 39.90 and 39.94 give minLat 39.90 < 39.91, so the result is false and the map
     * zooms out again.
     */
    final boolean isAllPointInScreen() {
        boolean res = true;
        Projection projection = mBaiduMap.getProjection();
        LatLng swPoint = projection.fromScreenLocation(new Point(0, mMapView.getHeight()));
        LatLng nePoint = projection.fromScreenLocation(new Point(mMapView.getWidth(), 0));

        if (mStartPoint == null || mEndPoint == null)
            return res;
        double maxLat = Math.max(mStartPoint.latitude, mEndPoint.latitude);
        double maxLng = Math.max(mStartPoint.longitude, mEndPoint.longitude);

        double minLat = Math.min(mStartPoint.latitude, mEndPoint.latitude);
        double minLng = Math.min(mStartPoint.longitude, mEndPoint.longitude);

        if (minLat >= swPoint.latitude
                && minLng >= swPoint.longitude
                && maxLat <= nePoint.latitude
                && maxLng <= nePoint.longitude) {
            res = true;
        } else {
            res = false;
        }
        return res;

    }

    /**
     * Entry point for other screens; the entity travels as a Serializable extra under the same
     * "item" key that init reads.
     */
    public static void startActivity(Context context, FootmarkEntity footmarkEntity) {
        Intent intent = new Intent(context, FootmarkDetailActivity.class);
        intent.putExtra("item", footmarkEntity);
        context.startActivity(intent);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark_detail);
        init();
    }

    /**
     * Runs the zoom-out loop that the map-loaded callback starts.
     */
    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_MAP_ZOOM_LEVEL:
                    // zoom out step by step until both points are visible
                    if (!isAllPointInScreen()) {
                        MapStatus mapStatus = mBaiduMap.getMapStatus();

                        // Each pass lowers the current zoom by 0.5, for example 16 to 15.5 to 15,
                        // and re-posts itself 200 ms later. Once both points fit, nothing is
                        // posted and the loop ends.
                        MapStatus mMapStatus = new MapStatus.Builder()
                                .zoom(mapStatus.zoom - 0.5F)
                                .build();
                        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        //改变地图状态
                        mBaiduMap.setMapStatus(mMapStatusUpdate);

                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_MAP_ZOOM_LEVEL, 200);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b(mPageName);
        b_2.a(this);
        // The MapView is paused and resumed together with the activity.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(mPageName);
        b_2.b(this);
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // Pending zoom checks are dropped before the map is destroyed so handleMessage cannot run
        // against a destroyed MapView.
        mHandler.removeMessages(MSG_CHECK_MAP_ZOOM_LEVEL);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
