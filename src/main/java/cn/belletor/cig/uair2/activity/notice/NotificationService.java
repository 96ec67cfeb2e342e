/*
 * Keeps the latest weather, wind, AQI and forecast values in static fields and shows them in an
 * ongoing status-bar notification. update() runs parseNotificationData to copy an
 * AllWeatherAirInfo into those fields, then updateRemoteView to rebuild an expanded and a compact
 * RemoteViews from them, and finally builds and posts the notification. getInstance() does the
 * same render-and-post without parsing, so it shows whatever the fields already hold. mContext
 * must be set before any rendering method runs, because every method that reads resources or
 * inflates a layout goes through it. isWhite() decides throughout whether the brown or the white
 * icon set is used.
 */
package cn.belletor.cig.uair2.activity.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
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
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.entity.WindLevel;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.util.WeatherIcons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so all callers share one set of values and one pair of views, and a
 * parse that skips a field leaves the previous value in place.
 */
public class NotificationService {

    /** AQI value */
    protected static int mAQI = -1;
    /** AQI description */
    private static String mAQIDec = "--";
    /** Area name */
    private static String mLocationArea = "--";
    /** Update time */
    private static String mUpDateTime = "--:--";
    /** Current temperature */
    private static String mCurrentHourTemper = "--";
    /** Today weather */
    private static String mCurrentWeatherPhen = "";
    /** Today weather icon */
    private static int mCurrentHourWeatherImageId = 0;
    /** High temperature */
    private static String mDayTemper = "--";
    /** Low temperature */
    private static String mNightTemper = "--";
    /** Feel temperature */
    private static String mSensibleTemp = "--";
    /** Wind Direction */
    private static String mWindDirect = "--";
    /** Wind Level */
    private static String mWindLevel = "--";
    /** Wind icon */
    private static int mWindImageId = 0;
    /** Area icon */
    private static int mLocationAreaImageId = 0;
    /** Weather early warning icon */
    private static int mEarlyWarningId = 0;
    /** Whether the current city is the located one */
    private static boolean mIsLocation = false;


    /**
     * Assigned by getInstance and update before they render; getHourTempBitmap,
     * getStatusDefaultColor and updateRemoteView all dereference it.
     */
    private static Context mContext;
    private static NotificationManager mNotifyManager;
    /**
     * The expanded layout, recreated on every updateRemoteView call. getInstance uses it as the
     * main content, and update uses it as the big content view.
     */
    private static RemoteViews mRemoteView;
    /**
     * The compact layout, also recreated on every render; update uses it as the main content.
     */
    private static RemoteViews mRemoteView1;
    /**
     * Holds the notification most recently built by getInstance or update.
     */
    private static Notification mNotification;

    /** 天 */
    private static List<DayWeather> mDayWeathers = new ArrayList<DayWeather>();
    /** 夜 */
    private static List<DayWeather> mNightWeathers = new ArrayList<DayWeather>();

    /**
     * 清除精细的中的数据
     */
    private static void clearBiggerData() {
        // Resets every shown value to its placeholder. mLocationArea, mLocationAreaImageId and
        // mWindImageId are kept. Setting mAQI to -1 blanks the AQI text, and the forecast lists
        // become five empty pairs.
        mIsLocation = false;
        mUpDateTime = "--:--";
        mCurrentHourTemper = "--";
        mCurrentWeatherPhen = "";
        mDayTemper = "--";
        mNightTemper = "--";
        mSensibleTemp = "--";
        mWindDirect = "--";
        mWindLevel = "--";
        mAQI = -1;
        mAQIDec = "--";
        mCurrentHourWeatherImageId = 0;
        mEarlyWarningId = 0;
        setThreeDayDefaultData();
    }

