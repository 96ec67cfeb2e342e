/*
 * Shows one followed area's weather and air quality, painting cached data first and redrawing as
 * each network reply arrives. Weather is loaded by getWeahterData, whose server reply in
 * WeatherUpdateCallback triggers getAQIData; that picks a coordinate or city-id AQI request, and
 * those callbacks call updateAirInfoView to choose which AQI source is shown. The helper classes
 * in this package read and write the package-private fields directly. MessageHandler (mHandler)
 * serializes loading-state changes, with timeouts posted by RefreshTimerTask from mTimer. Today's
 * footmark is written only while this fragment's area is the first saved city.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.CityCodeLookup;
import cn.belletor.cig.uair2.service2.CityInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.GeoCityService;
import cn.belletor.cig.uair2.service2.LifeIndexService;
import cn.belletor.cig.uair2.service2.LoginLogController;
import cn.belletor.cig.uair2.service2.VehicleLimitController;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.activity.AirQualityActivity;
import cn.belletor.cig.uair2.activity.fragment.AttentionFragment.OnAnimListener;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.AQIEntity;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.LifeIndexEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_AreaInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.VehicleLimitEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.tts.TTSController;
import cn.belletor.cig.uair2.tts.TTSPlayListener;
import cn.belletor.cig.uair2.tts.TTSRealTimePlayer;
import cn.belletor.cig.uair2.util.AnimationListener;
import cn.belletor.cig.uair2.util.AnimationManager;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.LocationHelper;
import cn.belletor.cig.uair2.util.LunarCalendar;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.view.Forecast5dWeatherLayout;
import cn.belletor.cig.uair2.view.HourWeatherView;
import cn.belletor.cig.uair2.view.LifeIndexViewGroup;
import cn.belletor.cig.uair2.view.MyUpdateProgressBar;
import cn.belletor.cig.uair2.view.SunViewGroup;

import com.a.a.b_2;
import com.wangjie.refreshableview.NestScrollView;
import com.wangjie.refreshableview.RefreshableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import net.iaf.framework.a.c;
import net.iaf.framework.e.a_2;

/**
 * 关注详情页面。
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class AttentionDetailFragment extends c implements View.OnClickListener {
    // Latest coordinate-based AQI reply, from the cache query or AirInfoCallback; may be null, and
    // updateAirInfoView and onAQIClick both check for that.
    MSRA_AirInfo mAirInfoEntity;
    // Latest city-id AQI reply, from the cache query or CityInfoCallback; null until one arrives.
    MSRA_CityInfo mCityInfoEntity;
    MyUpdateProgressBar mLoadingProgress;
    // Weather shown on the page; loaded from cache in getWeahterData or getLifeIndexContent and
    // replaced by WeatherUpdateCallback.
    SWA_WeatherEntity mWeatherEntity;
    SWA_EarlyWarningInfo mEarlyWaringInfo;
    // Area id and name identify this page: MessageHandler drops messages whose bundle carries
    // another pair, and TTSController keys this page's player by the name.
    String mAreaId;
    String mAreaName;
    TextView mEarlyWarningContentText;
    TTSController ttsHandler;
    RefreshableView refreshableView;
    // Frame animation currently on the audio icon; TtsPlayStatusListener swaps and stops it.
    public AnimationDrawable mAduioFrameAnim;
    Activity mContext;
    ImageView mAudioDecImage;
    LinearLayout mFishAnimView;
    SunViewGroup sunviewgroup;
    private static String mPageName = "Home/Details";
    private TextView mUpdateTimeText;
    private TextView mCurrentHourTempText;
    private ImageView mTodayWeatherImage;
    private TextView mDayNightTempText;
    private TextView mSendibleText;
    private ImageView mAQIDecImage;
    private TextView mAQIText;
    private ImageView mRightArrowImage;
    private TextView mCurrentDateText;
    private TextView mLunarText;
    private TextView mEarlyWarningTimeText;
    private ImageView mEarlyWarningIcon;
    private Forecast5dWeatherLayout mForecast5dLayout;
    private HorizontalScrollView mHourWeatherLayout;
    private HourWeatherView mHourWeatherView;
    private TextView mNoHourDataText;
    private View mFragmentView;
    // True when the page follows the device location: coordinates come from AppSettings, a refresh
    // asks for a new fix, and the coordinate AQI reply wins over the city reply.
    private boolean mIsLocation = true;
    private String mLatitude;
    private String mLongitude;
    // Display strings start as placeholders so setupWeatherView can draw before any weather data
    // has arrived.
    private String mDataUpdateTime = "--:--";
    private String mCurrentHourTemp = "--";
    private String mDayTemp = "--";
    private String mNightTemp = "--";
    private String mSendible = "--";
    private int mCurrentWeatherImageId;
    private String mCurrentHourWeatherPhen;
    private String mCurrentHourWeatherPhenId;
    // AQI currently shown; -1 means unknown, which shows "--", hides the arrow and makes
    // onAQIClick do nothing.
    int mAQI = -1;
    // AQI parsed from the weather entity in updateWeatheView; setupWeatherView uses it to show the
    // arrow while mAQI is still negative.
    private int mAQI_SW = -1;
    // Grade drawable for whichever AQI source was applied last.
    private int mAQIDecImageId;
    private String mCurrentDate = "";
    private String mLunarDate = "";
    private String mEarlyWaringTime = "";
    private String mEarlyWaringContent = "";
    // Resource id of the warning icon; 0 means no warning, and setupWeatherView then leaves the
    // warning views untouched.
    private int mEarlyWaringId = 0;
    private AnimationListener mOnAnimationSettingListener;
    private AnimationManager mAnimationUtils;
    private AirInfoService mMsraController = new AirInfoService();
    private CityInfoService mMsraCityController = new CityInfoService();
    // Package-private so WeatherUpdateCallback can call getFirstDayWeather through it.
    WeatherController mSmartWeatherController = new WeatherController();
    private FootmarkCalendarDao mCalendarController = new FootmarkCalendarDao();
    private LoginLogController mUrbanController = new LoginLogController();
    private VehicleLimitController vehicleLimitController = new VehicleLimitController();
    private LifeIndexService lifeIndexController = new LifeIndexService();
    private CityCodeLookup mAQICityController = new CityCodeLookup();
    private SWA_DayWeatherInfo mDayWeather;
    private SWA_CurrentWeatherInfo mCurrentWeatherInfo;
    private SWA_HourWeatherInfo mHourWeather;
    private SWA_AirInfo mAirInfo;
    private LifeIndexViewGroup lifeIndexGroup;
    // Set through setOnAnimListener. The callbacks check it for null, but getAQIByLocation,
    // getAQIByCityId, getWeahterData and the share-text calls do not, so it has to be set before
    // onCreateView.
    OnAnimListener mOnAnimListener;
    private NestScrollView mScrollview;
    /**
     * 是否是下拉刷新，用于请求数据超时处理
     */
    boolean isRefresh = false;
    /**
     * 下拉刷新超时时间
     */
    int refreshTimeOut = 5;
    // Shared by both timeout kinds; created in onCreate and cancelled and cleared in onDestroy,
    // and MessageHandler schedules on it for messages 1 and 256.
    Timer mTimer = null;

    private LinearLayout mAQILayout;
    private View.OnTouchListener mTouchListener;
    private com.wangjie.refreshableview.b mScrollListener;

    private boolean mCanStop = true;

    private TTSPlayListener ttsLis;
    private TTSRealTimePlayer ttsPlayer;
    // Each holds the name of the newest timeout task of its kind, so a timer message carrying
    // another name is outdated.
    String TTSRunningTask = "";
    String DataRunningTask = "";
    // Created during construction, so it is bound to the looper of the thread that builds the
    // fragment.
    Handler mHandler = new MessageHandler(this);
    // Created in onCreate and used by LocationReceiver for the coordinate-to-city lookup.
    GeoCityService geoController;

    // Only works after onCreateView has set mFragmentView.
    private View findViewById(int id) {
        return mFragmentView.findViewById(id);
    }

    // Runs the coordinate lookup first, so both mAirInfoEntity and mCityInfoEntity can be filled;
    // updateAirInfoView later chooses between them.
    private void getAQIByCityId(String cityId, boolean isPullToFresh) {
        getAQIByLocation(isPullToFresh);
        mCityInfoEntity = mMsraCityController.queryCityInfo(cityId);
        if (mCityInfoEntity != null && mCityInfoEntity != null) {
            saveTodayFootmark(mCityInfoEntity);
            updateAirInfoView();
        }
        // With isPullToFresh false and hasCityInfo false, no request is sent: message 17 ends the
        // loading state and the fish animation gets the current mAQI. In every other case, pending
        // city requests are cancelled before the new one starts.
        if (!mMsraCityController.hasCityInfo(cityId) && !isPullToFresh) {
            mHandler.sendMessage(editMessage(17));
            mOnAnimListener.onFishAnimChange(mAreaId, mAQI);
        } else {
            mMsraCityController.cancelRequests();
            mMsraCityController.getCityInfo(new CityInfoCallback(this), cityId);
        }
    }

    // Relies on mLatitude and mLongitude having been set by getAQIData; the same "gps" tag is
    // passed to all three service calls.
    private void getAQIByLocation(boolean isPullToFresh) {
        // A cached reply is drawn at once, before any network reply, and also goes into today's
        // footmark.
        mAirInfoEntity = mMsraController.queryAirInfo(mLatitude, mLongitude, "gps");
        if (mAirInfoEntity != null) {
            saveTodayFootmark(mAirInfoEntity);
            updateAirInfoView();
        }
        // Same rule as the city path: the request is sent on pull-to-refresh or when hasAirInfo
        // reports true. Otherwise only message 17 and the fish animation update happen.
        if (!mMsraController.hasAirInfo(mLatitude, mLongitude, "gps") && !isPullToFresh) {
            mHandler.sendMessage(editMessage(17));
            mOnAnimListener.onFishAnimChange(mAreaId, mAQI);
        } else {
            mMsraController.cancelRequests();
            mMsraController.getAirInfo(new AirInfoCallback(this), mLatitude, mLongitude,
                            "gps");
        }
    }

    // A followed city takes its coordinates from the weather entity's area info, so mWeatherEntity
    // and its area info must be non-null here. The located area uses the last fix saved in
    // AppSettings.
    final void getAQIData(boolean isPullToFresh) {
        if (!mIsLocation) {
            mLatitude = mWeatherEntity.getAreaInfo().getLatitude();
            mLongitude = mWeatherEntity.getAreaInfo().getLongitude();
        } else {
            mLatitude = AppSettings.getCurrentLat();
            mLongitude = AppSettings.getCurrentLng();
        }

        a_2.a("getAQIData:mAreaName:%s,mIsLocation:%s,mLatitude:%s,mLongitude:%s",
                mAreaName, mIsLocation, mLatitude, mLongitude);

        if (mIsLocation) {
            getAQIByLocation(isPullToFresh);
        } else {
            // A followed city whose name CityCodeLookup maps to an id uses the city path, which
            // also runs the coordinate lookup; with no id, only the coordinate lookup runs.
            String cityId = mAQICityController.getCityId(mAreaName);
            if (cityId != null) {
                getAQIByCityId(cityId, isPullToFresh);
            } else {
                getAQIByLocation(isPullToFresh);
            }
        }
    }

    // Registers this page's real-time player with the shared TTSController under mAreaName, the
    // same key TtsClickListener and MessageHandler use to query and cancel playback. It needs
    // mContext, which onCreateView sets first.
    private void initTTS() {
        mAudioDecImage = (ImageView) findViewById(R.id.image_audio);
        ttsLis = new TtsPlayStatusListener(this);
        ttsPlayer = new TTSRealTimePlayer(mContext);
        ttsPlayer.setTTSPalyerListener(ttsLis);
        ttsHandler = TTSController.getInstance();
        ttsHandler.addTTS(mAreaName, ttsPlayer);

        mAudioDecImage.setOnClickListener(new TtsClickListener(this));
    }

    // Must run after inflation and before setupLocalView and getWeahterData, which write to the
    // views found here. mTouchListener and mScrollListener are applied here, so setOnScolling and
    // setOnScrollListener only take effect when called before onCreateView.
    private void initView() {
        mLoadingProgress = (MyUpdateProgressBar) findViewById(R.id.progress_loading);
        mLoadingProgress.hideAnimation();
        refreshableView = (RefreshableView) findViewById(R.id.main_refresh_view);
        mScrollview = (NestScrollView) findViewById(R.id.main_scroll_view);
        initRefreshView();
        this.getScrollView().setOnTouchListener(mTouchListener);
        this.mScrollview.setOnScrollListener(mScrollListener);
        mFishAnimView = (LinearLayout) findViewById(R.id.view_fish_anim);
        mFishAnimView.setOnClickListener(new FishClickListener(this));
        mFishAnimView.setFocusableInTouchMode(AppSettings.isAnimOpen());
        mFishAnimView.setFocusable(AppSettings.isAnimOpen());
        mFishAnimView.setClickable(AppSettings.isAnimOpen());
        mUpdateTimeText = (TextView) findViewById(R.id.text_updateTime);
        mCurrentHourTempText = (TextView) findViewById(R.id.text_temperature);
        mTodayWeatherImage = (ImageView) findViewById(R.id.image_today_weather);
        mDayNightTempText = (TextView) findViewById(R.id.text_dayNightTemp);
        mSendibleText = (TextView) findViewById(R.id.text_sendible);
        mAQIDecImage = (ImageView) findViewById(R.id.image_AQIDec);
        mAQILayout = (LinearLayout) findViewById(R.id.layout_AQI);
        mAQILayout.setOnTouchListener(new AqiTouchListener(this));
        mAQIText = (TextView) findViewById(R.id.text_AQI);
        mRightArrowImage =  (ImageView) findViewById(R.id.image_right_arrow);
        mCurrentDateText = (TextView) findViewById(R.id.text_date);
        mLunarText = (TextView) findViewById(R.id.text_lunarDate);
        mEarlyWarningTimeText = (TextView) findViewById(R.id.text_earlyWarning_time);
        mEarlyWarningContentText = (TextView) findViewById(R.id.text_earlyWarning);
        mEarlyWarningIcon = (ImageView) findViewById(R.id.icon_earlyWarning);
        mEarlyWarningIcon.setOnClickListener(new EarlyWarningIconClickListener(this));
        mEarlyWarningContentText.setOnClickListener(new EarlyWarningTextClickListener(this));
        mForecast5dLayout = (Forecast5dWeatherLayout) findViewById(R.id.layout_forecast5d);
        mHourWeatherLayout = (HorizontalScrollView) findViewById(R.id.layout_hourWeather);
        // The hourly strip starts hidden with the no-data text shown; setupWeatherView swaps them
        // once mWeatherEntity is non-null.
        mHourWeatherLayout.setVisibility(View.GONE);
        mNoHourDataText = (TextView) findViewById(R.id.text_noHourData);
        mNoHourDataText.setVisibility(View.VISIBLE);
        mHourWeatherView = (HourWeatherView) mFragmentView.findViewById(R.id.view_hourWeather);
        mAnimationUtils = AnimationManager.getInstance();
        mOnAnimationSettingListener = new AnimationStateHandler(this);
        mAnimationUtils.addListener(mOnAnimationSettingListener);
        lifeIndexGroup = (LifeIndexViewGroup) findViewById(R.id.layout_lifeindexgroup);
        // Runs before getWeahterData, so it may load mWeatherEntity from cache itself to get the
        // city's English name.
        getLifeIndexContent();
        initTTS();
        sunviewgroup = (SunViewGroup) findViewById(R.id.layout_sunviewgroup);
        // Stays hidden until updateWeatheView finds a sunrise/sunset string.
        sunviewgroup.setVisibility(View.GONE);
    }

    /**
     * 打开关注详情页
     *
     * @param areaId     地区id
     * @param isLocation 是否为地点
     */
    public static AttentionDetailFragment newInstance(String areaId, String areaName,
                                                      boolean isLocation) {
        // Because the area is also put in the arguments bundle, onCreate and onCreateView can read
        // it back after the fragment is recreated.
        AttentionDetailFragment fragment = new AttentionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("areaId", areaId);
        bundle.putBoolean("isLocation", isLocation);
        bundle.putString("areaName", areaName);
        fragment.setArguments(bundle);
        fragment.setArea(areaId, areaName, isLocation);
        return fragment;
    }

    /**
     * 刷新详情
     */
    final void refreshInBackGound() {
        // A located area with location enabled asks LocationHelper for a fix with address, and the
        // reload continues in LocationReceiver and GeoCityCallback. Every other case reloads
        // weather at once as a pull-to-refresh, with a hint toast when a located area has location
        // turned off.
        if (mIsLocation && AppSettings.isLocation()) {
            LocationHelper.getInstance().setNeedAddress(true);
            LocationHelper.getInstance().registerListener(new LocationReceiver(this));
            LocationHelper.getInstance().requestLocation();
        } else {
            if (mIsLocation && !AppSettings.isLocation()) {
                showMsgToast("您已关闭定位功能，仅显示最后一次保留的地点。如需更新，请修改您的设置!");
            }
            getWeahterData(true);
        }
    }

    // Merges AQI, PM2.5, PM10 and NO2 from a coordinate reply into today's footmark, only for the
    // first saved city, so the saved list must not be empty. Example: AQI 80 with PM10 0 sets aqi
    // to "80" and keeps the stored pm10.
    void saveTodayFootmark(MSRA_AirInfo mAirInfoEntity) {
        String strDefault = "--";
        ArrayList<CityArea> cityAreaList = CityAreaStore.getInstance()
                .getCityAreas();

        if (cityAreaList.get(0).getAreaid().equals(mAreaId)) {
            FootmarkCalendarEntity footmark = mCalendarController
                    .getTodayFootmark();
            if (footmark == null) {
                footmark = new FootmarkCalendarEntity();
            }
            String aqi = strDefault;
            String pm25 = strDefault;
            String pm10 = strDefault;
            String no2 = strDefault;
            // Zero counts as missing: the value stays "--" and the checks below leave that
            // footmark field unchanged, as does a null reply.
            if (mAirInfoEntity != null) {
                if (mAirInfoEntity.getAQI() != 0) {
                    aqi = String.valueOf(mAirInfoEntity.getAQI());
                }
                if (mAirInfoEntity.getPM25() != 0) {
                    pm25 = String.valueOf(mAirInfoEntity.getPM25());
                }
                if (mAirInfoEntity.getPM10() != 0) {
                    pm10 = String.valueOf(mAirInfoEntity.getPM10());
                }
                if (mAirInfoEntity.getNO2() != 0) {
                    no2 = String.valueOf(mAirInfoEntity.getNO2());
                }
            }
            if (!strDefault.equals(aqi)) {
                footmark.aqi = aqi;
            }
            if (!strDefault.equals(pm25)) {
                footmark.pm25 = pm25;
            }
            if (!strDefault.equals(pm10)) {
                footmark.pm10 = pm10;
            }
            if (!strDefault.equals(no2)) {
                footmark.no2 = no2;
            }
            mCalendarController.saveFootmark(footmark);
        }

    }

    // Same merge as the MSRA_AirInfo overload but for the city reply. Both write the same footmark
    // fields, so whichever reply is saved last wins.
    void saveTodayFootmark(MSRA_CityInfo mCityInfoInfoEntity) {
        String strDefault = "--";
        ArrayList<CityArea> cityAreaList = CityAreaStore.getInstance()
                .getCityAreas();
        if (cityAreaList.get(0).getAreaid().equals(mAreaId)) {
            FootmarkCalendarEntity footmark = mCalendarController
                    .getTodayFootmark();
            if (footmark == null) {
                footmark = new FootmarkCalendarEntity();
            }
            String aqi = strDefault;
            String pm25 = strDefault;
            String pm10 = strDefault;
            String no2 = strDefault;
            if (mCityInfoInfoEntity != null) {
                if (mCityInfoInfoEntity.getAQI() != 0) {
                    aqi = String.valueOf(mCityInfoInfoEntity.getAQI());
                }
                if (mCityInfoInfoEntity.getPM25() != 0) {
                    pm25 = String.valueOf(mCityInfoInfoEntity.getPM25());
                }
                if (mCityInfoInfoEntity.getPM10() != 0) {
                    pm10 = String.valueOf(mCityInfoInfoEntity.getPM10());
                }
                if (mCityInfoInfoEntity.getNO2() != 0) {
                    no2 = String.valueOf(mCityInfoInfoEntity.getNO2());
                }
            }
            if (!strDefault.equals(aqi)) {
                footmark.aqi = aqi;
            }
            if (!strDefault.equals(pm25)) {
                footmark.pm25 = pm25;
            }
            if (!strDefault.equals(pm10)) {
                footmark.pm10 = pm10;
            }
            if (!strDefault.equals(no2)) {
                footmark.no2 = no2;
            }
            mCalendarController.saveFootmark(footmark);
        }
    }

    // Called with both cached and fresh weather. For the first saved city, it sends a login log
    // with the city name and a position, then merges today's weather, wind, AQI and PM2.5 into the
    // footmark.
    void saveTodayFootmark(SWA_WeatherEntity weatherEntity) {
        String strDefault = "--";
        CityArea myCityArea = CityAreaStore.getInstance().getCityAreas().get(0);
        // 只处理第一个城市
        if (myCityArea.getAreaid().equals(mAreaId)) {
            String cityName = myCityArea.getCityname();

            String latitude = "";
            String longitude = "";
            if (myCityArea.isLocateCity()
                    && !TextUtils.isEmpty(AppSettings.getCurrentLat())
                    && !TextUtils.isEmpty(AppSettings.getCurrentLng())) {
                // 定位了用定位点(但是必须是定位城市)，未定位则用城市点
                latitude = AppSettings.getCurrentLat();
                longitude = AppSettings.getCurrentLng();
            } else if (weatherEntity != null) {
                SWA_AreaInfo mAreaInfo = weatherEntity.getAreaInfo();
                if (mAreaInfo != null
                        && !TextUtils.isEmpty(mAreaInfo.getLatitude())
                        && !TextUtils.isEmpty(mAreaInfo.getLongitude())) {
                    latitude = mAreaInfo.getLatitude();
                    longitude = mAreaInfo.getLongitude();
                }
            }

            // With neither a located fix nor area coordinates, latitude and longitude go out as
            // empty strings. The reply is ignored by LoginLogCallback.
            mUrbanController.addLoginLog(new LoginLogCallback(this), cityName,
                    latitude, longitude);

            FootmarkCalendarEntity footmark = mCalendarController
                    .getTodayFootmark();
            if (footmark == null) {
                footmark = new FootmarkCalendarEntity();
            }
            // Each default marks "missing": "99" for the phenomenon, "--" for temperatures and air
            // values, "0" for wind. Only values that differ from their default overwrite the
            // footmark.
            String weatherHenomenaId = "99";
            // default
            String maxTemp = strDefault;
            // default
            String minTemp = strDefault;
            // default
            String windDirection = "0";
            // default
            String windLevel = "0";
            String aqi = strDefault;
            String pm25 = strDefault;
            SWA_HourWeatherInfo[] hourWeatherInfos = null;
            SWA_DayWeatherInfo[] dayWeatherInfos = null;

            if (weatherEntity != null
                    && weatherEntity.getDayWeathers() != null
                    && weatherEntity.getDayWeathers().getDayWeathers() != null
                    && weatherEntity.getDayWeathers().getDayWeathers().length > 0) {
                hourWeatherInfos = weatherEntity.getHourWeathers();
                dayWeatherInfos = weatherEntity.getDayWeathers()
                        .getDayWeathers();
                // The phenomenon comes from the first hourly entry and temperatures and wind from
                // the first daily entry; hourly data is read only when daily data exists.
                SWA_HourWeatherInfo mHourWeatherInfo = (hourWeatherInfos != null
                        && hourWeatherInfos.length > 0) ? hourWeatherInfos[0] : null;
                SWA_DayWeatherInfo mDayWeatherInfo = dayWeatherInfos[0];
                if (mDayWeatherInfo != null) {
                    if (mHourWeatherInfo != null && !TextUtils.isEmpty(mHourWeatherInfo
                            .getWeatherPhenomenonNo())) {
                        weatherHenomenaId = mHourWeatherInfo
                                .getWeatherPhenomenonNo();
                    }

                    if (!TextUtils.isEmpty(mDayWeatherInfo.getTemperatureDay())) {
                        maxTemp = mDayWeatherInfo.getTemperatureDay();
                    }

                    if (!TextUtils.isEmpty(mDayWeatherInfo
                            .getTemperatureNight())) {
                        minTemp = mDayWeatherInfo.getTemperatureNight();
                    }

                    if (!TextUtils.isEmpty(mDayWeatherInfo.getCurrentWindDirection())) {
                        windDirection = mDayWeatherInfo.getCurrentWindDirection();
                    }
                    if (!TextUtils.isEmpty(mDayWeatherInfo.getCurrentWindForce())) {
                        windLevel = mDayWeatherInfo.getCurrentWindForce();
                    }
                }
            }
            // Air values are read even without daily data; an empty string stays "--" and so
            // leaves the footmark field alone.
            if (weatherEntity != null) {
                if (weatherEntity.getAirInfo() != null) {
                    if (!TextUtils.isEmpty(weatherEntity.getAirInfo().getAQI())) {
                        aqi = weatherEntity.getAirInfo().getAQI();
                    }

                    if (!TextUtils.isEmpty(weatherEntity.getAirInfo().getPm25())) {
                        pm25 = weatherEntity.getAirInfo().getPm25();
                    }
                }
            }
            // 获取值不为默认值才更新
            if (!"99".equals(weatherHenomenaId)) {
                footmark.weatherHenomenaId = weatherHenomenaId;
            }
            if (!strDefault.equals(minTemp)) {
                footmark.temperatureLow = minTemp;
            }
            if (!strDefault.equals(maxTemp)) {
                footmark.temperatureHigh = maxTemp;
            }
            if (!"0".equals(windDirection)) {
                footmark.windDirection = windDirection;
            }
            if (!"0".equals(windLevel)) {
                footmark.windLevel = windLevel;
            }
            if (!strDefault.equals(aqi)) {
                footmark.aqi = aqi;
            }
            if (!strDefault.equals(pm25)) {
                footmark.pm25 = pm25;
            }
            mCalendarController.saveFootmark(footmark);
        }
    }

    // A name is the current time in milliseconds as text, so the newest call replaces the name an
    // older timer will carry. Two calls in the same millisecond give equal names.
    final String setDataTaskName() {
        DataRunningTask = System.currentTimeMillis() + "";
        return DataRunningTask;
    }

    final String setTTSTaskName() {
        TTSRunningTask = System.currentTimeMillis() + "";
        return TTSRunningTask;
    }

    /**
     * 设置基本信息，如日期、农历
     */
    private void setupLocalView() {
        // Fills the month/day text as MM/dd and the lunar date for the current moment; it is
        // called only from onCreateView, so the dates are set once per view.
        Date mCurrentDateD = new Date();
        mCurrentDate = new SimpleDateFormat("MM/dd").format(mCurrentDateD);
        Calendar mCalendar = Calendar.getInstance();
        LunarCalendar mLunerCalendar = new LunarCalendar(mCalendar
                .getTimeInMillis());
        mLunarDate = mLunerCalendar.getLunarDate();
        mCurrentDateText.setText(mCurrentDate);
        mLunarText.setText(mLunarDate);
    }

    /**
     * 设置天气数据
     */
    private void setupWeatherView() {

        // Only copies the display fields into views, so updateWeatheView must fill them first.
        mUpdateTimeText.setText("更新自" + mDataUpdateTime);
        mCurrentHourTempText.setText(mCurrentHourTemp);
        mTodayWeatherImage.setImageResource(mCurrentWeatherImageId);
        // Night temperature comes first: night "12" and day "20" show as "12°/20°".
        mDayNightTempText.setText(mNightTemp + "°/" + mDayTemp + "°");
        mSendibleText.setText("体感 " + mSendible + "°");
        // With no usable mAQI the text shows "--", yet the arrow still appears when the weather
        // entity carried a valid AQI in mAQI_SW.
        if (mAQI >= 0) {
            Log.i("SelectCity", "City" + mAreaName + "swv AQI:" + mAQI);
            mAQIText.setText(mAQI >= 0 ? String.valueOf(mAQI) : "--");
            mAQIText.setTextColor(AqiUtils.gradeColor(mAQI));
            mAQIDecImage.setImageResource(mAQIDecImageId);
            mRightArrowImage.setVisibility(mAQI >= 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mAQIText.setText("--");
            mAQIDecImage.setImageResource(mAQIDecImageId);
            mRightArrowImage.setVisibility(mAQI_SW >= 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // The warning views are written only when an icon id is known; nothing in this class
        // clears them.
        if (mEarlyWaringId != 0) {
            mEarlyWarningTimeText.setText(mEarlyWaringTime);
            mEarlyWarningContentText.setText(mEarlyWaringContent);
            mEarlyWarningIcon.setImageResource(mEarlyWaringId);
        }
        // Exactly one of the hourly strip and the no-data text is visible, depending on whether
        // weather is loaded.
        mHourWeatherLayout
                .setVisibility(mWeatherEntity == null ? View.GONE : View.VISIBLE);
        mNoHourDataText.setVisibility(mWeatherEntity == null ? View.VISIBLE
                : View.GONE);
    }

    /**
     * 校验空气质量，有些接口空气质量为空，
     * 那么以其他接口为准，存在优先级关系
     */
    final void updateAirInfoView() {
        // The weather entity's AQI string wins when it parses. Any failure there, including a null
        // entity or non-numeric text, falls back to the replies: the coordinate reply first for
        // located areas, the city reply first for followed cities. Example: an empty string throws
        // NumberFormatException, so a located area whose coordinate reply says 57 shows 57. If no
        // source exists, mAQI keeps its old value.
        try {
            mAQI = Integer.parseInt(mWeatherEntity.getAirInfo().getAQI());
            mAQIDecImageId = AqiUtils.gradeDrawable(mAQI);
        } catch (Exception e) {
            if (mIsLocation) {
                if (mAirInfoEntity != null) {
                    mAQI = mAirInfoEntity.getAQI();
                    mAQIDecImageId = AqiUtils.gradeDrawable(mAQI);
                } else if (mCityInfoEntity != null) {
                    mAQI = mCityInfoEntity.getAQI();
                    mAQIDecImageId = AqiUtils.gradeDrawable(mAQI);
                }
            } else {
                if (mCityInfoEntity != null) {
                    mAQI = mCityInfoEntity.getAQI();
                    mAQIDecImageId = AqiUtils.gradeDrawable(mAQI);
                } else if (mAirInfoEntity != null) {
                    mAQI = mAirInfoEntity.getAQI();
                    mAQIDecImageId = AqiUtils.gradeDrawable(mAQI);
                }
            }
        }

        // The text, colour, icon and arrow are redrawn on every call, so at -1 the text shows "--"
        // and the hidden arrow matches onAQIClick's mAQI >= 0 check.
        mAQIText.setText(mAQI >= 0 ? String.valueOf(mAQI) : "--");
        mAQIText.setTextColor(AqiUtils.gradeColor(mAQI));
        mAQIDecImage.setImageResource(mAQIDecImageId);
        mRightArrowImage.setVisibility(mAQI >= 0 ? View.VISIBLE : View.INVISIBLE);
        // Once the weather is shown, the share text is handed on again with the AQI just shown.
        if (mDayWeather != null) {
            mOnAnimListener.onGetShareWeather(mAreaId, getShareMsg(0) + getShareMsg(1));
        }
    }

    // Called by LifeIndexCallback, with null after a failure or cancellation.
    final void updateLifeIndex(LifeIndexEntity data) {
        this.lifeIndexGroup.setLifeIndex(data);
    }

    final void updateVehicleLimit(VehicleLimitEntity data) {
        this.lifeIndexGroup.setVehicleLimit(data);
    }

    // Derives every display field from mWeatherEntity and then redraws, so mWeatherEntity must be
    // non-null because its current-weather info is read without a check. The first daily, hourly
    // and warning entries are kept only when their arrays are non-empty, so an empty array leaves
    // the previous entry in place.
    @SuppressLint("SimpleDateFormat")
    final void updateWeatheView() {
        String sundata = "";
        // Any failure while reading the first day's sunrise/sunset, such as a missing array,
        // resets the sun view instead of propagating.
        try {
            sundata = mWeatherEntity.getDayWeathers().getDayWeathers()[0].getSunriseSunsetTime();
            if (sundata.equals("") || sundata == null) {
                sunviewgroup.resetViews();
            } else {
                sunviewgroup.setVisibility(View.VISIBLE);
                sunviewgroup.setSunRiseSetTime(mWeatherEntity.getDayWeathers().getDayWeathers()[0].getSunriseSunsetTime());
            }
        } catch (Exception e) {
            sunviewgroup.resetViews();
        }
        mForecast5dLayout.setData(mWeatherEntity);
        mHourWeatherView.setData(mWeatherEntity);

        if (mWeatherEntity != null) {
            mDataUpdateTime = mWeatherEntity.getUpdateTime();
            SWA_Forecast5dInfo mForecast5dInfo = mWeatherEntity
                    .getDayWeathers();
            if (mForecast5dInfo != null) {
                SWA_DayWeatherInfo[] dayWeatherInfos = mForecast5dInfo
                        .getDayWeathers();
                if (dayWeatherInfos != null && dayWeatherInfos.length > 0) {
                    mDayWeather = dayWeatherInfos[0];
                }
            }
            SWA_HourWeatherInfo[] hourWeatherInfos = mWeatherEntity
                    .getHourWeathers();
            if (hourWeatherInfos != null && hourWeatherInfos.length > 0) {
                mHourWeather = hourWeatherInfos[0];
            }
            SWA_EarlyWarningInfo[] mEarlyWaringInfos = mWeatherEntity
                    .getEarlyWarningInfo();
            if (mEarlyWaringInfos != null && mEarlyWaringInfos.length > 0) {
                mEarlyWaringInfo = mEarlyWaringInfos[0];
            }
            mAirInfo = mWeatherEntity.getAirInfo();
        }
        if (mHourWeather != null) {
        }

        // Each temperature keeps its previous value when the new one is empty.
        if (mDayWeather != null) {
            if (!TextUtils.isEmpty(mDayWeather.getTemperatureDay())) {
                mDayTemp = mDayWeather.getTemperatureDay();
            }
            if (!TextUtils.isEmpty(mDayWeather
                    .getTemperatureNight())) {
                mNightTemp = mDayWeather.getTemperatureNight();
            }
        }

        mCurrentWeatherInfo = mWeatherEntity.getCurrentWeatherInfo();
        // The phenomenon number and the current time as HH:mm together choose the icon and name; a
        // null result from WeatherResources keeps the previous ones.
        if (mCurrentWeatherInfo != null) {
            Date mCurrentTime = new Date();
            String currentTime = new SimpleDateFormat("HH:mm")
                    .format(mCurrentTime);
            mCurrentHourWeatherPhenId = mCurrentWeatherInfo
                    .getWeatherPhenomenaNo();
            sunviewgroup.setWeatherIcon(mCurrentHourWeatherPhenId);
            WeatherPhenomena phena = WeatherResources
                    .getPhenomenaBrownByTime(mCurrentHourWeatherPhenId,
                            currentTime);
            if (phena != null) {
                mCurrentWeatherImageId = phena.getIcon_res();
                mCurrentHourWeatherPhen = phena.getName_ch();
            }
            mCurrentHourTemp = mCurrentWeatherInfo.getTemperature();
            mSendible = mCurrentWeatherInfo.getSendibleTemperature();
        }
        // A parse failure becomes -1, and gradeDrawable still receives it. mAQI is left for
        // updateAirInfoView to set.
        if (mAirInfo != null) {
            try {
                mAQI_SW = NumberParser.parseInt(mAirInfo.getAQI());
            } catch (Exception e) {
                mAQI_SW = -1;
            }
            mAQIDecImageId = AqiUtils.gradeDrawable(mAQI_SW);
        }
        if (mEarlyWaringInfo != null) {
            mEarlyWaringTime = mEarlyWaringInfo.getFormatPublishTime();
            mEarlyWaringContent = mEarlyWaringInfo.getTypeNameDec();
            mEarlyWaringId = mEarlyWaringInfo.getRes_id();
        }
        // mCurrentHourWeatherPhenId stays null until a current-weather entry has been seen.
        if (mOnAnimListener != null) {
            //加载动画
            mOnAnimListener.onWeatherAnimChange(mAreaId, mCurrentHourWeatherPhenId);
        }
        setupWeatherView();
        //显示分享视图
        if (mDayWeather != null) {
            mOnAnimListener.onGetShareWeather(mAreaId, getShareMsg(0)
                    + getShareMsg(1));
        }
    }

    /**
     * 包装发送给handler的数据
     *
     * @param type 数据类型
     * @return 消息对象
     */
    public Message editMessage(int type) {
        // The bundle carries AreaName and AreaId, which MessageHandler compares with the current
        // fields, so a message queued before the area changed is ignored. A message built without
        // this method fails that check.
        Message msg = mHandler.obtainMessage(type);
        Bundle bundle = new Bundle();
        bundle.putString("AreaName", mAreaName);
        bundle.putString("AreaId", mAreaId);
        msg.setData(bundle);
        return msg;
    }

    // Vehicle limits are asked for by the lower-cased English city name, falling back to the
    // lower-cased area name when no weather is cached. The life index is asked for by area id.
    // mAreaName must be non-null, and a cached entity must have area info with an English name.
    // Example: "ABC" is sent as "abc".
    public void getLifeIndexContent() {
        String cityName = this.mAreaName.toLowerCase();
        if (null == this.mWeatherEntity) {
            this.mWeatherEntity = this.mSmartWeatherController
                    .getCachedWeather(mAreaId);
        }
        if (null != mWeatherEntity) {
            cityName = this.mWeatherEntity.getAreaInfo().getCityNameEn()
                    .toLowerCase();
        }
        if (null != cityName) {
            this.vehicleLimitController.getVehicleLimit(
                    new VehicleLimitCallback(this), new String[]{cityName, "1"});
            this.lifeIndexController.getLifeIndexContent(
                    new LifeIndexCallback(this), new String[]{mAreaId});
        }
    }

    public ScrollView getScrollView() {
        return mScrollview;
    }

    // Builds share text from the current fields, so mDayWeather and mWeatherEntity must be
    // non-null; callers check only mDayWeather. Type 0 gives the short form, any other value the
    // long form with tomorrow's forecast. Values are concatenated as they stand, so an unknown AQI
    // prints as -1.
    public String getShareMsg(int type) {
        String currentWindDirection = WeatherResources
                .getWindLevel(mDayWeather.getWindForceDayNo()).getName_ch();
        WindDirection mCurrentWindDir = WeatherResources
                .getWindDirection(mDayWeather.getWindDirectionDayNo());
        String currentWindDirectionStr = "";
        if (mCurrentWindDir != null) {
            currentWindDirectionStr = mCurrentWindDir.getName_ch();
        }
        String tomorrowWindDirection = WeatherResources
                .getWindLevel(mDayWeather.getWindForceDayNo()).getName_ch();
        WindDirection mTomorrowWindDir = WeatherResources
                .getWindDirection(mDayWeather.getWindDirectionDayNo());
        String tomorrowWindDirectionStr = "";
        if (mTomorrowWindDir != null) {
            tomorrowWindDirectionStr = mTomorrowWindDir.getName_ch();
        }
        String nextDayWether = "";
        String maxTemp = "";
        String minTemp = "";
        String nextDayWindDir = "";
        String nextDayWindDirStr = "";
        // Tomorrow's phenomenon, temperatures and wind come from the second daily entry, and stay
        // empty strings when fewer than two days are present.
        SWA_Forecast5dInfo mForecast5dInfo = mWeatherEntity.getDayWeathers();
        if (mForecast5dInfo != null) {
            SWA_DayWeatherInfo[] dayWeatherInfos = mForecast5dInfo.getDayWeathers();
            if (dayWeatherInfos != null && dayWeatherInfos.length >= 2) {
                SWA_DayWeatherInfo tomorrow = dayWeatherInfos[1];
                WeatherPhenomena phenomena = WeatherResources
                        .getPhenomenaBigWhite(tomorrow
                                .getWeatherPhenomenaDayNo(), true);
                if (phenomena != null) {
                    nextDayWether = phenomena.getName_ch();
                }
                maxTemp = tomorrow.getTemperatureDay();
                minTemp = tomorrow.getTemperatureNight();
                WindDirection mNextDayWindDir = WeatherResources
                        .getWindDirection(tomorrow.getWindDirectionDayNo());
                if (mNextDayWindDir != null) {
                    nextDayWindDir = mNextDayWindDir.getName_ch();
                    nextDayWindDirStr = WeatherResources
                            .getWindLevel(tomorrow
                                    .getWindForceDayNo()).getName_ch();
                }
            }
        }
        // When the two wind-force names are equal, one wind is written; otherwise both are joined
        // with 转.
        if (type == 0) {
            return currentWindDirection.equals(tomorrowWindDirection) ? mAreaName
                    + ",当前"
                    + mCurrentHourWeatherPhen
                    + ","
                    + mCurrentHourTemp
                    + "°,空气指数"
                    + mAQI
                    + ","
                    + AqiUtils.gradeLabel(mAQI)
                    + "。"
                    + "未来六小时,"
                    + mCurrentHourWeatherPhen
                    + ","
                    + mNightTemp
                    + "~"
                    + mDayTemp
                    + "°,"
                    + currentWindDirectionStr
                    + currentWindDirection
                    + "。 #小鱼天气#"
                    : mAreaName
                    + ",当前"
                    + mCurrentHourWeatherPhen
                    + ","
                    + mCurrentHourTemp
                    + "°,空气指数"
                    + mAQI
                    + ","
                    + AqiUtils.gradeLabel(mAQI)
                    + "。"
                    + "未来六小时,"
                    + mCurrentHourWeatherPhen
                    + ","
                    + mNightTemp
                    + "~"
                    + mDayTemp
                    + "°,"
                    + currentWindDirectionStr
                    + currentWindDirection
                    + "转"
                    + tomorrowWindDirectionStr
                    + tomorrowWindDirection
                    + "。 #小鱼天气#";
        } else {
            return currentWindDirection.equals(tomorrowWindDirection) ? mAreaName
                    + mCurrentHourWeatherPhen
                    + mCurrentHourTemp
                    + "°空气指数"
                    + mAQI
                    + AqiUtils.gradeLabel(mAQI)
                    + ";【未来六小时】,"
                    + mCurrentHourWeatherPhen
                    + mNightTemp
                    + "~"
                    + mDayTemp
                    + "° "
                    + currentWindDirectionStr
                    + currentWindDirection
                    + ";【明天】"
                    + nextDayWether
                    + minTemp
                    + "~" + maxTemp + "°" + nextDayWindDir + nextDayWindDirStr + "。"
                    : mAreaName
                    + mCurrentHourWeatherPhen
                    + mCurrentHourTemp
                    + "°空气指数"
                    + mAQI
                    + AqiUtils.gradeLabel(mAQI)
                    + ";【未来六小时】,"
                    + mCurrentHourWeatherPhen
                    + mNightTemp
                    + "~"
                    + mDayTemp
                    + "°,"
                    + currentWindDirectionStr
                    + currentWindDirection
                    + "转"
                    + tomorrowWindDirectionStr
                    + tomorrowWindDirection
                    + ";【明天】" + nextDayWether + minTemp
                    + "~" + maxTemp + "°" + nextDayWindDir + nextDayWindDirStr + "。";
        }
    }

    /**
     * 先显示缓存的天气数据，再请求服务器更新
     *
     * @param isPullToFresh 是否下拉刷新
     */
    public void getWeahterData(boolean isPullToFresh) {
        // An empty area id only ends the loading state with message 17. Otherwise cached weather
        // is drawn first. With no cache, only the weather animation is reset, and AQI is fetched
        // later by WeatherUpdateCallback if the server reply succeeds.
        if (TextUtils.isEmpty(mAreaId)) {
            // 添加了GPS定位地区和未曾设定城市的情况。
            mHandler.sendMessage(editMessage(17));
        } else {
            a_2.e("getWeatherData--mAreaId:" + mAreaId);
            mWeatherEntity = mSmartWeatherController.getCachedWeather(mAreaId);
            if (mWeatherEntity != null) {
                saveTodayFootmark(mWeatherEntity);
                SWA_Forecast5dInfo mForecast5dInfo = mWeatherEntity
                        .getDayWeathers();

                if (mForecast5dInfo != null) {
                    SWA_DayWeatherInfo[] dayWeatherInfos = mForecast5dInfo
                            .getDayWeathers();
                    if (dayWeatherInfos != null && dayWeatherInfos.length > 0) {
                        SWA_DayWeatherInfo today = dayWeatherInfos[0];

                        // Example: a cached today entry with an empty day temperature takes the
                        // day temperature, day phenomenon, day wind direction and day wind force
                        // from getFirstDayWeather when that returns an entry; night values are
                        // kept.
                        if (today != null && TextUtils.isEmpty(today.getTemperatureDay())) {
                            SWA_DayWeatherInfo mFirstEntity = mSmartWeatherController.getFirstDayWeather(mAreaId);

                            if (mFirstEntity != null) {
                                today.setTemperatureDay(mFirstEntity.getTemperatureDay());
                                today.setWeatherPhenomenaDayNo(mFirstEntity.getWeatherPhenomenaDayNo());
                                today.setWindDirectionDayNo(mFirstEntity.getWindDirectionDayNo());
                                today.setWindForceDayNo(mFirstEntity.getWindForceDayNo());
                            }
                        }
                    }
                }
                // Runs before getAQIData so that mDayWeather, needed for the share text in
                // updateAirInfoView, is set when a cached AQI reply is applied.
                updateWeatheView();
                getAQIData(isPullToFresh);
            } else {
                mOnAnimListener.onWeatherAnimChange(mAreaId, null);
            }
            // With a fresh cached entry and outside a pull-to-refresh, no server request is made.
            // Otherwise pending weather requests are cancelled and a new one starts, with its
            // result handled by WeatherUpdateCallback.
            if (!mSmartWeatherController.hasWeather(mAreaId) && !isPullToFresh) {
                mHandler.sendMessage(editMessage(17));
            } else {
                mSmartWeatherController.cancelRequests();
                mSmartWeatherController.getAqi(new WeatherUpdateCallback(this,
                        isPullToFresh), mAreaId);
            }
        }
    }

    public void initRefreshView() {
        refreshableView.setRefreshableHelper(new RefreshStateListener(this));
        refreshableView.b();
    }

    // Counts onAQIClick calls; only even counts get through.
    int clickCount = 0;

    /**
     * 空气指数的触摸监听
     *
     * @param view
     */
    public void onAQIClick(View view) {
        // 因为这个会执行两次所以加这个判断
        if (clickCount % 2 != 0) {
            // Example: the first event sees 0 and proceeds, leaving 1; the next sees 1 and
            // returns, leaving 2; the third proceeds again.
            clickCount++;
            return;
        }
        clickCount++;
        Log.i("ClickAQI", "Clicked");
        // Nothing opens while the AQI is unknown (-1).
        if (mAQI >= 0) {
            Log.i("ClickAQI", "Start Intent");
            Intent intent = new Intent(mContext, AirQualityActivity.class);
            AQIEntity mAQIEntity = new AQIEntity();
            mAQIEntity.setLocation(mIsLocation);
            mAQIEntity.setAddress(mAreaName == null ? "" : mAreaName);
            mAQIEntity.setAvgValue(mAQI);
            mAQIEntity.setLat(mLatitude);
            mAQIEntity.setLon(mLongitude);
            mAQIEntity.setTime(mDataUpdateTime);
            // Pollutants follow the same source order as updateAirInfoView. The city reply
            // supplies only NO2, PM10 and PM2.5, with CO, O3 and SO2 added from the coordinate
            // reply when it exists. With neither reply, only PM2.5 from the weather air info is
            // set, as 0 if it does not parse.
            if (mIsLocation) {
                if (mAirInfoEntity != null) {
                    mAQIEntity.setNO2(mAirInfoEntity.getNO2());
                    mAQIEntity.setPM10(mAirInfoEntity.getPM10());
                    mAQIEntity.setPM25(mAirInfoEntity.getPM25());
                    mAQIEntity.setCO(mAirInfoEntity.getCO());
                    mAQIEntity.setO3(mAirInfoEntity.getO3());
                    mAQIEntity.setSO2(mAirInfoEntity.getSO2());
                } else if (mCityInfoEntity != null) {
                    mAQIEntity.setNO2(mCityInfoEntity.getNO2());
                    mAQIEntity.setPM10(mCityInfoEntity.getPM10());
                    mAQIEntity.setPM25(mCityInfoEntity.getPM25());
                    if (mAirInfoEntity != null) {
                        mAQIEntity.setCO(mAirInfoEntity.getCO());
                        mAQIEntity.setO3(mAirInfoEntity.getO3());
                        mAQIEntity.setSO2(mAirInfoEntity.getSO2());
                    }
                } else if (mAirInfo != null) {
                    try {
                        mAQIEntity
                                .setPM25(NumberParser.parseInt(mAirInfo.getPm25()));
                    } catch (Exception e) {
                        mAQIEntity.setPM25(0);
                    }
                }
            } else {
                if (mCityInfoEntity != null) {
                    mAQIEntity.setNO2(mCityInfoEntity.getNO2());
                    mAQIEntity.setPM10(mCityInfoEntity.getPM10());
                    mAQIEntity.setPM25(mCityInfoEntity.getPM25());
                    if (mAirInfoEntity != null) {
                        mAQIEntity.setCO(mAirInfoEntity.getCO());
                        mAQIEntity.setO3(mAirInfoEntity.getO3());
                        mAQIEntity.setSO2(mAirInfoEntity.getSO2());
                    }
                } else if (mAirInfoEntity != null) {
                    mAQIEntity.setNO2(mAirInfoEntity.getNO2());
                    mAQIEntity.setPM10(mAirInfoEntity.getPM10());
                    mAQIEntity.setPM25(mAirInfoEntity.getPM25());
                    mAQIEntity.setCO(mAirInfoEntity.getCO());
                    mAQIEntity.setO3(mAirInfoEntity.getO3());
                    mAQIEntity.setSO2(mAirInfoEntity.getSO2());
                } else if (mAirInfo != null) {
                    try {
                        mAQIEntity
                                .setPM25(NumberParser.parseInt(mAirInfo.getPm25()));
                    } catch (Exception e) {
                        mAQIEntity.setPM25(0);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(AirQualityActivity.KEY_AQI_ENTITY, mAQIEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Log.i("ClickAQI", v.getId() + " " + v.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the area from saved state when present, else from the arguments, so
        // getArguments() must be non-null on a fresh start.
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mAreaId = getArguments().getString("areaId");
            mIsLocation = getArguments().getBoolean("isLocation");
            mAreaName = getArguments().getString("areaName");
        } else {
            mAreaId = savedInstanceState.getString("areaId");
            mIsLocation = savedInstanceState.getBoolean("isLocation");
            mAreaName = savedInstanceState.getString("areaName");
        }
        geoController = new GeoCityService();
        // On the first run only, the reminder city becomes this page's area ("定位" for a located
        // area) and a broadcast with extra type 5 is sent; the flag is then cleared so later pages
        // skip this.
        if (AppSettings.isFirstLauncherNoticeService()) {
            // 第一次打开
            if (mIsLocation) {
                AppSettings.setRemindCity("定位");
            } else {
                AppSettings.setRemindCity(mAreaName);
            }
            AppSettings.setRemindCityId(mAreaId);
            AppSettings.setFirstLauncherNoticeService(false);

            // 第一次进入时广播更新数据
            Intent updateDataBroadcast = new Intent(
                    "android.airnotice.action.UPDATE_DATA");
            updateDataBroadcast.putExtra("type", 5);
            getActivity().sendBroadcast(updateDataBroadcast);
        }

        // MessageHandler schedules timeout tasks on this timer, which onDestroy cancels.
        mTimer = new Timer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are applied after saved state, so they win when both exist. Weather then loads
        // without forcing a server request.
        mFragmentView = inflater.inflate(R.layout.attention_detail_fragment,
                container, false);
        mContext = getActivity();
        if (savedInstanceState != null) {
            mAreaName = savedInstanceState.getString("areaName");
            mAreaId = savedInstanceState.getString("areaId");
            mIsLocation = savedInstanceState.getBoolean("isLocation");
        }
        Bundle data = getArguments();
        if (data != null) {
            mAreaName = data.getString("areaName");
            mAreaId = data.getString("areaId");
            mIsLocation = data.getBoolean("isLocation");
        }
        initView();
        setupLocalView();
        getWeahterData(false);
        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here means no timeout task posts message 16 after destruction.
        super.onDestroy();
        mSmartWeatherController.cancelRequests();
        mMsraController.cancelRequests();
        mMsraCityController.cancelRequests();
        vehicleLimitController.cancelRequests();
        if (mAnimationUtils != null) {
            mAnimationUtils.removeListener(mOnAnimationSettingListener);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the same requests as onDestroy, because their callbacks write into this view's
        // widgets.
        mSmartWeatherController.cancelRequests();
        mMsraController.cancelRequests();
        mMsraCityController.cancelRequests();
        vehicleLimitController.cancelRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(mPageName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the three keys that onCreate and onCreateView read back.
        outState.putString("areaId", mAreaId);
        outState.putString("areaName", mAreaName);
        outState.putBoolean("isLocation", mIsLocation);
    }

    public void setArea(String areaId, String areaName, boolean isLocation) {
        // Both setters change only the fields, not the arguments bundle. onCreate and onCreateView
        // therefore overwrite these values with the bundle's whenever arguments exist.
        mAreaId = areaId;
        mAreaName = areaName;
        mIsLocation = isLocation;
    }

    public void setArguments(String areaId, String areaName, boolean isLocation) {
        mAreaId = areaId;
        mAreaName = areaName;
        mIsLocation = isLocation;
    }

    public void setOnAnimListener(OnAnimListener listener) {
        mOnAnimListener = listener;
    }

    public void setOnScolling(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnScrollListener(com.wangjie.refreshableview.b listener) {
        this.mScrollListener = listener;
    }
}
