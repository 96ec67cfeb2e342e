/*
 * Acts as the launch screen. On creation it starts the background service, may start a one-shot
 * location lookup, and posts a delayed message that decides where to go next. The handler sends a
 * user who has not been guided to the tutorial. A user with no saved city areas goes to city
 * selection, which returns a result; everyone else goes to the main screen. The location callback
 * runs apart from this routing and only writes coordinates, city name, address and area id into
 * AppSettings, so the next screen may open before those values are set.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.service2.GeoCityService;
import cn.belletor.cig.uair2.util.LocationHelper;
import cn.belletor.cig.uair2.util.TimeChecker;

import com.a.a.b_2;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.iaf.framework.app.BaseActivity;
import net.iaf.framework.callback.ResultCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.util.Logger;

public class LaunchActivity extends BaseActivity {

    private static final String mPageName = "Launch";
    /**
     * Message code that triggers the routing decision; onCreate sends it once, with a delay.
     */
    private static final int MSG_LAUNCH_FINISHED = 0x0a;
    /**
     * Request code that onActivityResult matches to know the city picker has returned.
     */
    private static final int REQ_CODE_SELECT_CITY = 100;
    GeoCityService geoController;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAUNCH_FINISHED:
                    // The tutorial check comes first, so an unguided user goes there even when
                    // city areas already exist, and break skips the city check.
                    if (!AppSettings.isGuided()) {// 没有引导过
                        startActivity(new Intent(LaunchActivity.this, GuidanceTutorialsActivity.class));
                        finish();
                        break;
                    }
                    if (CityAreaStore.getInstance().getCityAreas().isEmpty()) {// 没有设置过城市
                        // Started for a result and without finish(), so this activity stays alive
                        // until onActivityResult decides where to go.
                        startActivityForResult(new Intent(LaunchActivity.this, SelectCityActivity.class),
                                REQ_CODE_SELECT_CITY);
                    } else {
                        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                        finish();
                    }
                    break;

            }
        }
    };

    // 定位
    private void location() {
        // The lookup runs only when both the location flag and the first-select flag are set;
        // otherwise AppSettings keeps its earlier values.
        if (AppSettings.isLocation() && AppSettings.isFirstSelect()) {
            LocationHelper.getInstance().setNeedAddress(true);
            LocationHelper.getInstance().registerListener(new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Unregistering first makes this listener handle only one result.
                    LocationHelper.getInstance().unregisterListener(this);// 收到定位结果后注销监听
                    int locationResult = bdLocation.getLocType();
                    Logger.debug("loctype:" + locationResult);
                    // Only these three location types count as success; any other type is logged
                    // and leaves the settings unchanged.
                    if (BDLocation.TypeGpsLocation == locationResult ||
                            68 == locationResult ||
                            BDLocation.TypeNetWorkLocation == locationResult) {// 定位成功
                        AppSettings.setCurrentLng(String.valueOf(bdLocation.getLongitude()));
                        AppSettings.setCurrentLat(String.valueOf(bdLocation.getLatitude()));
                        // 当前小区region
                        String cityregion = "";
                        // A region is built only when a district is present, with street and
                        // street number appended without separators, e.g. district "A", street
                        // "B", number "3" gives "AB3"; without a district it stays empty even if a
                        // street is known.
                        if (!TextUtils.isEmpty(bdLocation.getDistrict())) {// 区
                            cityregion = cityregion + bdLocation.getDistrict();
                            if (!TextUtils.isEmpty(bdLocation.getStreet())) {
                                cityregion = cityregion + bdLocation.getStreet();
                            }
                            if (!TextUtils.isEmpty(bdLocation.getStreetNumber())) {
                                cityregion = cityregion + bdLocation.getStreetNumber();
                            }
                        }
                        String city = bdLocation.getCity();
                        if (!TextUtils.isEmpty(city)) {
                            // A trailing 市 is dropped, so "上海市" is stored as "上海".
                            if (city.endsWith("市")) {
                                city = city.substring(0, city.length() - 1);
                            }
                            AppSettings.setCurrentCityName(city);
                        }
                        // The detailed region is preferred as the address and the trimmed city is
                        // the fallback; if both are empty the previous address is kept.
                        if (!TextUtils.isEmpty(cityregion)) {
                            AppSettings.setCurrentAddress(cityregion);
                        } else if (!TextUtils.isEmpty(city)) {
                            AppSettings.setCurrentAddress(city);
                        }

                        Logger.debug("lng:" + bdLocation.getLongitude());
                        Logger.debug("lat:" + bdLocation.getLatitude());
                        Logger.debug("city:" + bdLocation.getCity());
                        Logger.debug("street:" + bdLocation.getStreet());
                        Logger.debug("district:" + bdLocation.getDistrict());
                        Logger.debug("addr:" + bdLocation.getAddrStr());
                        // Reverse lookup uses the coordinates just stored; its callback always
                        // sets the area id but fills city name and address only when they are
                        // still empty.
                        geoController.getCityInfoByLocation(new ResultCallback<GEO_CityEntity>() {

                            @Override
                            public void onException(IException ie) {
                                ie.printStackTrace();
                            }

                            @Override
                            public void onPostExecute(GEO_CityEntity result) {
                                AppSettings.setCurrentAreaId(result.getGeo().getId());
                                if (TextUtils.isEmpty(AppSettings.getCurrentCityName())) {
                                    AppSettings.setCurrentCityName(result.getGeo().getCity());
                                }

                                if (TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
                                    AppSettings.setCurrentAddress(result.getGeo().getCity());
                                }
                            }

                        }, AppSettings.getCurrentLng(), AppSettings.getCurrentLat());

                    } else {
                        Logger.error("定位失败! loactionResult:" + locationResult);
                    }

                }
            });
            LocationHelper.getInstance().requestLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK opens the main screen; with any other result code this activity just closes.
        if (REQ_CODE_SELECT_CITY == requestCode) {
            if (RESULT_OK == resultCode) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }


    }

    /**
     * Left empty so Back does nothing on the launch screen.
     */
    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch);
        b_2.b(false);
        b_2.a(false);
        b_2.c(this);
        startService(new Intent(this, UAirService.class));// 开启 UAirService
        geoController = new GeoCityService();

        // 启动定位
        location();

        // Routing happens 200 ms later and does not wait for the location lookup started above.
        mHandler.sendEmptyMessageDelayed(MSG_LAUNCH_FINISHED, 200);
        TimeChecker.getInstance().clearIgnored();
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b(mPageName);
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(mPageName);
        b_2.b(this);
    }
}
