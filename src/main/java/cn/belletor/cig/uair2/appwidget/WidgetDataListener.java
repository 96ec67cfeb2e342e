/*
 * Forwards a finished weather fetch to the widget service: it stores the info, redraws every
 * widget without a skin change, then detaches the service's update callback from the updater.
 */
package cn.belletor.cig.uair2.appwidget;

import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.util.WeatherDataListener;

class WidgetDataListener implements WeatherDataListener {
    final AppwidgetService service;

    WidgetDataListener(AppwidgetService service) {
        this.service = service;
    }

    @Override
    public void onDataUpdate(AllWeatherAirInfo allweatherAirinfo) {
        service.applyWeatherInfo(allweatherAirinfo);
        service.updateAllWidgets(false);
        service.weatherUpdater.removeListener(service.updateCallback);
    }
}