    /**
     * 绘制通知栏中的当前小时温度
     *
     * @param hourTemper 当前小时的温度
     * @return
     */
    private static Bitmap getHourTempBitmap(String hourTemper) {
        //创建属性特征值Resources类的实例对象
        Resources testResources = mContext.getResources();
        //设置将要绘制的bitmap的一些初始化的属性(Paint类)
        Paint paint = new Paint();

        //设置是否打开抗锯齿功能
        paint.setAntiAlias(true);

        //打开或关闭亚像素功能,使文本更加清晰
        paint.setSubpixelText(true);
        //设置样式
        paint.setStyle(Paint.Style.FILL);
        //设置字体显示颜色
        paint.setColor(testResources.getColor(R.color.appwidget_text));
        //设置字体的颜色
        paint.setColor(getStatusDefaultColor());
        //设置字体大小
        paint.setTextSize(testResources.getDimensionPixelSize(R.dimen.notification_text_size_big));
        //设置对齐方式
        paint.setTextAlign(Paint.Align.CENTER);
        //根据Paint属性/字体的大小等来得到
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //根据属性计算文字长度宽度
        int textWidth = Math.max(1, (int) paint.measureText(hourTemper));
        //根据属性等计算文字的高度
        int textHight = (int) (-fontMetrics.top - fontMetrics.bottom);
        //根据计算的长度，宽度等生成一个bitmap图片,属性:Bitmap.Config.ARGB_4444
        Bitmap tempBitmap = Bitmap.createBitmap(textWidth, textHight, Bitmap.Config.ARGB_4444);
        //实例化一个Canvas画布对象
        Canvas canvat = new Canvas(tempBitmap);
        //绘制文字
        canvat.drawText(hourTemper, textWidth / 2, textHight - 2, paint);
        // The bitmap is exactly as wide as the measured text, with a minimum of 1px, and its
        // height comes only from the font metrics, so it does not depend on the text. For example,
        // with a width of 30, top -40 and bottom 10, the bitmap is 30x30 and the text is centred
        // at x=15 with its baseline at y=28. The second setColor replaces the resource colour, so
        // the text takes the status default colour.
        return tempBitmap;
    }


    /**
     * Returns nothing and creates no object. It stores the context and the manager, renders the
     * current static values without parsing any data, and posts the result.
     */
    public static void getInstance(Context context) {
        mContext = context;
        // NOTIFICATION_SERVICE is a static constant reached through the instance; any Context
        // gives the same key.
        mNotifyManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        // Must run before the builder below, because the builder reads mRemoteView.
        updateRemoteView();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity class name is the package name plus ".activity.LaunchActivity", so the
        // intent only resolves inside this app's package.
        ComponentName cn = new ComponentName(mContext.getPackageName(), mContext.getPackageName() + ".activity.LaunchActivity");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls here and in update share
        // one PendingIntent and refresh its contents instead of creating new ones.
        PendingIntent pend = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentIntent(pend);
        mNotification = builder.setSmallIcon(R.drawable.ic_launcher).setContent(mRemoteView).build();
        // Plain assignment replaces all flags set by the builder with FLAG_NO_CLEAR alone, so the
        // user cannot swipe the notification away.
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        // Unlike update, this sets the big view and maximum priority without checking the API
        // level or the expand setting.
        mNotification.bigContentView = mRemoteView;
        mNotification.priority = Notification.PRIORITY_MAX;
        // Posted under id 1. update posts under id 7, and NotificationManager keeps notifications
        // with different ids as separate entries.
        mNotifyManager.notify(1, mNotification);
    }

    /**
     * 获取状态栏的字体颜色
     *
     * @return 默认的字体颜色
     */
    private static int getStatusDefaultColor() {
        // Inflates the expanded layout with no parent, only to read the colour that txt_color
        // resolves to. Every call inflates again, and isWhite is called many times during one
        // parse and render.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.notification_view_expend, null).findViewById(R.id.txt_color);
        return textView.getCurrentTextColor();

    }

