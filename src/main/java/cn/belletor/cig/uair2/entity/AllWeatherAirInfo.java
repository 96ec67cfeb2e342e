/*
 * Bundles the weather and air data for one area from two groups of source objects, SWA and MSRA,
 * together with coordinates, a location flag and a generation timestamp. Each air getter first
 * parses the SWA string and then replaces the result with the MSRA value whenever
 * msraAirInfoEntity is set. When neither source gives a value, the getter reports -1 or "--".
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.util.NumberParser;

public class AllWeatherAirInfo
{
    public SWA_AirInfo airInfo;
    public String areaName;
    public SWA_DayWeatherInfo currentDayWeather;
    public SWA_HourWeatherInfo currentHourWeather;
    public SWA_CurrentWeatherInfo currentWeatherInfo;
    public SWA_EarlyWarningInfo[] earlyWaringInfos;
    public long genDateTime;
    public boolean isLocation;
    public String latitude;
    public String longitude;
    public MSRA_AirInfo msraAirInfoEntity;
    public MSRA_CityInfo msraCityInfoEntity;
    public SWA_WeatherEntity weatherEntity;

    public int getAQI()
    {
        int result = -1;
        try
        {
            // An exception from the SWA parse is swallowed and leaves -1 in place.
            if (this.airInfo != null) {
                result = NumberParser.parseInt(this.airInfo.getAQI());
            }
        }
        catch (Exception e) {}
        // A present MSRA entity always overrides the SWA value, even when its own value is lower
        // or negative.
        if (this.msraAirInfoEntity != null) {
            result = this.msraAirInfoEntity.getAQI();
        }
        return result;
    }

    public String getPM25()
    {
        int result = -1;
        try
        {
            if (this.airInfo != null) {
                result = NumberParser.parseInt(this.airInfo.getPm25());
            }
        }
        catch (Exception e) {}
        if (this.msraAirInfoEntity != null) {
            result = this.msraAirInfoEntity.getPM25();
        }
        // Any negative result, including the -1 default, is shown as "--". A value of 0 or above
        // is shown as digits, so 35 becomes "35".
        if (result >= 0) {
            return "" + result;
        }
        return "--";
    }

    public int getPM25Int()
    {
        int result = -1;
        try
        {
            if (this.airInfo != null) {
                result = NumberParser.parseInt(this.airInfo.getPm25());
            }
        }
        catch (Exception e) {}
        if (this.msraAirInfoEntity != null) {
            result = this.msraAirInfoEntity.getPM25();
        }
        return result;
    }

    public boolean isCurrentDateInfo()
    {
        // Compares only the day, with both sides formatted as yyyy-MM-dd by NumberParser, so data
        // generated earlier on the same day still counts as current.
        String currentDate = NumberParser.formatCurrentTime("yyyy-MM-dd");
        String date = NumberParser.formatTime(this.genDateTime, "yyyy-MM-dd");
        return currentDate.equals(date);
    }
}
