/*
 * Background service that keeps today's footmark entry filled with weather and air-quality data.
 * onStartCommand starts a Timer whose RefreshTask posts to RefreshHandler, and the handler asks
 * weatherFetcher for weather. WeatherEntityCallback passes that result to saveWeatherEntity and
 * then asks airInfoFetcher, whose AirInfoCallback passes its result to saveAirInfo. Both save
 * methods merge into the same day's FootmarkCalendarEntity, so the later air-info save overrides
 * aqi and pm25 when its readings are nonzero. onCreate must run before onStartCommand, because the
 * timer path uses the handler and fetchers that onCreate builds.
 */
package cn.belletor.cig.uair2.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.FootmarkRecorder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * 主后台服务类型；
 * 该类对两个后台服务进行了封装和接口统一；
 * 该类管理了一个体迹记录器。
 */
@SuppressLint("HandlerLeak")
public class UAirService extends Service {

    /**
     * Source and sink of per-day footmark entries; both save methods read today's entry from it
     * and write it back.
     */
    private FootmarkCalendarDao footmarkStore = null;

    /**
     * Static so getDataManager can hand it out without a service instance; null until the first
     * onStartCommand.
     */
    private static FootmarkRecorder dataManager = null;

    /**
     * Both fetchers are package-private so that the handler and the callbacks in this package can
     * reach them.
     */
    WeatherController weatherFetcher = null;

    AirInfoService airInfoFetcher = null;

    /**
     * Recreated on each start command, and the old one is cancelled first, so only one refresh
     * schedule runs at a time.
     */
    private Timer refreshTimer = null;

    private RefreshTask refreshTask = null;

