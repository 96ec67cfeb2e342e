/*
 * Maps the string codes found in weather data to display records. Two-digit weather codes map to
 * Chinese and English names, drawable icons in several styles and stamp drawables, and
 * single-digit codes map to wind directions and wind-force labels. A static initializer fills
 * seven static HashMaps once through initTables, and each lookup re-runs initTables if a map it
 * reads is null. Weather lookups resolve the code in the names table, substitute a "99" record for
 * unknown codes, copy the record into a new WeatherPhenomena and pick a day or night drawable by a
 * time string or a flag. Wind, level and stamp lookups return the table value or a blank default.
 */
package cn.belletor.cig.uair2.util;

import android.text.TextUtils;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.WeatherIcon;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.entity.WindLevel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * All state lives in static maps shared by every caller. The maps are only written inside
 * initTables, so outside a rebuild the lookup methods only read them.
 */
public class WeatherResources {
    /**
     * Keyed by zero-padded two-digit weather codes "00" to "31", plus "53" and "99", for 34
     * entries in all. A code written as "7" instead of "07" misses and is treated as unknown by
     * the weather lookups.
     */
    private static HashMap<String, WeatherPhenomena> phenomena;
    /**
     * Same 34 keys as phenomena. Each entry is built with the three-argument WeatherIcon form.
     * Only codes 00, 03 and 13 pass two different drawables; every other entry passes the same
     * drawable twice.
     */
    private static HashMap<String, WeatherIcon> whiteColorWeatherIcons;
    /**
     * Keyed by single-digit strings "0" to "9". Each value holds the Chinese and English direction
     * text plus a normal drawable and a "_light" drawable.
     */
    private static HashMap<String, WindDirection> windDirections;
    /**
     * Same keys and texts as windDirections. Only the drawables differ, for codes 1 to 8.
     */
    private static HashMap<String, WindDirection> colorWindDirections;
    /**
     * Keyed "0" to "9". Each value holds a Chinese force label and a speed-range text. Nothing in
     * this class turns a numeric speed into one of these keys.
     */
    private static HashMap<String, WindLevel> windLevels;
    /**
     * Holds raw drawable ids as boxed Integers under the same 34 weather keys as phenomena, so
     * getStampIcon can tell a missing key (null) apart from a stored id.
     */
    private static HashMap<String, Integer> stampIcons;
    /**
     * Same 34 keys as phenomena, so any record resolved through phenomena, including the "99"
     * fallback, finds an icon entry here. Each entry carries six drawables: brown, white and big
     * white, each in a day and a night form.
     */
    private static HashMap<String, WeatherIcon> brownWeatherIcons;

    static {
        // Building the tables when the class loads means the null guards in the lookups normally
        // find every map already built. initTables replaces all seven maps at once, never just
        // one.
        initTables();
    }

