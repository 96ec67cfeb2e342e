/*
 * Handles one finished weather and air-quality load for the notification service. It first
 * detaches itself from the data manager. Then, if a reminder city is set and the data is for that
 * city, it parses the data into SetNoticeService's static fields and decides which alerts to show.
 * Early-warning alerts depend only on their setting. Weather-change and dirty-air alerts also
 * respect quiet hours and fire at most once per calendar day.
 */
package cn.belletor.cig.uair2.activity.notice;

import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherDataListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class MyOnDataUpdate implements WeatherDataListener {

    final SetNoticeService service;

    MyOnDataUpdate(SetNoticeService service) {
        this.service = service;
    }

    public void onException() {
    }

    @Override
    public void onDataUpdate(AllWeatherAirInfo entity) {
        // Unregisters the listener that the service created in loadData, so each load produces a
        // single pass; the next load registers a fresh one.
        service.mWeatherAQIDataUtil.removeListener(service.mOnDataUpdateListener);
        // An empty reminder city id means no city is chosen, so nothing is parsed or shown.
        if (!AppSettings.getRemindCityId().equals("")){
            if(entity.weatherEntity == null){
                return;
            }
            NotificationService.update(SetNoticeService.mContext, entity);
            Log.i(SetNoticeService.TAG, "======" + SetNoticeService.mLocationArea);
            Log.i(SetNoticeService.TAG, "======" + AppSettings.getRemindCity());
            // Only data for the current reminder city goes on to parsing and alerts; otherwise the
            // area name is just logged.
            if (!SetNoticeService.mLocationArea.equals(AppSettings.getRemindCity())) {
                Log.i(SetNoticeService.TAG, SetNoticeService.mLocationArea);
            } else {
                SetNoticeService.parseNotificationData(entity);
                if (AppSettings.isEarlyNotice()) {
                    service.showEarly();
                }
                if (AppSettings.isChangeWeather()) {
                    if (service.isNotQuite()) {
                        Log.i(SetNoticeService.TAG, "======SP_AppStatus.isChangeWeather");
                        String changeWeatherCurrentDate = AppSettings
                                        .getChangeWeatherCurrentDate();

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
                        String current_date = simpleDateFormat.format(new Date());
                        // The last alert day is stored as "MMdd". For example, a stored "0314" and
                        // today's "0315" differ, so the new date is saved before showing, which
                        // limits this alert to once per day.
                        if (!changeWeatherCurrentDate.equals(current_date)) {
                            AppSettings.setChangeWeatherCurrentDate(current_date);
                            service.showDayChangeWeather();
                        }
                    }
                }
                if (AppSettings.isForecastAirDirty()) {
                    if (service.isNotQuite()) {
                        Log.i(SetNoticeService.TAG, "======SP_AppStatus.isAirDirty");
                        String dirtyCurrentDate = AppSettings.getDirtyCurrentDate();

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
                        String current_date = simpleDateFormat.format(new Date());
                        if (!dirtyCurrentDate.equals(current_date)) {
                            AppSettings.setDirtyCurrentDate(current_date);
                            int currentSaveDirtyNumber = NumberParser.parseInt(AppSettings
                                            .getCurrentSaveDirtyNumber());
                            // The threshold setting is parsed from text. With mAQI 160 and a
                            // threshold of 150 the notice shows; mAQI stays -1 until an AQI has
                            // been parsed.
                            if (SetNoticeService.mAQI >= currentSaveDirtyNumber) {
                                service.showDirtyNotice();
                            }
                        }
                    }
                }
            }


        }
    }
}