    /**
     * Created in onCreate on the main thread, so its messages are handled there even though
     * RefreshTask fires on the Timer's own thread.
     */
    RefreshHandler refreshHandler = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        footmarkStore = new FootmarkCalendarDao();
        weatherFetcher = new WeatherController();
        airInfoFetcher = new AirInfoService();
        refreshHandler = new RefreshHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is still null if the service is destroyed before any start command.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        weatherFetcher.release();
        airInfoFetcher.release();
    }

    @Override
    public int onStartCommand(Intent intent , int flags , int startId) {

        // Without this cancel, a repeated start command would leave the earlier timer running
        // alongside the new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        refreshTask = new RefreshTask(this);
        long updateDataInterval = AppSettings.getUpdateDataInterval();

        // The first run comes after 1000 ms, then one every updateDataInterval milliseconds;
        // Timer.schedule rejects a period of zero or less with IllegalArgumentException.
        refreshTimer.schedule(refreshTask , 1000 , updateDataInterval);

        // 保存体迹开始日期（第一次启动服务的时候）
        if (!AppSettings.hasFootmark()) {
            long startDate = Calendar.getInstance().getTimeInMillis();
            AppSettings.setFootmarkStartDate(startDate);
        }

        dataManager = FootmarkRecorder.getInstance();
        // Recording starts only if location is enabled and the shared recorder is not already
        // recording, so repeated start commands do not restart it.
        if (AppSettings.isLocation() && !dataManager.isRecording()) {
            dataManager.startRecorder();
        }

        return super.onStartCommand(intent , flags , startId);
    }

    /**
     * Merges a weather result into today's entry, creating one if none exists. Each value starts
     * at a sentinel ("99" for the phenomenon, "0" for wind, "--" for the rest). A field is
     * overwritten only when the result supplies something else, so missing data keeps what was
     * stored earlier today, and a null entity saves the entry unchanged.
     */
    void saveWeatherEntity(SWA_WeatherEntity weatherEntity) {

        FootmarkCalendarEntity entity = footmarkStore.getTodayFootmark();
        if (entity == null) {
            entity = new FootmarkCalendarEntity();
        }

        String weatherPhe = "99"; // 天气现象(小时)
        String windDcrt = "0"; // 风向
        String windForce = "0"; // 风级
        String lowTemp = "--"; // 最低气温
        String highTemp = "--"; // 最高气温
        String aqi = "--"; // AQI

        String pm25 = "--";

        // Day values are read only when at least one day forecast exists. The hour forecast is
        // optional and only supplies the weather phenomenon.
        if (weatherEntity != null && weatherEntity.getDayWeathers() != null && weatherEntity.getDayWeathers().getDayWeathers() != null
                && weatherEntity.getDayWeathers().getDayWeathers().length > 0) {

            // 小时预报
            SWA_HourWeatherInfo hourWeather = weatherEntity.getHourWeathers() != null && weatherEntity.getHourWeathers().length > 0
                    ? weatherEntity.getHourWeathers()[0] : null;
            // 日预报
            SWA_DayWeatherInfo dayWeathers = weatherEntity.getDayWeathers().getDayWeathers()[0];

            if (dayWeathers != null) {
                // 天气现象
                if (hourWeather != null && !TextUtils.isEmpty(hourWeather.getWeatherPhenomenonNo())) {
                    weatherPhe = hourWeather.getWeatherPhenomenonNo();
                }

                // 最高气温
                if (!TextUtils.isEmpty(dayWeathers.getTemperatureDay())) {
                    highTemp = dayWeathers.getTemperatureDay();
                }
                else {
                    // 取第一个城市
                    ArrayList<CityArea> cityAreas = CityAreaStore.getInstance().getCityAreas();
                    // When the first day forecast lacks a day temperature, the first stored city's
                    // first-day weather is looked up through a fresh WeatherController, and an
                    // empty value there maps back to "--".
                    if (cityAreas != null && cityAreas.size() > 0) {
                        String areaId = cityAreas.get(0).getAreaid();
                        WeatherController controller = new WeatherController();
                        SWA_DayWeatherInfo firstDayWeather = controller.getFirstDayWeather(areaId);
                        if (firstDayWeather != null) {
                            highTemp = firstDayWeather.getTemperatureDay();
                            if (TextUtils.isEmpty(highTemp)) {
                                highTemp = "--";
                            }
                        }
                    }
                }

                // 最低气温
                if (!TextUtils.isEmpty(dayWeathers.getTemperatureNight())) {
                    lowTemp = dayWeathers.getTemperatureNight();
                }

                // 风向
                if (!TextUtils.isEmpty(dayWeathers.getCurrentWindDirection())) {
                    windDcrt = dayWeathers.getCurrentWindDirection();
                }
                // 风力等级
                if (!TextUtils.isEmpty(dayWeathers.getCurrentWindForce())) {
                    windForce = dayWeathers.getCurrentWindForce();
                }
            }
        }

        // Air values are read even when the day forecasts are missing.
        if (weatherEntity != null) {
            SWA_AirInfo airInfo = weatherEntity.getAirInfo();
            if (airInfo != null) {
                // AQI
                if (!TextUtils.isEmpty(airInfo.getAQI())) {
                    aqi = airInfo.getAQI();
                }
                // PM2.5
                if (!TextUtils.isEmpty(airInfo.getPm25())) {
                    pm25 = airInfo.getPm25();
                }
            }

        }

        // 赋值
        if (!"99".equals(weatherPhe)) { // 天气现象
            // A phenomenon of "99", or a wind value of "0", counts as no data, so the stored field
            // is left as it was.
            entity.weatherHenomenaId = weatherPhe;
        }
        if (!"--".equals(lowTemp)) {
            entity.temperatureLow = lowTemp;
        }
        if (!"--".equals(highTemp)) {
            entity.temperatureHigh = highTemp;
        }

        if (!"0".equals(windDcrt)) { // 风向
            entity.windDirection = windDcrt;
        }

        if (!"0".equals(windForce)) { // 风力等级
            entity.windLevel = windForce;
        }

        // 空气相关
        if (!"--".equals(aqi)) { // AQI
            entity.aqi = aqi;
        }
        if (!"--".equals(pm25)) { // PM25
            entity.pm25 = pm25;
        }

        footmarkStore.saveFootmark(entity);

    }

    /**
     * Merges an air-quality result into today's entry. A zero reading counts as missing, so a
     * stored value is only replaced by a nonzero one; for example, a PM2.5 of 0 leaves entity.pm25
     * untouched, while a nonzero reading is stored as its String.valueOf text.
     */
    void saveAirInfo(MSRA_AirInfo airInfo) {

        FootmarkCalendarEntity entity = footmarkStore.getTodayFootmark();
        if (entity == null) {
            entity = new FootmarkCalendarEntity();
        }

        String aqi = "--"; // AQI
        String pm25 = "--";
        String pm10 = "--";
        String no2 = "--";

        if (airInfo != null) {
            // AQI
            if (airInfo.getAQI() != 0) {
                aqi = String.valueOf(airInfo.getAQI());
            }
            // PM2.5
            if (airInfo.getPM25() != 0) {
                pm25 = String.valueOf(airInfo.getPM25());
            }
            // PM10
            if (airInfo.getPM10() != 0) {
                pm10 = String.valueOf(airInfo.getPM10());
            }
            // NO2
            if (airInfo.getNO2() != 0) {
                no2 = String.valueOf(airInfo.getNO2());
            }
        }

        // 赋值
        if (!"--".equals(aqi)) { // AQI
            entity.aqi = aqi;
        }
        if (!"--".equals(pm25)) { // PM25
            entity.pm25 = pm25;
        }
        if (!"--".equals(pm10)) { // PM10
            entity.pm10 = pm10;
        }
        if (!"--".equals(no2)) { // NO2
            entity.no2 = no2;
        }

        footmarkStore.saveFootmark(entity);

    }

    /**
     * Returns the recorder set by onStartCommand, or null if no start command has run in this
     * process.
     */
    public static FootmarkRecorder getDataManager() {
        return dataManager;
    }

}