    /**
     * Returns the cached entry from phenomena itself, not a copy. Anything a caller changes on it,
     * such as its icon, is seen by every later lookup of that code until initTables rebuilds the
     * map. A null or unknown code gets a new "99" object on each call, and this method sets no
     * icon on it.
     */
    public static WeatherPhenomena getPhenomena(String code) {
        // Either map being null triggers a rebuild of all seven, although only phenomena is read
        // here.
        if (phenomena == null || brownWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        // The fallback is a freshly built object rather than the "99" entry from phenomena. It
        // carries only what the three-argument constructor sets.
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        return phs;
    }


    /**
     * Resolves the code as getPhenomena does, then attaches a brown drawable chosen by a
     * time-of-day string. The window is "06:00" to "18:00" inclusive, compared as text: inside it
     * the day drawable is used, outside it the night one. A null or empty time counts as day. For
     * codes whose night slot repeats the day drawable, the result is the same either way.
     */
    public static WeatherPhenomena getPhenomenaBrownByTime(String code, String time) {
        if (phenomena == null || brownWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        // The icon is set on a new object filled by copy, not on the entry returned from
        // phenomena, so the cached record keeps its own icon value across calls.
        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        // The key comes from the resolved record, not the raw code, so an unknown code reaches the
        // "99" icon entry. In initTables every phenomena entry's first constructor argument
        // repeats its key, and brownWeatherIcons holds that same key set.
        WeatherIcon wi = brownWeatherIcons.get(result.getId());
        // TextUtils.isEmpty is true for both null and "", so both take the daytime branch without
        // any string comparison.
        if (TextUtils.isEmpty(time)) {
            result.setIcon_res(wi.getIcon_day_brown());
        } else {
            // The comparison is lexicographic, so it is correct only for zero-padded "HH:mm" text.
            // "05:59" is night, "06:00" and "18:00" are day, and "18:01" is night. "6:30" is
            // greater than "18:00" at the first character, so it counts as night. "18:00:30"
            // shares the prefix "18:00" but is longer, so it also counts as night.
            if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
                result.setIcon_res(wi.getIcon_day_brown());
            } else {
                result.setIcon_res(wi.getIcon_night_brown());
            }
        }

        return result;
    }

    /**
     * Same resolution and copying as getPhenomenaBrownByTime, but day or night comes from the
     * flag: true gives the brown day drawable, false the brown night one. Codes without separate
     * night artwork (all but 00, 01, 03, 05, 13, 20, 30 and 31) store the day drawable in the
     * night slot, so they show the same icon for both flag values.
     */
    public static WeatherPhenomena getPhenomenaBrown(String code, boolean day) {
        if (phenomena == null || brownWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        // The "99" fallback's key is present in brownWeatherIcons, so an unknown code still
        // resolves to the unknown-weather drawables here.
        WeatherIcon wi = brownWeatherIcons.get(result.getId());
        if (day) {
            result.setIcon_res(wi.getIcon_day_brown());
        } else {
            result.setIcon_res(wi.getIcon_night_brown());
        }

        return result;
    }

    /**
     * Builds the seven maps in order: names, colored icons, brown and white icons, wind directions
     * (plain and colored), wind levels, then stamps. Each field gets a new HashMap before it is
     * filled. A second call therefore discards the earlier maps, along with any changes callers
     * made to entries that getPhenomena, getWindDirection or getWindLevel returned from them. A
     * caller holding an old entry keeps its changes; the next lookup gets a fresh entry.
     */
    private static void initTables() {
        // Phase One: weather phenomena names.
        phenomena = new HashMap<>();
        // The first constructor argument repeats the map key for every entry. The icon lookups
        // re-key into the icon tables with the resolved record's id, so the two must stay equal
        // when entries are added.
        phenomena.put("00", new WeatherPhenomena("00", "晴", "Sunny"));
        phenomena.put("01", new WeatherPhenomena("01", "多云", "Cloudy"));
        phenomena.put("02", new WeatherPhenomena("02", "阴", "Overcast"));
        phenomena.put("03", new WeatherPhenomena("03", "阵雨", "Shower"));
        phenomena.put("04", new WeatherPhenomena("04", "雷阵雨", "Thundershower"));
        phenomena.put("05", new WeatherPhenomena("05", "雷阵雨伴有冰雹", "Thundershower with hail"));
        phenomena.put("06", new WeatherPhenomena("06", "雨夹雪", "Sleet"));
        phenomena.put("07", new WeatherPhenomena("07", "小雨", "Light rain"));
        phenomena.put("08", new WeatherPhenomena("08", "中雨", "Moderate rain"));
        phenomena.put("09", new WeatherPhenomena("09", "大雨", "Heavy rain"));
        phenomena.put("10", new WeatherPhenomena("10", "暴雨", "Storm"));
        phenomena.put("11", new WeatherPhenomena("11", "大暴雨", "Heavy storm"));
        phenomena.put("12", new WeatherPhenomena("12", "特大暴雨", "Severe storm"));
        phenomena.put("13", new WeatherPhenomena("13", "阵雪", "Snow flurry"));
        phenomena.put("14", new WeatherPhenomena("14", "小雪", "Light snow"));
        phenomena.put("15", new WeatherPhenomena("15", "中雪", "Moderate snow"));
        phenomena.put("16", new WeatherPhenomena("16", "大雪", "Heavy snow"));
        phenomena.put("17", new WeatherPhenomena("17", "暴雪", "Snowstorm"));
        phenomena.put("18", new WeatherPhenomena("18", "雾", "Foggy"));
        phenomena.put("19", new WeatherPhenomena("19", "冻雨", "Ice rain"));
        phenomena.put("20", new WeatherPhenomena("20", "沙尘暴", "Duststorm"));
        phenomena.put("21", new WeatherPhenomena("21", "小到中雨", "Light to moderate rain"));
        phenomena.put("22", new WeatherPhenomena("22", "中到大雨", "Moderate to heavy rain"));
        phenomena.put("23", new WeatherPhenomena("23", "大到暴雨", "Heavy rain to storm"));
        phenomena.put("24", new WeatherPhenomena("24", "暴雨到大暴雨", "Storm to heavy storm"));
        phenomena.put("25", new WeatherPhenomena("25", "大暴雨到特大暴雨", "Heavy to severe storm"));
        phenomena.put("26", new WeatherPhenomena("26", "小到中雪", "Light to moderate snow"));
        phenomena.put("27", new WeatherPhenomena("27", "中到大雪", "Moderate to heavy snow"));
        phenomena.put("28", new WeatherPhenomena("28", "大到暴雪", "Heavy snow to snowstorm"));
        phenomena.put("29", new WeatherPhenomena("29", "浮尘", "Dust"));
        phenomena.put("30", new WeatherPhenomena("30", "扬沙", "Sand"));
        phenomena.put("31", new WeatherPhenomena("31", "强沙尘暴", "Sandstorm"));
        // Code 53 sits outside the 00–31 run. It is still present in every weather-keyed table, so
        // its icon, colored icon and stamp lookups all find an entry.
        phenomena.put("53", new WeatherPhenomena("53", "霾", "Haze"));
        // The entry every weather lookup falls back to. Its key must remain in
        // whiteColorWeatherIcons, brownWeatherIcons and stampIcons, because fallback records are
        // re-keyed to "99" when the icons are fetched.
        phenomena.put("99", new WeatherPhenomena("99", "无", "Unknown"));
        // Phase One End.

        // Phase Two: colored weather icons.
        whiteColorWeatherIcons = new HashMap<>();
        // Three-argument form: the code followed by two drawables. Here 00 passes distinct "_d"
        // and "_n" drawables, as do 03 and 13.
        whiteColorWeatherIcons.put("00",
                new WeatherIcon("00", R.drawable.icon_weather_color_00_d, R.drawable.icon_weather_color_00_n));
        // Code 01 passes its "_d" drawable in both positions, as do all entries except 00, 03, 13
        // and 99. Whichever of the two is read, the same picture results.
        whiteColorWeatherIcons.put("01",
                new WeatherIcon("01", R.drawable.icon_weather_color_01_d, R.drawable.icon_weather_color_01_d));
        whiteColorWeatherIcons.put("02",
                new WeatherIcon("02", R.drawable.icon_weather_color_02_d, R.drawable.icon_weather_color_02_d));
        whiteColorWeatherIcons.put("03",
                new WeatherIcon("03", R.drawable.icon_weather_color_03_d, R.drawable.icon_weather_color_03_n));
        whiteColorWeatherIcons.put("04",
                new WeatherIcon("04", R.drawable.icon_weather_color_04_d, R.drawable.icon_weather_color_04_d));
        whiteColorWeatherIcons.put("05",
                new WeatherIcon("05", R.drawable.icon_weather_color_05_d, R.drawable.icon_weather_color_05_d));
        whiteColorWeatherIcons.put("06",
                new WeatherIcon("06", R.drawable.icon_weather_color_06_d, R.drawable.icon_weather_color_06_d));
        whiteColorWeatherIcons.put("07",
                new WeatherIcon("07", R.drawable.icon_weather_color_07_d, R.drawable.icon_weather_color_07_d));
        whiteColorWeatherIcons.put("08",
                new WeatherIcon("08", R.drawable.icon_weather_color_08_d, R.drawable.icon_weather_color_08_d));
        whiteColorWeatherIcons.put("09",
                new WeatherIcon("09", R.drawable.icon_weather_color_09_d, R.drawable.icon_weather_color_09_d));
        whiteColorWeatherIcons.put("10",
                new WeatherIcon("10", R.drawable.icon_weather_color_10_d, R.drawable.icon_weather_color_10_d));
        whiteColorWeatherIcons.put("11",
                new WeatherIcon("11", R.drawable.icon_weather_color_11_d, R.drawable.icon_weather_color_11_d));
        whiteColorWeatherIcons.put("12",
                new WeatherIcon("12", R.drawable.icon_weather_color_12_d, R.drawable.icon_weather_color_12_d));
        whiteColorWeatherIcons.put("13",
                new WeatherIcon("13", R.drawable.icon_weather_color_13_d, R.drawable.icon_weather_color_13_n));
        whiteColorWeatherIcons.put("14",
                new WeatherIcon("14", R.drawable.icon_weather_color_14_d, R.drawable.icon_weather_color_14_d));
        whiteColorWeatherIcons.put("15",
                new WeatherIcon("15", R.drawable.icon_weather_color_15_d, R.drawable.icon_weather_color_15_d));
        whiteColorWeatherIcons.put("16",
                new WeatherIcon("16", R.drawable.icon_weather_color_16_d, R.drawable.icon_weather_color_16_d));
        whiteColorWeatherIcons.put("17",
                new WeatherIcon("17", R.drawable.icon_weather_color_17_d, R.drawable.icon_weather_color_17_d));
        whiteColorWeatherIcons.put("18",
                new WeatherIcon("18", R.drawable.icon_weather_color_18_d, R.drawable.icon_weather_color_18_d));
        whiteColorWeatherIcons.put("19",
                new WeatherIcon("19", R.drawable.icon_weather_color_19_d, R.drawable.icon_weather_color_19_d));
        whiteColorWeatherIcons.put("20",
                new WeatherIcon("20", R.drawable.icon_weather_color_20_d, R.drawable.icon_weather_color_20_d));
        whiteColorWeatherIcons.put("21",
                new WeatherIcon("21", R.drawable.icon_weather_color_21_d, R.drawable.icon_weather_color_21_d));
        whiteColorWeatherIcons.put("22",
                new WeatherIcon("22", R.drawable.icon_weather_color_22_d, R.drawable.icon_weather_color_22_d));
        whiteColorWeatherIcons.put("23",
                new WeatherIcon("23", R.drawable.icon_weather_color_23_d, R.drawable.icon_weather_color_23_d));
        whiteColorWeatherIcons.put("24",
                new WeatherIcon("24", R.drawable.icon_weather_color_24_d, R.drawable.icon_weather_color_24_d));
        whiteColorWeatherIcons.put("25",
                new WeatherIcon("25", R.drawable.icon_weather_color_25_d, R.drawable.icon_weather_color_25_d));
        whiteColorWeatherIcons.put("26",
                new WeatherIcon("26", R.drawable.icon_weather_color_26_d, R.drawable.icon_weather_color_26_d));
        whiteColorWeatherIcons.put("27",
                new WeatherIcon("27", R.drawable.icon_weather_color_27_d, R.drawable.icon_weather_color_27_d));
        whiteColorWeatherIcons.put("28",
                new WeatherIcon("28", R.drawable.icon_weather_color_28_d, R.drawable.icon_weather_color_28_d));
        whiteColorWeatherIcons.put("29",
                new WeatherIcon("29", R.drawable.icon_weather_color_29_d, R.drawable.icon_weather_color_29_d));
        whiteColorWeatherIcons.put("30",
                new WeatherIcon("30", R.drawable.icon_weather_color_30_d, R.drawable.icon_weather_color_30_d));
        whiteColorWeatherIcons.put("31",
                new WeatherIcon("31", R.drawable.icon_weather_color_31_d, R.drawable.icon_weather_color_31_d));
        whiteColorWeatherIcons.put("53",
                new WeatherIcon("53", R.drawable.icon_weather_color_53_d, R.drawable.icon_weather_color_53_d));
        // The unknown code uses the white unknown drawable in both positions, the same resource
        // the brown table stores in its white slots for "99".
        whiteColorWeatherIcons.put("99",
                new WeatherIcon("99", R.drawable.icon_weather_unknown_day_white, R.drawable.icon_weather_unknown_day_white));
        // Phase two end.

        // Phase Three: brown and white weather icons.
        brownWeatherIcons = new HashMap<>();
        // Six-argument form. Following the drawable names, the order is: brown day, brown night,
        // white day, white night, big white day, big white night. The lookup methods read these
        // through the matching getters (getIcon_day_brown, getIcon_night_white,
        // getIcon_day_white_big and so on).
        brownWeatherIcons.put("00",
                new WeatherIcon("00",
                        R.drawable.icon_weather_sunny_day,
                        R.drawable.icon_weather_sunny_night,
                        R.drawable.icon_weather_sunny_day_white,
                        R.drawable.icon_weather_sunny_night_white,
                        R.drawable.icon_weather_sunny_day_white_big,
                        R.drawable.icon_weather_sunny_night_white_big));
        brownWeatherIcons.put("01",
                new WeatherIcon("01",
                        R.drawable.icon_weather_cloudy_day,
                        R.drawable.icon_weather_cloudy_night,
                        R.drawable.icon_weather_cloudy_day_white,
                        R.drawable.icon_weather_cloudy_night_white,
                        R.drawable.icon_weather_cloudy_day_white_big,
                        R.drawable.icon_weather_cloudy_night_white_big));
        // Code 02 repeats each day drawable in the night position of every pair. All codes do the
        // same except 00, 01, 03, 05, 13, 20, 30 and 31, which carry real night drawables.
        brownWeatherIcons.put("02",
                new WeatherIcon("02",
                        R.drawable.icon_weather_overcast_day,
                        R.drawable.icon_weather_overcast_day,
                        R.drawable.icon_weather_overcast_day_white,
                        R.drawable.icon_weather_overcast_day_white,
                        R.drawable.icon_weather_overcast_day_white_big,
                        R.drawable.icon_weather_overcast_day_white_big));
        brownWeatherIcons.put("03",
                new WeatherIcon("03",
                        R.drawable.icon_weather_shower_day,
                        R.drawable.icon_weather_shower_night,
                        R.drawable.icon_weather_shower_day_white,
                        R.drawable.icon_weather_shower_night_white,
                        R.drawable.icon_weather_shower_day_white_big,
                        R.drawable.icon_weather_shower_night_white_big));
        brownWeatherIcons.put("04",
                new WeatherIcon("04",
                        R.drawable.icon_weather_thundershower_day,
                        R.drawable.icon_weather_thundershower_day,
                        R.drawable.icon_weather_thundershower_day_white,
                        R.drawable.icon_weather_thundershower_day_white,
                        R.drawable.icon_weather_thundershower_day_white_big,
                        R.drawable.icon_weather_thundershower_day_white_big));
        brownWeatherIcons.put("05",
                new WeatherIcon("05",
                        R.drawable.icon_weather_thundershower_with_hail_day,
                        R.drawable.icon_weather_thundershower_with_hail_night,
                        R.drawable.icon_weather_thundershower_with_hail_day_white,
                        R.drawable.icon_weather_thundershower_with_hail_night_white,
                        R.drawable.icon_weather_thundershower_with_hail_day_white_big,
                        R.drawable.icon_weather_thundershower_with_hail_night_white_big));
        brownWeatherIcons.put("06",
                new WeatherIcon("06",
                        R.drawable.icon_weather_sleet_day,
                        R.drawable.icon_weather_sleet_day,
                        R.drawable.icon_weather_sleet_day_white,
                        R.drawable.icon_weather_sleet_day_white,
                        R.drawable.icon_weather_sleet_day_white_big,
                        R.drawable.icon_weather_sleet_day_white_big));
        brownWeatherIcons.put("07",
                new WeatherIcon("07",
                        R.drawable.icon_weather_light_rain_day,
                        R.drawable.icon_weather_light_rain_day,
                        R.drawable.icon_weather_light_rain_day_white,
                        R.drawable.icon_weather_light_rain_day_white,
                        R.drawable.icon_weather_light_rain_day_white_big,
                        R.drawable.icon_weather_light_rain_day_white_big));
        brownWeatherIcons.put("08",
                new WeatherIcon("08",
                        R.drawable.icon_weather_moderate_rain_day,
                        R.drawable.icon_weather_moderate_rain_day,
                        R.drawable.icon_weather_moderate_rain_day_white,
                        R.drawable.icon_weather_moderate_rain_day_white,
                        R.drawable.icon_weather_moderate_rain_day_white_big,
                        R.drawable.icon_weather_moderate_rain_day_white_big));
        brownWeatherIcons.put("09",
                new WeatherIcon("09",
                        R.drawable.icon_weather_heavy_rain_day,
                        R.drawable.icon_weather_heavy_rain_day,
                        R.drawable.icon_weather_heavy_rain_day_white,
                        R.drawable.icon_weather_heavy_rain_day_white,
                        R.drawable.icon_weather_heavy_rain_day_white_big,
                        R.drawable.icon_weather_heavy_rain_day_white_big));
        brownWeatherIcons.put("10",
                new WeatherIcon("10",
                        R.drawable.icon_weather_storm_day,
                        R.drawable.icon_weather_storm_day,
                        R.drawable.icon_weather_storm_day_white,
                        R.drawable.icon_weather_storm_day_white,
                        R.drawable.icon_weather_storm_day_white_big,
                        R.drawable.icon_weather_storm_day_white_big));
        brownWeatherIcons.put("11",
                new WeatherIcon("11",
                        R.drawable.icon_weather_heavy_storm_day,
                        R.drawable.icon_weather_heavy_storm_day,
                        R.drawable.icon_weather_heavy_storm_day_white,
                        R.drawable.icon_weather_heavy_storm_day_white,
                        R.drawable.icon_weather_heavy_storm_day_white_big,
                        R.drawable.icon_weather_heavy_storm_day_white_big));
        brownWeatherIcons.put("12",
                new WeatherIcon("12",
                        R.drawable.icon_weather_severe_storm_day,
                        R.drawable.icon_weather_severe_storm_day,
                        R.drawable.icon_weather_severe_storm_day_white,
                        R.drawable.icon_weather_severe_storm_day_white,
                        R.drawable.icon_weather_severe_storm_day_white_big,
                        R.drawable.icon_weather_severe_storm_day_white_big));
        brownWeatherIcons.put("13",
                new WeatherIcon("13",
                        R.drawable.icon_weather_snow_flurry_day,
                        R.drawable.icon_weather_snow_flurry_night,
                        R.drawable.icon_weather_snow_flurry_day_white,
                        R.drawable.icon_weather_snow_flurry_night_white,
                        R.drawable.icon_weather_snow_flurry_day_white_big,
                        R.drawable.icon_weather_snow_flurry_night_white_big));
        brownWeatherIcons.put("14",
                new WeatherIcon("14",
                        R.drawable.icon_weather_light_snow_day,
                        R.drawable.icon_weather_light_snow_day,
                        R.drawable.icon_weather_light_snow_day_white,
                        R.drawable.icon_weather_light_snow_day_white,
                        R.drawable.icon_weather_light_snow_day_white_big,
                        R.drawable.icon_weather_light_snow_day_white_big));
        brownWeatherIcons.put("15",
                new WeatherIcon("15",
                        R.drawable.icon_weather_moderate_snow_day,
                        R.drawable.icon_weather_moderate_snow_day,
                        R.drawable.icon_weather_moderate_snow_day_white,
                        R.drawable.icon_weather_moderate_snow_day_white,
                        R.drawable.icon_weather_moderate_snow_day_white_big,
                        R.drawable.icon_weather_moderate_snow_day_white_big));
        brownWeatherIcons.put("16",
                new WeatherIcon("16",
                        R.drawable.icon_weather_heavy_snow_day,
                        R.drawable.icon_weather_heavy_snow_day,
                        R.drawable.icon_weather_heavy_snow_day_white,
                        R.drawable.icon_weather_heavy_snow_day_white,
                        R.drawable.icon_weather_heavy_snow_day_white_big,
                        R.drawable.icon_weather_heavy_snow_day_white_big));
        brownWeatherIcons.put("17",
                new WeatherIcon("17",
                        R.drawable.icon_weather_snowstorm_day,
                        R.drawable.icon_weather_snowstorm_day,
                        R.drawable.icon_weather_snowstorm_day_white,
                        R.drawable.icon_weather_snowstorm_day_white,
                        R.drawable.icon_weather_snowstorm_day_white_big,
                        R.drawable.icon_weather_snowstorm_day_white_big));
        brownWeatherIcons.put("18",
                new WeatherIcon("18",
                        R.drawable.icon_weather_foggy_day,
                        R.drawable.icon_weather_foggy_day,
                        R.drawable.icon_weather_foggy_day_white,
                        R.drawable.icon_weather_foggy_day_white,
                        R.drawable.icon_weather_foggy_day_white_big,
                        R.drawable.icon_weather_foggy_day_white_big));
        brownWeatherIcons.put("19",
                new WeatherIcon("19",
                        R.drawable.icon_weather_ice_rain_day,
                        R.drawable.icon_weather_ice_rain_day,
                        R.drawable.icon_weather_ice_rain_day_white,
                        R.drawable.icon_weather_ice_rain_day_white,
                        R.drawable.icon_weather_ice_rain_day_white_big,
                        R.drawable.icon_weather_ice_rain_day_white_big));
        brownWeatherIcons.put("20",
                new WeatherIcon("20",
                        R.drawable.icon_weather_duststorm_day,
                        R.drawable.icon_weather_duststorm_night,
                        R.drawable.icon_weather_duststorm_day_white,
                        R.drawable.icon_weather_duststorm_night_white,
                        R.drawable.icon_weather_duststorm_day_white_big,
                        R.drawable.icon_weather_duststorm_night_white_big));
        brownWeatherIcons.put("21",
                new WeatherIcon("21",
                        R.drawable.icon_weather_light_to_moderate_rain_day,
                        R.drawable.icon_weather_light_to_moderate_rain_day,
                        R.drawable.icon_weather_light_to_moderate_rain_day_white,
                        R.drawable.icon_weather_light_to_moderate_rain_day_white,
                        R.drawable.icon_weather_light_to_moderate_rain_day_white_big,
                        R.drawable.icon_weather_light_to_moderate_rain_day_white_big));
        brownWeatherIcons.put("22",
                new WeatherIcon("22",
                        R.drawable.icon_weather_moderate_to_heavy_rain_day,
                        R.drawable.icon_weather_moderate_to_heavy_rain_day,
                        R.drawable.icon_weather_moderate_to_heavy_rain_day_white,
                        R.drawable.icon_weather_moderate_to_heavy_rain_day_white,
                        R.drawable.icon_weather_moderate_to_heavy_rain_day_white_big,
                        R.drawable.icon_weather_moderate_to_heavy_rain_day_white_big));
        brownWeatherIcons.put("23",
                new WeatherIcon("23",
                        R.drawable.icon_weather_heavy_rain_to_storm_day,
                        R.drawable.icon_weather_heavy_rain_to_storm_day,
                        R.drawable.icon_weather_heavy_rain_to_storm_day_white,
                        R.drawable.icon_weather_heavy_rain_to_storm_day_white,
                        R.drawable.icon_weather_heavy_rain_to_storm_day_white_big,
                        R.drawable.icon_weather_heavy_rain_to_storm_day_white_big));
        brownWeatherIcons.put("24",
                new WeatherIcon("24",
                        R.drawable.icon_weather_storm_to_heavy_storm_day,
                        R.drawable.icon_weather_storm_to_heavy_storm_day,
                        R.drawable.icon_weather_storm_to_heavy_storm_day_white,
                        R.drawable.icon_weather_storm_to_heavy_storm_day_white,
                        R.drawable.icon_weather_storm_to_heavy_storm_day_white_big,
                        R.drawable.icon_weather_storm_to_heavy_storm_day_white_big));
        brownWeatherIcons.put("25",
                new WeatherIcon("25",
                        R.drawable.icon_weather_heavy_to_severe_storm_day,
                        R.drawable.icon_weather_heavy_to_severe_storm_day,
                        R.drawable.icon_weather_heavy_to_severe_storm_day_white,
                        R.drawable.icon_weather_heavy_to_severe_storm_day_white,
                        R.drawable.icon_weather_heavy_to_severe_storm_day_white_big,
                        R.drawable.icon_weather_heavy_to_severe_storm_day_white_big));
        brownWeatherIcons.put("26",
                new WeatherIcon("26",
                        R.drawable.icon_weather_light_to_moderate_snow_day,
                        R.drawable.icon_weather_light_to_moderate_snow_day,
                        R.drawable.icon_weather_light_to_moderate_snow_day_white,
                        R.drawable.icon_weather_light_to_moderate_snow_day_white,
                        R.drawable.icon_weather_light_to_moderate_snow_day_white_big,
                        R.drawable.icon_weather_light_to_moderate_snow_day_white_big));
        brownWeatherIcons.put("27",
                new WeatherIcon("27",
                        R.drawable.icon_weather_moderate_to_heavy_snow_day,
                        R.drawable.icon_weather_moderate_to_heavy_snow_day,
                        R.drawable.icon_weather_moderate_to_heavy_snow_day_white,
                        R.drawable.icon_weather_moderate_to_heavy_snow_day_white,
                        R.drawable.icon_weather_moderate_to_heavy_snow_day_white_big,
                        R.drawable.icon_weather_moderate_to_heavy_snow_day_white_big));
        brownWeatherIcons.put("28",
                new WeatherIcon("28",
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day,
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day,
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day_white,
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day_white,
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day_white_big,
                        R.drawable.icon_weather_heavy_snow_to_snowstorm_day_white_big));
        brownWeatherIcons.put("29",
                new WeatherIcon("29",
                        R.drawable.icon_weather_dust_day,
                        R.drawable.icon_weather_dust_day,
                        R.drawable.icon_weather_dust_day_white,
                        R.drawable.icon_weather_dust_day_white,
                        R.drawable.icon_weather_dust_day_white_big,
                        R.drawable.icon_weather_dust_day_white_big));
        brownWeatherIcons.put("30",
                new WeatherIcon("30",
                        R.drawable.icon_weather_sand_day,
                        R.drawable.icon_weather_sand_night,
                        R.drawable.icon_weather_sand_day_white,
                        R.drawable.icon_weather_sand_night_white,
                        R.drawable.icon_weather_sand_day_white_big,
                        R.drawable.icon_weather_sand_night_white_big));
        brownWeatherIcons.put("31",
                new WeatherIcon("31",
                        R.drawable.icon_weather_sandstorm_day,
                        R.drawable.icon_weather_sandstorm_night,
                        R.drawable.icon_weather_sandstorm_day_white,
                        R.drawable.icon_weather_sandstorm_night_white,
                        R.drawable.icon_weather_sandstorm_day_white_big,
                        R.drawable.icon_weather_sandstorm_night_white_big));
        brownWeatherIcons.put("53",
                new WeatherIcon("53",
                        R.drawable.icon_weather_haze_day,
                        R.drawable.icon_weather_haze_day,
                        R.drawable.icon_weather_haze_day_white,
                        R.drawable.icon_weather_haze_day_white,
                        R.drawable.icon_weather_haze_day_white_big,
                        R.drawable.icon_weather_haze_day_white_big));
        // The unknown-weather entry. It is reached by every code that phenomena lacks, because the
        // icon lookups use the fallback record's "99" id.
        brownWeatherIcons.put("99",
                new WeatherIcon("99",
                        R.drawable.icon_weather_unknown_day,
                        R.drawable.icon_weather_unknown_day,
                        R.drawable.icon_weather_unknown_day_white,
                        R.drawable.icon_weather_unknown_day_white,
                        R.drawable.icon_weather_unknown_day_white_big,
                        R.drawable.icon_weather_unknown_day_white_big));

        // Phase Four: wind directions.
        windDirections = new HashMap<>();
        // Each value carries the code, the Chinese and English direction texts, and two drawables:
        // a normal one and a "_light" variant. "0" stands for no steady direction and "9" for
        // whirling wind, as the English texts show.
        windDirections.put("0",
                new WindDirection("0",
                        "无持续风向", "No wind",
                        R.drawable.icon_wind_no_wind,
                        R.drawable.icon_wind_no_wind_light));
        windDirections.put("1",
                new WindDirection("1",
                        "东北风", "Northeast",
                        R.drawable.icon_wind_northeast,
                        R.drawable.icon_wind_northeast_light));
        windDirections.put("2",
                new WindDirection("2",
                        "东风", "East",
                        R.drawable.icon_wind_east,
                        R.drawable.icon_wind_east_light));
        windDirections.put("3",
                new WindDirection("3",
                        "东南风", "Southeast",
                        R.drawable.icon_wind_southeast,
                        R.drawable.icon_wind_southeast_light));
        windDirections.put("4",
                new WindDirection("4",
                        "南风", "South",
                        R.drawable.icon_wind_south,
                        R.drawable.icon_wind_south_light));
        windDirections.put("5",
                new WindDirection("5",
                        "西南风", "Southwest",
                        R.drawable.icon_wind_southwest,
                        R.drawable.icon_wind_southwest_light));
        windDirections.put("6",
                new WindDirection("6",
                        "西风", "West",
                        R.drawable.icon_wind_west,
                        R.drawable.icon_wind_west_light));
        windDirections.put("7",
                new WindDirection("7",
                        "西北风", "Northwest",
                        R.drawable.icon_wind_northwest,
                        R.drawable.icon_wind_northwest_light));
        windDirections.put("8",
                new WindDirection("8",
                        "北风", "North",
                        R.drawable.icon_wind_north,
                        R.drawable.icon_wind_north_light));
        windDirections.put("9",
                new WindDirection("9",
                        "旋转风", "Whirl wind",
                        R.drawable.icon_wind_whirl_wind,
                        R.drawable.icon_wind_whirl_wind_light));

        // Parallel table for the colored style. Its texts match windDirections entry for entry, so
        // only the drawables distinguish the two lookups.
        colorWindDirections = new HashMap<>();
        // Codes "0" and "9" reuse the plain drawables from windDirections.
        colorWindDirections.put("0",
                new WindDirection("0",
                        "无持续风向", "No wind",
                        R.drawable.icon_wind_no_wind,
                        R.drawable.icon_wind_no_wind_light));
        // Codes 1 to 8 pass the same color drawable in both positions, so either getter yields the
        // same resource.
        colorWindDirections.put("1",
                new WindDirection("1",
                        "东北风", "Northeast",
                        R.drawable.icon_wind_color_1,
                        R.drawable.icon_wind_color_1));
        colorWindDirections.put("2",
                new WindDirection("2",
                        "东风", "East",
                        R.drawable.icon_wind_color_2,
                        R.drawable.icon_wind_color_2));
        colorWindDirections.put("3",
                new WindDirection("3",
                        "东南风", "Southeast",
                        R.drawable.icon_wind_color_3,
                        R.drawable.icon_wind_color_3));
        colorWindDirections.put("4",
                new WindDirection("4",
                        "南风", "South",
                        R.drawable.icon_wind_color_4,
                        R.drawable.icon_wind_color_4));
        colorWindDirections.put("5",
                new WindDirection("5",
                        "西南风", "Southwest",
                        R.drawable.icon_wind_color_5,
                        R.drawable.icon_wind_color_5));
        colorWindDirections.put("6",
                new WindDirection("6",
                        "西风", "West",
                        R.drawable.icon_wind_color_6,
                        R.drawable.icon_wind_color_6));
        colorWindDirections.put("7",
                new WindDirection("7",
                        "西北风", "Northwest",
                        R.drawable.icon_wind_color_7,
                        R.drawable.icon_wind_color_7));
        colorWindDirections.put("8",
                new WindDirection("8",
                        "北风", "North",
                        R.drawable.icon_wind_color_8,
                        R.drawable.icon_wind_color_8));
        colorWindDirections.put("9",
                new WindDirection("9",
                        "旋转风", "Whirl wind",
                        R.drawable.icon_wind_whirl_wind,
                        R.drawable.icon_wind_whirl_wind_light));

        //Phase Five: wind levels and stamp icons.
        windLevels = new HashMap<>();
        // Keys run "0" to "9". Each value pairs a Chinese force-range label with a speed-range
        // text, stored exactly as written.
        windLevels.put("0",
                new WindLevel("0", "微风", "<10m/h"));
        windLevels.put("1",
                new WindLevel("1", "3-4级", "10~17m/h"));
        windLevels.put("2",
                new WindLevel("2", "4-5级", "17~25m/h"));
        windLevels.put("3",
                new WindLevel("3", "5-6级", "25~34m/h"));
        windLevels.put("4",
                new WindLevel("4", "6-7级", "34~43m/h"));
        windLevels.put("5",
                new WindLevel("5", "7-8级", "43~54m/h"));
        windLevels.put("6",
                new WindLevel("6", "8-9级", "54~65m/h"));
        windLevels.put("7",
                new WindLevel("7", "9-10级", "65~77m/h"));
        windLevels.put("8",
                new WindLevel("8", "10-11级", "77~89m/h"));
        windLevels.put("9",
                new WindLevel("9", "11-12级", "89~102m/h"));

        // Stamp drawables keyed by the same 34 weather codes as phenomena, including "53" and
        // "99". There is one drawable per code, with no day or night form.
        stampIcons = new HashMap<>();
        stampIcons.put("00", R.drawable.stamp_sunny);
        stampIcons.put("01", R.drawable.stamp_cloudy);
        stampIcons.put("02", R.drawable.stamp_overcast);
        stampIcons.put("03", R.drawable.stamp_shower);
        stampIcons.put("04", R.drawable.stamp_sunnythundershower);
        stampIcons.put("05", R.drawable.stamp_thundershower_with_hail);
        stampIcons.put("06", R.drawable.stamp_sleet);
        stampIcons.put("07", R.drawable.stamp_light_rain);
        stampIcons.put("08", R.drawable.stamp_moderate_rain);
        stampIcons.put("09", R.drawable.stamp_heavy_rain);
        stampIcons.put("10", R.drawable.stamp_storm);
        stampIcons.put("11", R.drawable.stamp_heavy_storm);
        stampIcons.put("12", R.drawable.stamp_severe_storm);
        stampIcons.put("13", R.drawable.stamp_snow_flurry);
        stampIcons.put("14", R.drawable.stamp_light_snow);
        stampIcons.put("15", R.drawable.stamp_moderate_snow);
        stampIcons.put("16", R.drawable.stamp_heavy_snow);
        stampIcons.put("17", R.drawable.stamp_snow_storm);
        stampIcons.put("18", R.drawable.stamp_foggy);
        stampIcons.put("19", R.drawable.stamp_ice_rain);
        stampIcons.put("20", R.drawable.stamp_duststorm);
        stampIcons.put("21", R.drawable.stamp_light_to_moderate_rain);
        stampIcons.put("22", R.drawable.stamp_moderate_to_heavy_rain);
        stampIcons.put("23", R.drawable.stamp_heavy_rain_to_storm);
        stampIcons.put("24", R.drawable.stamp_storm_to_heavy_storm);
        stampIcons.put("25", R.drawable.stamp_heavy_to_severe_storm);
        stampIcons.put("26", R.drawable.stamp_light_to_moderate_snow);
        stampIcons.put("27", R.drawable.stamp_moderate_to_heavy_snow);
        stampIcons.put("28", R.drawable.stamp_heavy_snow_to_snowstorm);
        stampIcons.put("29", R.drawable.stamp_dust);
        stampIcons.put("30", R.drawable.stamp_sand);
        stampIcons.put("31", R.drawable.stamp_sandstorm);
        stampIcons.put("53", R.drawable.stamp_haze);
        stampIcons.put("99", R.drawable.stamp_unknown);
        // Phase five end.
    }

    /**
     * Picks a drawable from whiteColorWeatherIcons by the device's current local hour rather than
     * by a time string. Hours 6 through 18 give the day getter, so 18:59 is still day. Hours 19–23
     * and 0–5 give the night getter. Unlike the phenomena lookups, there is no "99" substitution
     * for an unknown code here, so get returns null for such a code.
     */
    public static int getCurrentWhiteIcon(String code) {
        if (whiteColorWeatherIcons == null) {
            initTables();
        }

        WeatherIcon wi = whiteColorWeatherIcons.get(code);

        // Calendar.getInstance uses the device's default time zone and locale, so the hour follows
        // local wall-clock time.
        Calendar time = Calendar.getInstance();
        time.setTime(new Date());
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // For example, hour 18 gives day, hour 19 gives night, hour 5 gives night and hour 6 gives
        // day. This boundary is hour-based, whereas the string lookups switch to night at "18:01".
        if (hour > 18 || hour < 6) {
            return wi.getIcon_night_white();
        } else {
            return wi.getIcon_day_white();
        }
    }

    /**
     * Same resolution, copying and time-window rules as getPhenomenaBrownByTime. It reads the
     * white day and white night drawables of brownWeatherIcons, not the colored table.
     */
    public static WeatherPhenomena getPhenomenaWhiteByTime(String code, String time) {
        if (phenomena == null || brownWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        // Re-keying by the resolved id means a fallback "99" record finds the white
        // unknown-weather drawables.
        WeatherIcon wi = brownWeatherIcons.get(result.getId());
        if (TextUtils.isEmpty(time)) {
            result.setIcon_res(wi.getIcon_day_white());
        } else {
            if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
                result.setIcon_res(wi.getIcon_day_white());
            } else {
                result.setIcon_res(wi.getIcon_night_white());
            }
        }
        return result;
    }

    /**
     * Delegates with the fixed time "12:00", which falls inside the 06:00–18:00 window, so the
     * result carries the white day drawable whatever flag is passed.
     */
    public static WeatherPhenomena getPhenomenaWhite(String code, boolean day) {
        return getPhenomenaWhiteByTime(code, "12:00");
    }

    /**
     * Same as getPhenomenaWhiteByTime but uses the big white drawables. A null or empty time gives
     * the big day drawable; otherwise the 06:00–18:00 text window decides.
     */
    public static WeatherPhenomena getPhenomenaBigWhiteByTime(String code, String time) {
        if (phenomena == null || brownWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        WeatherIcon wi = brownWeatherIcons.get(result.getId());
        if (TextUtils.isEmpty(time)) {
            result.setIcon_res(wi.getIcon_day_white_big());
        } else {
            if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
                result.setIcon_res(wi.getIcon_day_white_big());
            } else {
                result.setIcon_res(wi.getIcon_night_white_big());
            }
        }
        return result;
    }

    /**
     * Delegates to getPhenomenaBrownByTime with "12:00", so the result carries the brown day
     * drawable of brownWeatherIcons.
     */
    public static WeatherPhenomena getPhenomenaBigWhite(String code, boolean day) {
        return getPhenomenaBrownByTime(code, "12:00");
    }

    /**
     * Returns the cached WindDirection for the code, not a copy. A null or unknown code yields a
     * new object with id "0", empty texts and both drawable ids set to 0. Android never assigns
     * resource id 0, so a caller that loads the icon must check for it. The fallback is distinct
     * from the table's "0" entry, which has texts and drawables.
     */
    public static WindDirection getWindDirection(String code) {
        if (windDirections == null) {
            initTables();
        }

        WindDirection wd = windDirections.get(code);
        if (wd == null) {
            wd = new WindDirection("0", "", "", 0, 0);
        }

        return wd;
    }

    /**
     * Same resolution and time-window rules as the other ByTime lookups, but the drawable comes
     * from whiteColorWeatherIcons through the white day and white night getters.
     */
    public static WeatherPhenomena getColorPhenomenaByTime(String code, String time) {
        if (phenomena == null || whiteColorWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        // whiteColorWeatherIcons holds the "99" key, so a fallback record resolves to the unknown
        // drawable here as well.
        WeatherIcon wi = whiteColorWeatherIcons.get(result.getId());
        if (TextUtils.isEmpty(time)) {
            result.setIcon_res(wi.getIcon_day_white());
        } else {
            if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
                result.setIcon_res(wi.getIcon_day_white());
            } else {
                result.setIcon_res(wi.getIcon_night_white());
            }
        }
        return result;
    }

    /**
     * Delegates with the fixed time "12:00", inside the day window, so the result always carries
     * the day-getter drawable of the colored table.
     */
    public static WeatherPhenomena getColorPhenomena(String code, boolean day) {
        return getColorPhenomenaByTime(code, "12:00");
    }

    /**
     * Same lookup and blank fallback as getWindDirection, but reads colorWindDirections. A caller
     * switching between the two styles gets identical texts and different drawables only for codes
     * 1 to 8.
     */
    public static WindDirection getColorWindDirection(String code) {
        if (colorWindDirections == null) {
            initTables();
        }

        WindDirection wd = colorWindDirections.get(code);
        if (wd == null) {
            wd = new WindDirection("0", "", "", 0, 0);
        }

        return wd;
    }

    /**
     * Reads whiteColorWeatherIcons like getColorPhenomenaByTime. A null or empty time takes
     * getIcon_day_white, while a non-empty time takes getIcon_day_white_big or
     * getIcon_night_white_big by the 06:00–18:00 text window. The empty-time case and the timed
     * cases therefore read different getters.
     */
    public static WeatherPhenomena getColorPhenomenaBigByTime(String code, String time) {
        if (phenomena == null || whiteColorWeatherIcons == null) {
            initTables();
        }

        WeatherPhenomena phs = phenomena.get(code);
        if (phs == null) {
            phs = new WeatherPhenomena("99", "无", "Unknown");
        }

        WeatherPhenomena result = new WeatherPhenomena();
        result.copy(phs);
        WeatherIcon wi = whiteColorWeatherIcons.get(result.getId());
        if (TextUtils.isEmpty(time)) {
            result.setIcon_res(wi.getIcon_day_white());
        } else {
            if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
                result.setIcon_res(wi.getIcon_day_white_big());
            } else {
                result.setIcon_res(wi.getIcon_night_white_big());
            }
        }
        return result;
    }

    /**
     * Returns the cached WindLevel for keys "0" to "9". Anything else, including null, gives a new
     * object with id "0" and empty texts. That object differs from the table's own "0" entry, so a
     * caller can detect it by its empty label.
     */
    public static WindLevel getWindLevel(String code) {
        if (windLevels == null) {
            initTables();
        }

        WindLevel wl = windLevels.get(code);
        if (wl == null) {
            wl = new WindLevel("0", "", "");
        }

        return wl;
    }

    /**
     * Returns the stamp drawable id for a weather code, or 0 when the code is null or not among
     * the 34 keys. There is no "99" substitution here: an unknown code returns 0, not the
     * unknown-weather stamp.
     */
    public static int getStampIcon(String code) {
        if (stampIcons == null) {
            initTables();
        }

        // HashMap.get(null) returns null when no null key is stored, so a null code takes the 0
        // branch instead of throwing during unboxing.
        Integer id = stampIcons.get(code);
        if (id == null) {
            return 0;
        } else {
            return id;
        }
    }
}