    /**
     * 判断当前时间是否属于白天
     * @return
     */
    private static boolean isDayTime() {
        // Whether it is daytime is judged from the wall clock at call time in the default time
        // zone.
        java.util.Date now = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = sdf.format(now);
        // Compares zero-padded 24-hour strings as text, which sorts them the same as times.
        // "05:59" is night, "06:00" through "18:00" is day, and "18:01" is night again.
        if (currentTime.compareTo("06:00") >= 0 && currentTime.compareTo("18:00") <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 状态栏是否是白色
     *
     * @return
     */
    private static boolean isWhite() {
        // Dark text is taken to mean a light background, and callers then choose brown assets.
        int textColor = getStatusDefaultColor();
        // Drops the alpha byte so that the comparison uses only the RGB part.
        int rgb = textColor & 0x00FFFFFF;
        Log.i("color=", rgb + "");
        // The comparison treats RGB as one number, so the red byte decides most cases. 0x333333
        // gives true, 0xCCCCCC gives false, and 0x7FFFFF also gives true despite its bright green
        // and blue.
        if (rgb < 0x888888) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null argument leaves every field unchanged. Otherwise the area name and the location flag
     * are always taken from the input first.
     */
    private static void parseNotificationData(AllWeatherAirInfo allWeatherAirInfo) {
        if (allWeatherAirInfo != null) {
            mLocationArea = allWeatherAirInfo.areaName;
            mIsLocation = allWeatherAirInfo.isLocation;

            SWA_WeatherEntity mNotificationWeaterInfo = allWeatherAirInfo.weatherEntity;
            if (mNotificationWeaterInfo == null) {
                // This resets the location flag, so it is copied from the input again afterwards.
                // The area name set above is kept.
                clearBiggerData();
                mIsLocation = allWeatherAirInfo.isLocation;
            } else {
                SWA_WeatherEntity weatherInfo = mNotificationWeaterInfo;
                //根据区域ID获取并设置地理位置图标
                mLocationAreaImageId = WeatherIcons.getWeatherIcon(weatherInfo.getAreaInfo().getAreaNo());

                // Only the first warning in the array is shown. A null or empty array sets the id
                // to 0, which the rest of the class treats as no warning.
                SWA_EarlyWarningInfo[] mEarlyWarningInfos = weatherInfo.getEarlyWarningInfo();
                //预警
                if (mEarlyWarningInfos != null && mEarlyWarningInfos.length > 0) {
                    SWA_EarlyWarningInfo earlyWarning = mEarlyWarningInfos[0];
                    mEarlyWarningId = earlyWarning.getRes_id(earlyWarning.getTypeNo(), earlyWarning.getLevelNo());
                } else {
                    mEarlyWarningId = 0;
                }

                if (allWeatherAirInfo.currentHourWeather != null) {
                }

                //设置一天内最高的温度和最低的温度
                SWA_DayWeatherInfo todayWeatherInfo = allWeatherAirInfo.currentDayWeather;
                // Only non-empty temperatures overwrite the old ones, so a blank high or low keeps
                // the value from an earlier parse.
                if (todayWeatherInfo != null) {
                    if (!TextUtils.isEmpty(todayWeatherInfo.getTemperatureDay())) {
                        mDayTemper = todayWeatherInfo.getTemperatureDay();
                    }
                    if (!TextUtils.isEmpty(todayWeatherInfo.getTemperatureNight())) {
                        mNightTemper = todayWeatherInfo.getTemperatureNight();
                    }
                }

                //设置当前实时天气数据
                SWA_CurrentWeatherInfo mCurrentWeatherInfo = allWeatherAirInfo.currentWeatherInfo;
                // When there is no current-weather block, the phenomenon, temperature, feel
                // temperature and wind fields all keep their earlier values.
                if (mCurrentWeatherInfo != null) {
                    //取当前时间
                    Date d = new Date();
                    SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");
                    // The current "HH:mm" time goes into the resource lookup so that the chosen
                    // icon can depend on the time of day.
                    String nowTimeStr = sf2.format(d);
                    //根据天气现象id和当前时间匹配出图片
                    String weatherId = mCurrentWeatherInfo.getWeatherPhenomenaNo();
                    WeatherPhenomena weatherPhenomena;
                    // A light background gets the brown phenomenon set, and any other background
                    // gets the large white set.
                    if (isWhite()) {
                        weatherPhenomena = WeatherResources.getPhenomenaBrownByTime(weatherId, nowTimeStr);
                    } else {
                        weatherPhenomena = WeatherResources.getPhenomenaBigWhiteByTime(weatherId, nowTimeStr);
                    }

                    // If no phenomenon matches, the previous name and icon stay.
                    if (weatherPhenomena != null) {
                        mCurrentWeatherPhen = weatherPhenomena.getName_ch();
                        mCurrentHourWeatherImageId = weatherPhenomena.getIcon_res();
                    }

                    // Unlike the daily high and low, these three values are overwritten without an
                    // empty check.
                    mCurrentHourTemper = mCurrentWeatherInfo.getTemperature();
                    mSensibleTemp = mCurrentWeatherInfo.getSendibleTemperature();
                    mWindLevel = WindLevel.getWindLevelNameByLevel(mCurrentWeatherInfo.getWindLevel());

                    WindDirection windDirection = WeatherResources.getWindDirection(mCurrentWeatherInfo.getWindDirectionNo());
                    if (windDirection != null) {
                        mWindDirect = windDirection.getName_ch();
                        // The wind icon variant follows the same background test as the weather
                        // icon.
                        if (isWhite()) {
                            mWindImageId = windDirection.getRes_id();
                        } else {
                            mWindImageId = windDirection.getRes_light_id();
                        }
                    }
                }

                // 设置实时AQI
                SWA_AirInfo mAirInfo = allWeatherAirInfo.airInfo;
                MSRA_AirInfo mMSRAAirInfo = allWeatherAirInfo.msraAirInfoEntity;
                MSRA_CityInfo mMSRACityInfo = allWeatherAirInfo.msraCityInfoEntity;
                // mAQI only changes when airInfo is present. Without it, the old value carries
                // over and its label is recomputed below.
                if (mAirInfo != null) {
                    try {
                        String AQI = mAirInfo.getAQI();
                        mAQI = NumberParser.parseInt(AQI);
                    } catch (Exception e) {
                        // 解析失败时使用备用的AQI数据
                        if (allWeatherAirInfo.isLocation) {
                            if (mMSRAAirInfo != null) {
                                mAQI = mMSRAAirInfo.getAQI();
                            } else if (mMSRACityInfo != null) {
                                mAQI = mMSRACityInfo.getAQI();
                            }
                        } else {
                            if(mMSRACityInfo != null){
                                mAQI = mMSRACityInfo.getAQI();
                            }else if(mMSRAAirInfo != null){
                                mAQI = mMSRAAirInfo.getAQI();
                            }
                        }
                    }
                }

                // Recomputed on every parse from whatever mAQI now holds, including -1.
                mAQIDec = AqiUtils.gradeLabel(mAQI);

                SWA_WeatherEntity weatherEntity = allWeatherAirInfo.weatherEntity;
                // Replaces the forecast lists only when the entity holds a non-empty forecast
                // array; otherwise the old lists stay.
                parseThreeData(weatherEntity);

                SWA_Forecast5dInfo forecast = null;
                if (allWeatherAirInfo.weatherEntity == null){
                    forecast = null;
                }else {
                    forecast = allWeatherAirInfo.weatherEntity.getDayWeathers();
                }

                if (forecast != null) {
                    // The update time is only refreshed when a forecast object exists; otherwise
                    // the previous time is shown.
                    mUpDateTime = allWeatherAirInfo.weatherEntity.getUpdateTime();
                }
            }
        }
    }

    /**
     * Turns each forecast entry into a day item and a night item with the same order. The
     * resulting lists have as many entries as the forecast array, not the fixed five used by the
     * defaults.
     */
    private static void parseThreeData(SWA_WeatherEntity swa_weatherEntity) {
        if (swa_weatherEntity != null) {
            SWA_Forecast5dInfo threeDayInfo = swa_weatherEntity.getDayWeathers();

            if (threeDayInfo != null) {
                SWA_DayWeatherInfo[] weatherInfos = threeDayInfo.getDayWeathers();
                if (weatherInfos != null && weatherInfos.length != 0) {

                    // Both lists are cleared only after a non-empty array has been found, so a
                    // missing forecast never leaves them empty.
                    mDayWeathers.clear();
                    mNightWeathers.clear();
                    for (int i = 0; i < weatherInfos.length; i++) {
                        DayWeather dayItem = new DayWeather();
                        DayWeather nightItem = new DayWeather();
                        SWA_DayWeatherInfo weatherInfo = weatherInfos[i];
                        // Logs every forecast entry at error level through the framework logger.
                        net.iaf.framework.log.LogUtil.e("weatherInfo:"+weatherInfo.toString());


                        dayItem.setIsDayTime(true);
                        dayItem.setTemperature(weatherInfo.getTemperatureDay());
                        dayItem.setWeatherDirectionId(weatherInfo.getWindDirectionDayNo());
                        dayItem.setWeatherLevelId(weatherInfo.getWindForceDayNo());
                        // The phenomenon number goes through the brown setter on light backgrounds
                        // and through the notice setter otherwise. isWhite runs, and inflates a
                        // layout, for every day item and every night item.
                        if (isWhite()) {
                            dayItem.setAppwidgetWeatherPhenomenaId_brown(weatherInfo.getWeatherPhenomenaDayNo());
                        } else {
                            dayItem.setAppnoticeWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaDayNo());
                        }

                        // Order equals the array index, so index 1 is the entry right after index
                        // 0 in both lists.
                        dayItem.setOrder(i);

                        nightItem.setIsDayTime(false);
                        nightItem.setTemperature(weatherInfo.getTemperatureNight());
                        nightItem.setWeatherDirectionId(weatherInfo.getWindDirectionNightNo());
                        nightItem.setWeatherLevelId(weatherInfo.getWindForceNightNo());
                        if (isWhite()) {
                            nightItem.setAppwidgetWeatherPhenomenaId_brown(weatherInfo.getWeatherPhenomenaNightNo());
                        } else {
                            nightItem.setAppnoticeWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaNightNo());
                        }
                        nightItem.setOrder(i);

                        mDayWeathers.add(dayItem);
                        mNightWeathers.add(nightItem);
                    }
                }
            }
        }
    }

    /**
     * Five pairs with an empty phenomenon id and no temperature are built. updateThreeDayView then
     * shows "--" for every high and low, because an empty or null temperature fails the
     * TextUtils.isEmpty test.
     */
    private static void setThreeDayDefaultData() {
        mDayWeathers.clear();
        mNightWeathers.clear();

        for (int i = 0; i < 5; i++) {
            DayWeather dayItem = new DayWeather();
            DayWeather nightItem = new DayWeather();
            dayItem.setIsDayTime(true);
            dayItem.setAppnoticeWeatherPhenomenaId("");
            dayItem.setOrder(i);

            nightItem.setIsDayTime(false);
            nightItem.setAppnoticeWeatherPhenomenaId("");
            nightItem.setOrder(i);

            mDayWeathers.add(dayItem);
            mNightWeathers.add(nightItem);
        }
    }

    /**
     * Does nothing while the notice setting is off. Otherwise it runs context setup, parsing,
     * rendering and then posting, and that order matters because rendering reads the freshly
     * parsed fields.
     */
    public static void update(Context context, AllWeatherAirInfo allWeatherAirInfo) {
        if (AppSettings.isNoticeOpen()) {
            mContext = context;
            mNotifyManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            //获取新解析的数据
            parseNotificationData(allWeatherAirInfo);
            //将新的数据显示到界面上
            updateRemoteView();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(mContext.getPackageName(),
                    mContext.getPackageName() + ".activity.LaunchActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            PendingIntent pend = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Uses the support builder, while getInstance uses the platform Notification.Builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

            builder.setContentIntent(pend);
            // 版本兼容 , API 21 及以上使用 notice_icon 作为小图标
            if (Build.VERSION.SDK_INT >= 21) {
                // The compact view is the content; the expanded view is only attached further
                // down.
                mNotification = builder.setSmallIcon(R.drawable.notice_icon).setContent(mRemoteView1).build();
            } else {
                mNotification = builder.setSmallIcon(R.drawable.ic_launcher).setContent(mRemoteView1).build();
            }

            // As in getInstance, this assignment leaves FLAG_NO_CLEAR as the only flag.
            mNotification.flags = Notification.FLAG_NO_CLEAR;
            // bigContentView and priority are only set on API 16 and above and when the expand
            // setting is on; otherwise the notification only has the compact view.
            if (Build.VERSION.SDK_INT >= 16) {
                if (AppSettings.isExpandOpen()) {
                    mNotification.bigContentView = mRemoteView;
                    mNotification.priority = Notification.PRIORITY_MAX;
                }
            }
            // Each call posts under id 7 again, so it replaces the earlier notification with that
            // id instead of adding another.
            mNotifyManager.notify(7, mNotification);
        }
    }

    /**
     * 填充数据到通知栏中
     */
    private static void updateRemoteView() {
        // Both views are recreated from their layouts on each call. RemoteViews records every
        // setter as an action, so reusing the old objects would replay earlier actions as well.
        mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_view_expend);
        mRemoteView1 = new RemoteViews(mContext.getPackageName(), R.layout.notification_view1);

        //设置显示数据
        mRemoteView.setTextViewText(R.id.txt_city_name, mLocationArea);
        mRemoteView.setTextViewText(R.id.txt_update_time, mUpDateTime);
        mRemoteView.setTextViewText(R.id.txt_weather, mCurrentWeatherPhen);
        mRemoteView.setTextViewText(R.id.txt_temperature_low, mNightTemper);
        mRemoteView.setTextViewText(R.id.txt_temperature_high, mDayTemper);
        mRemoteView.setTextViewText(R.id.txt_temperature_feel, mSensibleTemp);
        mRemoteView.setTextViewText(R.id.txt_wind_direction, mWindDirect);
        mRemoteView.setTextViewText(R.id.txt_wind_level, mWindLevel);
        // The background is looked up from the string form of mAQI, so a missing reading is passed
        // as "-1".
        mRemoteView.setInt(R.id.txt_pm_number, "setBackgroundResource", AqiUtils.levelDrawable(mAQI+"") );
        // The location marker is only visible for the located city.
        mRemoteView.setInt(R.id.notification_img_location_icon, "setVisibility", mIsLocation ? View.VISIBLE : View.GONE);
        // The conditional covers the whole concatenation: 75 with label L gives "75  L", and -1
        // gives an empty string.
        mRemoteView.setTextViewText(R.id.txt_pm_number, mAQI < 0 ? "" : mAQI+"" + "  " + mAQIDec);
        // The current temperature is drawn into a bitmap so that it takes the large text size and
        // the status default colour from getHourTempBitmap.
        mRemoteView.setImageViewBitmap(R.id.txt_temperature_current, getHourTempBitmap(mCurrentHourTemper));
        //当天主天气图标
        mRemoteView.setImageViewResource(R.id.icon_weather, mCurrentHourWeatherImageId);
        //设置鱼标志
        if (isWhite()) {
            // The logo follows the same background test as the other icons: brown on a light
            // background and white otherwise.
            mRemoteView.setImageViewResource(R.id.notice_fish_logo, R.drawable.fish_logo_brown);
        } else {
            mRemoteView.setImageViewResource(R.id.notice_fish_logo, R.drawable.fish_logo_white);
        }

        //设置预警信息
        mRemoteView.setImageViewResource(R.id.icon_earlywarning, mEarlyWarningId);
        //未来3天的天气
        updateThreeDayView(mRemoteView);

        // The compact view shows a subset: area, update time, phenomenon, AQI, location marker,
        // current temperature, logo and warning, but no high, low, feel temperature, wind or
        // forecast.
        mRemoteView1.setTextViewText(R.id.txt_city_name1, mLocationArea);
        mRemoteView1.setTextViewText(R.id.txt_update_time1, mUpDateTime);
        mRemoteView1.setTextViewText(R.id.txt_weather1, mCurrentWeatherPhen);
        mRemoteView1.setInt(R.id.txt_pm_number1, "setBackgroundResource", AqiUtils.levelDrawable(mAQI+"") );
        mRemoteView1.setInt(R.id.img_location_icon1, "setVisibility", mIsLocation ? View.VISIBLE : View.GONE);
        // The AQI text is formatted the same way as in the expanded view.
        mRemoteView1.setTextViewText(R.id.txt_pm_number1, mAQI < 0 ? "" : mAQI+"" + "  " + mAQIDec);
        mRemoteView1.setImageViewBitmap(R.id.txt_temperature_current1, getHourTempBitmap(mCurrentHourTemper));
        //当天主天气图标
        mRemoteView1.setImageViewResource(R.id.icon_weather1, mCurrentHourWeatherImageId);
          /*设置鱼标志*/
        if (isWhite()) {
            // The compact logo is chosen by the same background test as in the expanded view.
            mRemoteView1.setImageViewResource(R.id.notice_fish_logo1, R.drawable.fish_logo_brown);
        } else {
            mRemoteView1.setImageViewResource(R.id.notice_fish_logo1, R.drawable.fish_logo_white);
        }
        //设置预警
        mRemoteView1.setImageViewResource(R.id.icon_earlywarning1, mEarlyWarningId);
    }

    /**
     * 刷新展开栏中未来3天的天气期
     */
    private static void updateThreeDayView(RemoteViews remoteViews) {
        // isDay decides whether the day item or the night item supplies the icon and the
        // phenomenon name. The high always comes from the day list and the low always comes from
        // the night list.
        boolean isDay = isDayTime();
        String highTemp;
        String lowTemp;

        if (null == mDayWeathers && null == mNightWeathers) {
            return;
        }

        int dayBodySize = mDayWeathers.size();
        int nightBodySize = mNightWeathers.size();

        // A slot is only filled when both lists reach that index. With a two-entry forecast, only
        // the first slot is set, and the other two keep the text and images from the freshly
        // inflated layout.
        if (2 <= dayBodySize && 2 <= nightBodySize) {
            // Index 0 is never shown here; the first forecast slot starts at index 1.
            DayWeather dayItem = mDayWeathers.get(1);
            DayWeather nightItem = mNightWeathers.get(1);

            remoteViews.setTextViewText(R.id.notice_next_one_week, "明天");
            remoteViews.setImageViewResource(R.id.notice_next_one_weather_icon, isDay ? dayItem.getWeatherPhenomenaImage() : nightItem.getWeatherPhenomenaImage());

            // An empty or null temperature is shown as "--".
            highTemp = !TextUtils.isEmpty(dayItem.getTemperature()) ? dayItem.getTemperature() : "--";
            lowTemp = !TextUtils.isEmpty(nightItem.getTemperature()) ? nightItem.getTemperature() : "--";

            remoteViews.setTextViewText(R.id.notice_next_one_high, highTemp);
            remoteViews.setTextViewText(R.id.notice_next_one_low, lowTemp);
            remoteViews.setTextViewText(R.id.notice_next_one_weath, isDay ? dayItem.getWeatherPhenomenaName() : nightItem.getWeatherPhenomenaName());
        }

        // The second slot reads index 2 and has its own fixed label.
        if (3 <= dayBodySize && 3 <= nightBodySize) {
            DayWeather dayItem = mDayWeathers.get(2);
            DayWeather nightItem = mNightWeathers.get(2);

            remoteViews.setTextViewText(R.id.notice_next_two_week, "后天");
            remoteViews.setImageViewResource(R.id.notice_next_two_weath_icon, isDay ? dayItem.getWeatherPhenomenaImage() : nightItem.getWeatherPhenomenaImage());

            highTemp = !TextUtils.isEmpty(dayItem.getTemperature()) ? dayItem.getTemperature() : "--";
            lowTemp = !TextUtils.isEmpty(nightItem.getTemperature()) ? nightItem.getTemperature() : "--";

            remoteViews.setTextViewText(R.id.notice_next_two_high, highTemp);
            remoteViews.setTextViewText(R.id.notice_next_two_low, lowTemp);
            remoteViews.setTextViewText(R.id.notice_next_two_weath, isDay ? dayItem.getWeatherPhenomenaName() : nightItem.getWeatherPhenomenaName());
        }

        // The third slot reads index 3 and is the last one shown, so the fifth default pair is
        // never displayed. Its label comes from the day item's weekday instead of fixed text.
        if (4 <= dayBodySize && 4 <= nightBodySize) {
            DayWeather dayItem = mDayWeathers.get(3);
            DayWeather nightItem = mNightWeathers.get(3);

            remoteViews.setTextViewText(R.id.notice_next_three_week, dayItem.getWeekDay());
            remoteViews.setImageViewResource(R.id.notice_next_three_weath_icon, isDay ? dayItem.getWeatherPhenomenaImage() : nightItem.getWeatherPhenomenaImage());

            // Here too, a missing high or low falls back to "--".
            highTemp = !TextUtils.isEmpty(dayItem.getTemperature()) ? dayItem.getTemperature() : "--";
            lowTemp = !TextUtils.isEmpty(nightItem.getTemperature()) ? nightItem.getTemperature() : "--";

            remoteViews.setTextViewText(R.id.notice_next_three_high, highTemp);
            remoteViews.setTextViewText(R.id.notice_next_three_low, lowTemp);
            remoteViews.setTextViewText(R.id.notice_next_three_weath, isDay ? dayItem.getWeatherPhenomenaName() : nightItem.getWeatherPhenomenaName());
        }
    }
}
