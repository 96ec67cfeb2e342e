/*
 * Inflates a layout with a day grid, a night grid and a DayWeatherView, and fills them from a
 * five-day forecast. setData turns each of the five SWA_DayWeatherInfo entries into a day
 * DayWeather and a night DayWeather, appends them to the lists given to the two adapters, and
 * notifies both adapters. It also parses the day and night temperatures into integer lists for
 * DayWeatherView.setTemps. A null entity, a null forecast, or an array whose length is not five
 * falls back to resetData, which shows five placeholder entries. The lists are cleared and
 * refilled in place and never reassigned, because they are the objects handed to the adapter
 * constructors.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.adapter.DayWeatherAdapter;
import cn.belletor.cig.uair2.activity.adapter.NightWeatherAdapter;
import cn.belletor.cig.uair2.entity.DayWeather;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.util.NumberParser;

import net.iaf.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class Forecast5dWeatherLayout extends LinearLayout {

    private Context context = null;
    private GridView dayGrid, nightGrid;
    private DayWeatherView dayView;
    private DayWeatherAdapter dayAdapter;
    private NightWeatherAdapter nightAdapter;

    /**
     * Passed to DayWeatherAdapter and NightWeatherAdapter in initialize, so these references must
     * stay the same for notifyDataSetChanged to reflect new contents.
     */
    private List<DayWeather> dayWeathers;
    private List<DayWeather> nightWeathers;
    /**
     * Parsed temperatures for the DayWeatherView, one per day in index order. The value 100 marks
     * a temperature that could not be parsed.
     */
    private List<Integer> dayTemperatures;
    private List<Integer> nightTemperatures;


    public Forecast5dWeatherLayout(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public Forecast5dWeatherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public Forecast5dWeatherLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    private void initialize() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which lets the findViewById calls below find them.
        View.inflate(context, R.layout.layout_forcast5d_weather, this);

        dayTemperatures = new ArrayList<Integer>();
        nightTemperatures = new ArrayList<Integer>();
        dayWeathers = new ArrayList<DayWeather>();
        nightWeathers = new ArrayList<DayWeather>();

        dayGrid = (GridView) findViewById(R.id.grid_dayWeather);
        nightGrid = (GridView) findViewById(R.id.grid_nightWeather);
        dayView = (DayWeatherView) findViewById(R.id.view_dayWeather);

        dayAdapter = new DayWeatherAdapter(context, dayWeathers);
        dayGrid.setAdapter(dayAdapter);

        nightAdapter = new NightWeatherAdapter(context, nightWeathers);
        nightGrid.setAdapter(nightAdapter);

        // Passing null routes to resetData, so both grids show five placeholder cells before any
        // forecast arrives.
        setData(null);
    }

    /**
     * Fills both lists with five entries that have only the day/night flag, an empty phenomenon id
     * and an order of 0 to 4. The temperature lists are left empty and dayView.setTemps is not
     * called, so the DayWeatherView keeps whatever temperatures it last received.
     */
    private void resetData() {

        dayTemperatures.clear();
        nightTemperatures.clear();
        dayWeathers.clear();
        nightWeathers.clear();

        for (int i = 0; i < 5; i++) {

            DayWeather day_weatherInfo = new DayWeather();
            DayWeather day_night_weatherInfo = new DayWeather();

            // 加入天气
            day_weatherInfo.setIsDayTime(true);
            day_weatherInfo.setWeatherPhenomenaId("");
            day_weatherInfo.setOrder(i);

            day_night_weatherInfo.setIsDayTime(false);
            day_night_weatherInfo.setWeatherPhenomenaId("");
            day_night_weatherInfo.setOrder(i);


            this.dayWeathers.add(day_weatherInfo);
            nightWeathers.add(day_night_weatherInfo);

        }
        this.dayAdapter.notifyDataSetChanged();
        nightAdapter.notifyDataSetChanged();
    }

    public void setData(SWA_WeatherEntity swaWeatherEntity) {

        if (swaWeatherEntity == null) {
            resetData();
            return;
        }


        SWA_Forecast5dInfo forecast5dInfo = swaWeatherEntity.getDayWeathers();

        // 判断
        if (forecast5dInfo == null) {
            resetData();
            return;
        }

        SWA_DayWeatherInfo[] day_weatherInfos = forecast5dInfo.getDayWeathers();

        // Only exactly five days are accepted; a four-day or six-day array falls back to the
        // placeholders.
        if (day_weatherInfos == null || day_weatherInfos.length != 5) {
            resetData();
            return;
        }

        // 清空列表
        dayTemperatures.clear();
        nightTemperatures.clear();
        dayWeathers.clear();
        nightWeathers.clear();


        for (int i = 0; i < day_weatherInfos.length; i++) {
            DayWeather day_weatherInfo = new DayWeather();
            DayWeather day_night_weatherInfo = new DayWeather();


            SWA_DayWeatherInfo weatherInfo = day_weatherInfos[i];

            Logger.e("weatherInfo:" + weatherInfo.toString());
            // 加入天气
            day_weatherInfo.setIsDayTime(true);
            day_weatherInfo.setTemperature(weatherInfo.getTemperatureDay());
            day_weatherInfo.setWeatherDirectionId(weatherInfo.getWindDirectionDayNo());
            day_weatherInfo.setWeatherLevelId(weatherInfo.getWindForceDayNo());
            day_weatherInfo.setWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaDayNo()); // 白天天气
            // The order is the day index, 0 to 4, and the night entry for the same day uses the
            // same value.
            day_weatherInfo.setOrder(i);

            // 加入夜间天气
            day_night_weatherInfo.setIsDayTime(false);
            day_night_weatherInfo.setTemperature(weatherInfo.getTemperatureNight());
            day_night_weatherInfo.setWeatherDirectionId(weatherInfo.getWindDirectionNightNo());
            day_night_weatherInfo.setWeatherLevelId(weatherInfo.getWindForceNightNo());
            day_night_weatherInfo.setWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaNightNo()); // 夜间天气
            day_night_weatherInfo.setOrder(i);


            // 加入温度
            try {
                // Any exception from NumberParser.parseInt, such as text that does not parse, is
                // caught and 100 is added instead. This keeps both temperature lists five long and
                // aligned with the day index.
                dayTemperatures.add(NumberParser.parseInt(weatherInfo.getTemperatureDay()));
            } catch (Exception ex) {
                dayTemperatures.add(100); // 无效值
            }
            try {
                nightTemperatures.add(NumberParser.parseInt(weatherInfo.getTemperatureNight()));
            } catch (Exception ex) {
                nightTemperatures.add(100); // 无效值
            }


            this.dayWeathers.add(day_weatherInfo);
            nightWeathers.add(day_night_weatherInfo);
        }
        // The DayWeatherView gets both temperature lists only after the loop has filled all five
        // days.
        this.dayAdapter.notifyDataSetChanged();
        dayView.setTemps(dayTemperatures, nightTemperatures);
        nightAdapter.notifyDataSetChanged();
    }
}
