/*
 * Runs as an unbound background service that turns weather and air-quality data for the user's
 * reminder city into notifications. On creation it registers two receivers, schedules an hourly
 * data-update alarm and broadcasts a request that schedules the two daily forecast alarms. Each
 * update alarm reaches loadData through SetNoticeBroadcastReceiver, and the registered listener
 * then calls parseNotificationData and the show methods. Parsed values live in static fields
 * shared with MyOnDataUpdate and the receivers, so they persist between loads and each parse
 * overwrites them. The show methods build RemoteViews notifications whose icons and text colour
 * follow the default notification title colour.
 */
package cn.belletor.cig.uair2.activity.notice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.DayWeather;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.entity.WindLevel;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherDataManager;
import cn.belletor.cig.uair2.util.WeatherDataListener;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.util.WeatherIcons;

import net.iaf.framework.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetNoticeService extends Service {
    static String TAG = "SetNoticeService";
    /**
     * Created in onCreate before any alarm can lead to loadData; MyOnDataUpdate removes its
     * listener from it.
     */
    WeatherDataManager mWeatherAQIDataUtil;
    public SetNoticeBroadcastReceiver mSetNoticeBroadcastReceiver;
    public SendNoticeBroadcastReceiver mSendNoticeBroadcastReceiver;
    WeatherDataListener mOnDataUpdateListener;
    /**
     * One hour in milliseconds; refreshData uses it both as the first trigger time and as the
     * repeat interval.
     */
    private static final int UPDATE_DATA_PERIOD = 1 * 60 * 60 * 1000;
    /**
     * Application context set in onCreate. The static helpers use it to inflate layouts and build
     * PendingIntents, so none of them may run before onCreate.
     */
    static Context mContext;
    /**
     * Text fields start as placeholders. parseNotificationData overwrites them and keeps the old
     * value wherever new data lacks a field.
     */
    static String mLocationArea = "--";
    private static String mLocationAreaId = "";
    private static String mCurrentHourTemper = "--";
    private static String mCurrentWeatherPhen = "";
    private static int mCurrentHourWeatherImageId = 0;
    private static String mDayTemper = "--";
    private static String mNightTemper = "--";
    private static String mSensibleTemp = "--";
    private static String mWindDirect = "--";
    private static String mWindLevel = "--";
    /**
     * Stays -1 until an AQI is parsed; showDirtyNotice and the threshold check in MyOnDataUpdate
     * read it.
     */
    protected static int mAQI = -1;
    private static String mAQIDec = "--";
    /**
     * Parallel lists filled by parseThreeData: index i holds day i's daytime and night-time
     * forecast, with index 1 being the next day.
     */
    private static List<DayWeather> mDayWeathers = new ArrayList<DayWeather>();
    private static List<DayWeather> mNightWeathers = new ArrayList<DayWeather>();
    /**
     * Forecast sentences for today and for tonight-to-tomorrow; sendNotice does nothing while
     * mDayForecase is still empty.
     */
    private static String mDayForecase = "";
    private static String mNextDayForecase = "";
    private static int mDirtyImageId = 0;
    private static int mLocationAreaImageId = 0;
    private static SWA_EarlyWarningInfo mEarlyWarningInfo = null;
    /**
     * Icon resource for the current warning, chosen from its type and level numbers.
     */
    private static int mEarlyWarningId = 0;

    /**
     * Inflates the notification layout with the application context and reads the text colour the
     * title view gets from that layout and theme.
     */
    private static int getStatusDefaultColor() {

        TextView title = (TextView)LayoutInflater.from(mContext).inflate(R.layout.notification_title_content, null).findViewById(
                R.id.notification_title_content_title);

        return title.getCurrentTextColor();
    }

    // a dark default title color means the notification background is light
    private static boolean isWhite() {
        int title_color = getStatusDefaultColor();
        // Drops the alpha byte. An opaque colour such as 0xFF333333 is negative as an int and
        // would always compare below 0x888888; masked, it is 0x333333, so the result is true.
        title_color = title_color&0x00ffffff;
        Log.i("color=", title_color + "");
        return title_color < 0x888888;
    }

    /**
     * Each call registers a new MyOnDataUpdate with the data manager and starts a load for the
     * reminder city id; isRemote is true for type 5 requests and false for type 8.
     */
    private void loadData(boolean isRemote) {
        mLocationAreaId = AppSettings.getRemindCityId();
        mLocationArea = AppSettings.getRemindCity();
        Log.i(TAG, mLocationAreaId);
        Log.i(TAG, mLocationArea);
        mOnDataUpdateListener = new MyOnDataUpdate(this);
        mWeatherAQIDataUtil.addListener(mOnDataUpdateListener);
        mWeatherAQIDataUtil.loadByAreaId(mLocationAreaId, isRemote);
    }

    /**
     * Copies one load into the static fields in this order: area name, warning, day temperatures,
     * current conditions, AQI, forecast lists, then the two sentences. Fields whose source is
     * missing keep their previous values.
     */
    static void parseNotificationData(AllWeatherAirInfo entity) {
        if (entity == null) {
            return;
        }
        Log.i(TAG, "parseNotificationData");
        mLocationArea = entity.areaName;
        // Returning here leaves every field except the area name unchanged, including an earlier
        // mDayForecase.
        if (entity.weatherEntity == null) {
            return;
        }
        SWA_WeatherEntity weatherEntity = entity.weatherEntity;
        mLocationAreaImageId = WeatherIcons.getWeatherIcon(weatherEntity.getAreaInfo().getAreaNo());
        SWA_EarlyWarningInfo[] earlyWarningInfos = weatherEntity.getEarlyWarningInfo();
        // Only the first warning is used. With none, mEarlyWarningInfo becomes null so showEarly
        // shows nothing, while mEarlyWarningId keeps its old value.
        if (earlyWarningInfos != null && earlyWarningInfos.length > 0) {
            mEarlyWarningInfo = earlyWarningInfos[0];
            String typeNo = mEarlyWarningInfo.getTypeNo();
            String levelNo = mEarlyWarningInfo.getLevelNo();
            mEarlyWarningId = mEarlyWarningInfo.getRes_id(typeNo, levelNo);
        } else {
            mEarlyWarningInfo = null;
        }
        SWA_HourWeatherInfo hourWeatherInfo = entity.currentHourWeather;

        SWA_DayWeatherInfo dayWeatherInfo = entity.currentDayWeather;

        if (dayWeatherInfo != null) {
            // Empty temperatures are skipped, so an earlier value stays instead of a blank.
            if (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureDay())) {
                mDayTemper = dayWeatherInfo.getTemperatureDay();
            }
            if (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureNight())) {
                mNightTemper = dayWeatherInfo.getTemperatureNight();
            }
        }
        SWA_CurrentWeatherInfo currentWeatherInfo = entity.currentWeatherInfo;
        if (currentWeatherInfo != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String time = simpleDateFormat.format(new Date());
            String weatherPhenomenaNo = currentWeatherInfo.getWeatherPhenomenaNo();
            WeatherPhenomena phen = null;
            // Brown icons are picked for a light notification background and white ones for a dark
            // one; the current HH:mm time is passed so the lookup can depend on the time of day.
            if(isWhite()){
                phen = WeatherResources.getPhenomenaBrownByTime(weatherPhenomenaNo, time);
            }else{
                phen = WeatherResources.getPhenomenaBigWhiteByTime(weatherPhenomenaNo, time);
            }
            // A phenomenon number the lookup does not know gives null and keeps the previous name
            // and icon.
            if (phen != null) {
                mCurrentWeatherPhen = phen.getName_ch();
                mCurrentHourWeatherImageId = phen.getIcon_res();
            }
            mCurrentHourTemper = currentWeatherInfo.getTemperature();

            mSensibleTemp = currentWeatherInfo.getSendibleTemperature();
            mWindLevel = WindLevel.getWindLevelNameByLevel(currentWeatherInfo.getWindLevel());
            WindDirection windDirection = WeatherResources.getWindDirection(currentWeatherInfo
                            .getWindDirectionNo());
            if (windDirection != null) {
                mWindDirect = windDirection.getName_ch();
            }
        }

        SWA_AirInfo airInfoEntity = entity.airInfo;

        MSRA_AirInfo msraAirInfoEntity = entity.msraAirInfoEntity;

        MSRA_CityInfo msraCityInfoEntity = entity.msraCityInfoEntity;
        if (airInfoEntity != null) {
            // If the primary AQI text fails to parse, a fallback comes from the other two sources:
            // a located entry tries msraAirInfoEntity first, and other entries try
            // msraCityInfoEntity first. If both are null, or airInfo itself is null, mAQI keeps
            // its previous value.
            try {
                int parseInt = NumberParser.parseInt(airInfoEntity.getAQI());
                mAQI = parseInt;
            } catch (Exception e) {
                if (entity.isLocation) {
                    if (msraAirInfoEntity != null) {
                        mAQI = msraAirInfoEntity.getAQI();
                    } else if (msraCityInfoEntity != null) {
                        mAQI = msraCityInfoEntity.getAQI();
                    }
                } else {
                    if (msraCityInfoEntity != null) {
                        mAQI = msraCityInfoEntity.getAQI();
                    } else if (msraAirInfoEntity != null) {
                        mAQI = msraAirInfoEntity.getAQI();
                    }
                }
            }
        }
        // 解析空质量粒度
        mAQIDec = AqiUtils.gradeLabel(mAQI);

        // 解析明天/当日/夜间温度
        parseThreeData(entity.weatherEntity);
        SWA_Forecast5dInfo forecast5dInfo = null;
        forecast5dInfo = entity.weatherEntity != null ? entity.weatherEntity.getDayWeathers()
                : forecast5dInfo;
        if (forecast5dInfo != null) {

        }
        // Month and day, such as "03月15日", shared by both sentences.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String time = simpleDateFormat.format(new Date());
        // Each temperature is followed by "oC", which showNotificationRemoteView later raises and
        // shrinks into a degree mark; the night temperature comes first, then the day temperature.
        mDayForecase = mLocationArea + ": " + time + ", " + "今天" + "白天, " + mCurrentWeatherPhen
                        + ", "
                        + mNightTemper + "oC至" + mDayTemper + "oC, " + mWindDirect
                        + mWindLevel + ", " + "空气质量" + mAQIDec + "。";
        // Tomorrow's sentence needs entry 1 of both lists; with fewer than two days parsed,
        // mNextDayForecase keeps its earlier value, initially empty.
        if (mDayWeathers.size() >= 2 && mNightWeathers.size() >= 2) {
            DayWeather dayWeather = mDayWeathers.get(1);
            DayWeather nightWeather = mNightWeathers.get(1);
            // When tomorrow's daytime phenomenon matches the current one it is named once;
            // otherwise both are joined, current first, by the character 转.
            if (mCurrentWeatherPhen.equals(dayWeather.getWeatherPhenomenaName())) {
                mNextDayForecase = mLocationArea + ": " + time + ", " + "今夜到明天"
                                + ", " + dayWeather.getWeatherPhenomenaName() + ""
                                + mNightTemper + "oC至" + dayWeather.getTemperature() + "oC, , "
                        + dayWeather.getWindDirectionName() + dayWeather.getWindLevelName() + "。";
            } else {
                mNextDayForecase = mLocationArea + ": " + time + ", " + "今夜到明天" + ", "
                                + mCurrentWeatherPhen + "转" + dayWeather.getWeatherPhenomenaName() + ""
                                + mNightTemper + "oC至" + dayWeather.getTemperature() + "oC, , "
                                + dayWeather.getWindDirectionName() + dayWeather.getWindLevelName() + "。";
            }
        }
        Log.i(TAG, mDayForecase);

    }

    /**
     * Rebuilds the day and night lists from the multi-day forecast. A null or empty forecast
     * returns before clearing, so the previous lists stay. Each array element yields one daytime
     * and one night-time DayWeather with the same order index, so both lists always have equal
     * length.
     */
    private static void parseThreeData(SWA_WeatherEntity weatherEntity) {
        if (weatherEntity != null) {
            SWA_Forecast5dInfo forecast5dInfo = weatherEntity.getDayWeathers();
            if (forecast5dInfo != null) {
                SWA_DayWeatherInfo[] weathers = forecast5dInfo.getDayWeathers();
                if (weathers == null || weathers.length == 0) {
                    return;
                }
                mDayWeathers.clear();
                mNightWeathers.clear();
                for (int i = 0; i < weathers.length; i++) {
                    DayWeather dayWeather = new DayWeather();
                    DayWeather nightWeather = new DayWeather();
                    SWA_DayWeatherInfo weatherInfo = weathers[i];
                    LogUtil.e("weatherInfo:" + weatherInfo.toString());
                    dayWeather.setIsDayTime(true);
                    dayWeather.setTemperature(weatherInfo.getTemperatureDay());
                    dayWeather.setWeatherDirectionId(weatherInfo.getWindDirectionDayNo());
                    dayWeather.setWeatherLevelId(weatherInfo.getWindForceDayNo());
                    dayWeather.setAppwidgetWeatherPhenomenaId_brown(weatherInfo
                            .getWeatherPhenomenaDayNo());
                    dayWeather.setOrder(i);

                    nightWeather.setIsDayTime(false);
                    nightWeather.setTemperature(weatherInfo.getTemperatureNight());
                    nightWeather.setWeatherDirectionId(weatherInfo.getWindDirectionNightNo());
                    nightWeather.setWeatherLevelId(weatherInfo.getWindForceNightNo());
                    nightWeather.setAppwidgetWeatherPhenomenaId_brown(weatherInfo
                            .getWeatherPhenomenaNightNo());
                    nightWeather.setOrder(i);

                    mDayWeathers.add(dayWeather);
                    mNightWeathers.add(nightWeather);
                }
            }
        }

    }

    /**
     * Asks SetNoticeBroadcastReceiver, with type 6, to schedule both forecast alarms, or to cancel
     * them if the day-forecast setting is off; that receiver must already be registered.
     */
    public void initAlarm() {
        Intent intent = new Intent("android.airnotice.action.SET_NOTICE");
        intent.putExtra("type", 6);
        this.sendBroadcast(intent);
        Log.i(TAG, "start Service");

    }

    /**
     * Returns true when notices may be shown: always when quiet mode is off, and when it is on,
     * whatever NumberParser.isInTimeRange reports for the 08:00 to 22:00 window.
     */
    public boolean isNotQuite() {
        if (AppSettings.isQuite()) {
            return NumberParser.isInTimeRange("08:00", "22:00");
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because refreshData and the helpers build PendingIntents and views from
        // mContext.
        mContext = this.getApplicationContext();
        // sendNoticeBroadcastReceiver
        mSendNoticeBroadcastReceiver = new SendNoticeBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.airnotice.action.SEND_NOTICE");
        this.registerReceiver(mSendNoticeBroadcastReceiver, intentFilter);
        // setNoticeBroadcastReceiver
        mSetNoticeBroadcastReceiver = new SetNoticeBroadcastReceiver(this);
        IntentFilter intentFilter_setNotice = new IntentFilter();
        intentFilter_setNotice.addAction("android.airnotice.action.SET_NOTICE");
        intentFilter_setNotice.addAction("android.airnotice.action.UPDATE_DATA");
        // Both receivers are registered before initAlarm broadcasts, otherwise the type 6 request
        // would find no receiver.
        this.registerReceiver(mSetNoticeBroadcastReceiver, intentFilter_setNotice);
        // initialize data
        mWeatherAQIDataUtil = new WeatherDataManager();
        refreshData();
        initAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the receivers are released; alarms set through AlarmManager stay scheduled.
        this.unregisterReceiver(mSendNoticeBroadcastReceiver);
        this.unregisterReceiver(mSetNoticeBroadcastReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Schedules the hourly data refresh under request code 3, and FLAG_CANCEL_CURRENT replaces any
     * earlier one. The first trigger, UPDATE_DATA_PERIOD read as an absolute RTC time, lies one
     * hour after the epoch and so in the past, so AlarmManager fires it at once and then hourly.
     * Each delivery becomes a type 5 remote load.
     */
    public void refreshData() {
        AlarmManager alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("android.airnotice.action.UPDATE_DATA");
        intent.putExtra("type", 5);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, UPDATE_DATA_PERIOD, UPDATE_DATA_PERIOD,
                PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Shows the daily forecast for alarm type 0 or 1 only if all of these hold: its time slot is
     * enabled, day forecast is on, quiet hours allow it and a forecast has been parsed. Other
     * types fall through the switch and show nothing.
     */
    public void sendNotice(int type) {
        if (!AppSettings.isDayForecase()) {
            return;
        }
        if (!isNotQuite()) {
            return;
        }
        if (mDayForecase.equals("")) {
            return;
        }

        switch (type) {
            case 0:
                if (AppSettings.isDayForecastTimeFirstOpen()) {
                    Calendar c = Calendar.getInstance();

                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    Log.i(TAG, "mDayForecase1" + mDayForecase);
                    Log.i(TAG, "mDayForecase1_next" + mNextDayForecase);
                    // From 18:00 the tonight-to-tomorrow sentence replaces today's. Each slot
                    // posts under a notification id equal to its type, so it replaces only its own
                    // previous notice.
                    if (hour >= 18) {
                        String dayForecase = mNextDayForecase;
                        showNotificationRemoteView(mCurrentHourWeatherImageId,
                                dayForecase, type);
                    } else {
                        String dayForecase = mDayForecase;
                        showNotificationRemoteView(mCurrentHourWeatherImageId,
                                dayForecase, type);
                    }
                }
                break;
            case 1:
                if (AppSettings.isDayForecastTimeSecondOpen()) {

                    Calendar c = Calendar.getInstance();

                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    if (hour >= 18) {
                        String dayForecase = mNextDayForecase;
                        showNotificationRemoteView(mCurrentHourWeatherImageId,
                                dayForecase, type);
                    } else {
                        String dayForecase = mDayForecase;
                        showNotificationRemoteView(mCurrentHourWeatherImageId,
                                dayForecase, type);
                    }
                }
                break;
        }

    }

    /**
     * Acts on a request type: 0 and 1 schedule one daily forecast alarm, 6 schedules both, 5 loads
     * remotely and 8 loads locally; other values do nothing.
     */
    public void settingNotice(int noticeType) {
        Intent intent;
        PendingIntent pi;
        AlarmManager alarmManager;
        switch (noticeType) {
            case 0:
                alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
                String first = AppSettings.getDayForecastTimeFirst();
                // The stored time must contain a colon, as in "07:30", or reading array[1] throws.
                String[] array = first.split(":");
                Log.i(TAG, NumberParser.parseInt(array[0]) + array[1]);
                // Today at the set hour and minute, keeping the current seconds. If that moment
                // has passed, AlarmManager fires at once and SendNoticeBroadcastReceiver discards
                // the late delivery. For example, a 07:00 time set at 09:00 first shows the next
                // day.
                Calendar calendar_1 = Calendar.getInstance();
                calendar_1.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array[0]));
                calendar_1.set(Calendar.MINUTE, NumberParser.parseInt(array[1]));

                intent = new Intent("android.airnotice.action.SEND_NOTICE");
                intent.putExtra("type", 0);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier type 0 alarm;
                // stopNotice uses the same code to cancel it.
                pi = PendingIntent.getBroadcast(mContext, 0, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar_1.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pi);

                break;
            case 1:
                Log.i(TAG, "settingNotice");
                alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
                String second = AppSettings.getDayForecastTimeSecond();
                String[] array2 = second.split(":");
                Log.i(TAG, array2[0] + array2[1]);
                Calendar calendar_2 = Calendar.getInstance();
                calendar_2.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array2[0]));
                calendar_2.set(Calendar.MINUTE, NumberParser.parseInt(array2[1]));

                intent = new Intent("android.airnotice.action.SEND_NOTICE");
                intent.putExtra("type", 1);
                // Request code 1 keeps the second alarm separate from the first.
                pi = PendingIntent.getBroadcast(mContext, 1, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar_2.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pi);

                break;
            case 5:
                loadData(true);
                Log.i(TAG, "loadData");
                break;
            // Type 6 repeats the type 0 and type 1 scheduling in one step with the same request
            // codes, so it replaces existing alarms instead of duplicating them.
            case 6:
                Log.i(TAG, "notice_forecast");
                alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
                String second0 = AppSettings.getDayForecastTimeFirst();
                String[] array0 = second0.split(":");
                Log.i(TAG, NumberParser.parseInt(array0[0]) + array0[1]);
                Calendar calendar_0 = Calendar.getInstance();
                calendar_0.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array0[0]));
                calendar_0.set(Calendar.MINUTE, NumberParser.parseInt(array0[1]));

                intent = new Intent("android.airnotice.action.SEND_NOTICE");
                intent.putExtra("type", 0);
                pi = PendingIntent.getBroadcast(mContext, 0, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar_0.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pi);

                String second1 = AppSettings.getDayForecastTimeSecond();
                String[] array1 = second1.split(":");
                Log.i(TAG, array1[0] + array1[1]);
                Calendar calendar_second = Calendar.getInstance();
                calendar_second.set(Calendar.HOUR_OF_DAY, NumberParser.parseInt(array1[0]));
                calendar_second.set(Calendar.MINUTE, NumberParser.parseInt(array1[1]));

                intent = new Intent("android.airnotice.action.SEND_NOTICE");
                intent.putExtra("type", 1);
                pi = PendingIntent.getBroadcast(mContext, 1, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar_second.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pi);
                break;
            case 8:
                loadData(false);
                Log.i(TAG, "loadData Local");
                break;

        }
    }

    /**
     * Shows notification id 4 only when the current phenomenon name is in one of the three lists,
     * with the message chosen by list; any other phenomenon shows nothing.
     */
    public void showDayChangeWeather() {
        ArrayList<String> rainList = new ArrayList<String>();
        rainList.add("阵雨");
        rainList.add("雷阵雨");
        rainList.add("雷阵雨伴有冰雹");
        rainList.add("小雨");
        rainList.add("中雨");
        rainList.add("大雨");
        rainList.add("暴雨");
        rainList.add("大暴雨");
        rainList.add("特大暴雨");
        rainList.add("小到中雨");
        rainList.add("中到大雨");
        rainList.add("大到暴雨");
        rainList.add("暴雨到大暴雨");
        rainList.add("大暴雨到特大暴雨");
        ArrayList<String> snowList = new ArrayList<String>();
        snowList.add("阵雪");
        snowList.add("小雪");
        snowList.add("中雪");
        snowList.add("大雪");
        snowList.add("暴雪");
        snowList.add("小到中雪");
        snowList.add("中到大雪");
        snowList.add("大到暴雪");

        ArrayList<String> windList = new ArrayList<String>();
        windList.add("雾");
        windList.add("冻雨");
        windList.add("沙尘暴");
        windList.add("浮尘");
        windList.add("扬沙");
        windList.add("强沙尘暴");
        windList.add("霾");
        String dayStr = "";
        if (rainList.contains(mCurrentWeatherPhen)) {
            dayStr = mLocationArea + "降雨提醒：" + mCurrentWeatherPhen
                    + ", 请带好雨具。";
        } else if (snowList.contains(mCurrentWeatherPhen)) {
            dayStr = mLocationArea + "降雪提醒：" + mCurrentWeatherPhen
                    + ", 请注意保暖。";
        } else if (windList.contains(mCurrentWeatherPhen)) {
            dayStr = mLocationArea + "天气提醒：" + mCurrentWeatherPhen
                    + ", 请注意防范。";
        } else {
            return;
        }
        showNotificationRemoteView(mCurrentHourWeatherImageId, dayStr, 4);

    }

    public void showDirtyNotice() {
        String AQIStr = mLocationArea + ", 空气质量指数" + mAQI + ", " + mAQIDec
                + ", 请做好防护。";
        // Picks the icon by AQI band, with each upper bound excluded. For example, 120 is not
        // below 100 but is below 150, giving aqi_qingdu. A -1 from no parse falls in the first
        // band.
        if (mAQI < 50) {
            mDirtyImageId = R.drawable.aqi_good;
        } else if (mAQI < 100) {
            mDirtyImageId = R.drawable.aqi_liang;
        } else if (mAQI < 150) {
            mDirtyImageId = R.drawable.aqi_qingdu;
        } else if (mAQI < 200) {
            mDirtyImageId = R.drawable.aqi_zhongdu;
        } else if (mAQI < 300) {
            mDirtyImageId = R.drawable.aqi_zhengdu;
        } else {
            mDirtyImageId = R.drawable.aqi_danger;
        }
        // Notification id 2 keeps this notice separate from the forecast and warning notices.
        showNotificationRemoteView(mDirtyImageId, AQIStr, 2);
    }

    public void showEarly() {


        // Shows each warning once: its info id is saved before notifying, so a later load with the
        // same id is skipped.
        if (mEarlyWarningInfo != null) {

            String infoId = AppSettings.getRecordEarlyId();
            String currentInfoId = mEarlyWarningInfo.getInfoId();
            if (!currentInfoId.equals(infoId)) {
                AppSettings.setRecordEarlyId(currentInfoId);
                String typeName = mEarlyWarningInfo.getTypeName();
                String levelNo = mEarlyWarningInfo.getLevelNo();
                String levelName = "";
                // Level numbers 01 to 04 map to the four colour names; any other number leaves the
                // level name empty.
                if (levelNo.equals("01")) {
                    levelName = "蓝色";
                } else if (levelNo.equals("02")) {
                    levelName = "黄色";
                } else if (levelNo.equals("03")) {
                    levelName = "橙色";
                } else if (levelNo.equals("04")) {
                    levelName = "红色";
                }
                String title = mLocationArea + " " + typeName + levelName + "预警";
                String TickerText = mEarlyWarningInfo.getPublishContent();
                // Tapping opens MainActivity, clearing activities above it, with the warning and
                // city passed as extras; FLAG_UPDATE_CURRENT replaces those extras in an existing
                // PendingIntent with request code 0.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("show_msg", true);
                intent.putExtra("earlywarning", mEarlyWarningInfo);
                intent.putExtra("cityname", mLocationArea);
                PendingIntent pIntent = PendingIntent
                                .getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                showNotification(mEarlyWarningId, 3, title, TickerText, pIntent);
            }

        }

    }


    /**
     * Builds a title-and-content notification with an optional tap action; posting under
     * notification_id replaces any shown notification with the same id.
     */
    public void showNotification(int imageID, int notification_id, String title, String content,
                    PendingIntent pIntent) {
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                        R.layout.notification_title_content);
        contentView.setImageViewResource(R.id.notification_title_content_icon, imageID);
        contentView.setTextViewText(R.id.notification_title_content_title, title);
        contentView.setTextViewText(R.id.notification_title_content_content, content);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        contentView.setTextViewText(R.id.notification_title_content_time, time);
        // The logo colour follows isWhite, as in showNotificationRemoteView.
        if(isWhite()){
            contentView.setImageViewResource(R.id.notification_title_content_logo, R.drawable.fish_logo_brown);
        }else{
            contentView.setImageViewResource(R.id.notification_title_content_logo, R.drawable.fish_logo_white);
        }
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        if (pIntent != null) {
            builder.setContentIntent(pIntent);
        }
        builder.setSmallIcon(
                        Build.VERSION.SDK_INT >= 21 ? R.drawable.notice_icon
                                        : R.drawable.ic_launcher).setContent(contentView).build();

        Notification notification = builder.build();

        // Auto-cancel removes the notification once it is tapped; sound is added only when the
        // voice setting is on.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (AppSettings.isVoiceOpen()) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notificationManager.notify(notification_id, notification);
    }

    /**
     * Builds the single-text notification without a tap action, using id 0 or 1 for forecasts, 2
     * for dirty air and 4 for weather changes.
     */
    public void showNotificationRemoteView(int imageID, String content, int notification_id) {

        RemoteViews remoteviews = new RemoteViews(mContext.getPackageName(),
                        R.layout.notification_day_weather);

        // A 0 image id, the initial value before any parse, falls back to the unknown-weather
        // icon.
        remoteviews.setImageViewResource(R.id.notification_day_weather_icon,
                        imageID != 0 ? imageID : R.drawable.icon_weather_unknown_day_white_big);
        SpannableString ss = new SpannableString(content);
        // render each "o" of "oC" as a small superscript degree mark
        ArrayList<Integer> superArray = NumberParser.indexesOf(content, "o");
        // Two spans cover each index returned for "o": the superscript raises it and
        // RelativeSizeSpan(0.5f) halves its size, so "12oC" gets both on index 2.
        int size = superArray.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                ss.setSpan(new SuperscriptSpan(), superArray.get(i), superArray.get(i) + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (size > 0) {
            for (int i = 0; i < size; i++) {

                ss.setSpan(new RelativeSizeSpan(0.5f), superArray.get(i), superArray.get(i) + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Text colour is forced to black or white to match the background that isWhite infers.
        if(isWhite()){
            remoteviews.setImageViewResource(R.id.notification_day_weather_logo, R.drawable.fish_logo_brown);
            remoteviews.setInt(R.id.notification_day_weather_content, "setTextColor", Color.BLACK);
        }else{
            remoteviews.setImageViewResource(R.id.notification_day_weather_logo, R.drawable.fish_logo_white);
            remoteviews.setInt(R.id.notification_day_weather_content, "setTextColor", Color.WHITE);
        }
        remoteviews.setTextViewText(R.id.notification_day_weather_content, ss);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        remoteviews.setTextViewText(R.id.notification_day_weather_time, time);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        builder.setSmallIcon(
                        Build.VERSION.SDK_INT >= 21 ? R.drawable.notice_icon
                                        : R.drawable.ic_launcher).setContent(remoteviews).build();
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (AppSettings.isVoiceOpen()) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notification_id, notification);

    }

    /**
     * Cancels both forecast alarms whatever noticeType is; PendingIntents with the same action and
     * request codes 0 and 1 match those set by settingNotice.
     */
    public void stopNotice(int noticeType) {
        Log.i(TAG, "stop forecase");
        AlarmManager alarmManager =
                        (AlarmManager)this.getSystemService(ALARM_SERVICE);
        Intent intent_forecase_1 = new Intent("android.airnotice.action.SEND_NOTICE");
        intent_forecase_1.putExtra("type", 0);
        PendingIntent pi_forecase_1 = PendingIntent.getBroadcast(mContext, 0, intent_forecase_1,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pi_forecase_1);
        Intent intent_forecase_2 = new Intent("android.airnotice.action.SEND_NOTICE");
        intent_forecase_2.putExtra("type", 1);
        PendingIntent pi_forecase_2 = PendingIntent.getBroadcast(mContext, 1, intent_forecase_1,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pi_forecase_2);
    }

}
