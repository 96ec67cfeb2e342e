/*
 * Models one footmark on a timeline: a stay, a trip segment, the current position, or a weather or
 * calendar warning. Each carries start and end times, coordinates, PM2.5 readings, distance and
 * weather labels. setFootmarkType keeps the display icon and type name in step with the type.
 * setIsMergedWithCurrentLoc overrides them with the current-position look and a separate end-time
 * string until it is called with false. Setting a start or end time also refreshes its HH:mm
 * string. mergeWithPreviousEntity folds an adjacent footmark into this one by a duration-weighted
 * PM2.5 average and takes over its start time.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.util.NumberParser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FootmarkEntity implements Serializable {
    private static final long serialVersionUID = -241836920922738808L;

    public static final String START_END_TIME_FORMATTER = "HH:mm";
    public static final String FOOTMARK_DATE_FORMATTER = "yyyy-MM-dd";
    /**
     * Marker string for an unusable PM2.5 reading; nothing in this class reads it.
     */
    public static final String INVALIDATE_PM25 = "-1";

    private String startTimeStr;
    private String endTimeStr;

    public static enum FootmarkType {
        STAY("stay"),
        IN_THE_WAY("in_the_way"),
        CURRENT("current"),
        WEATHER_WARNING("weather_warning"),
        CALENDAR_WARNING("calendar_warning");

        String value;

        private FootmarkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Matches the stored string value ignoring case and returns null when no type matches,
         * null input included.
         */
        public static FootmarkType getEnum(String aValue) {
            for (FootmarkType type : FootmarkType.values()) {
                if (type.getValue().equalsIgnoreCase(aValue)) {
                    return type;
                }
            }
            return null;
        }
    }

    public int typeResId;
    public String typeName;
    public FootmarkType footmarkType;
    public String date;
    private long startTime;
    private long endTime;

    public String startLongitude;
    public String startLatitude;
    public String endLongitude;
    public String endLatitude;

    /**
     * PM2.5 is kept as text, and mergeWithPreviousEntity treats unparseable, zero or negative text
     * as having no reading.
     */
    public String PM25;

    /**
     * PM2.5暴露值
     */
    public double inhalePM25;

    /**
     * PM2.5肺容积
     */
    public double lungPM25;

    /**
     * 距离(m)
     */
    public double distance;

    private String content;

    public ArrayList<Pm25InhaleEntity> pm25InhaleList;

    public String mMergedEndTimeStr = null; // 足迹和当前位置合并后用的结束时间字符串

    // 天气信息
    public String weatherPhenName = "--";
    public String weatherTempeture = "--";
    public String weatherPhenNo = null;
    public int weatherPhenResId; 

    public boolean mIsMergedWithCurrentLoc = false; // 标记足迹是否和当前位置合并,默认不合并

    /**
     * While merged, getEndTimeStr returns the endTimeStr passed here. Unmerging reapplies
     * setFootmarkType, so the icon and name return to those of the stored type.
     */
    public void setIsMergedWithCurrentLoc(boolean isMerged, String endTimeStr) {
        if (isMerged) {
            mIsMergedWithCurrentLoc = true;
            typeResId = R.drawable.footmark_type_current;
            typeName = "目前";
            this.mMergedEndTimeStr = endTimeStr;
        } else {
            mIsMergedWithCurrentLoc = false;
            this.setFootmarkType(this.footmarkType);
        }
    }

    public String getContent() {
        // Only STAY and CURRENT, and CALENDAR_WARNING, get fallbacks for empty content: the start
        // coordinates as "longitude,latitude", or the untitled label. Other types return content
        // as it is, which may be null or empty.
        if (FootmarkType.STAY.equals(footmarkType)
                || FootmarkType.CURRENT.equals(footmarkType)) {
            if (TextUtils.isEmpty(content)) {
                return startLongitude + "," + startLatitude;
            }
        } else if (FootmarkType.CALENDAR_WARNING.equals(footmarkType)) {
            if (TextUtils.isEmpty(content)) {
                return "(无标题)";
            }
        }

        return content;
    }

    public String getContentInTheWay() {
        return String.format("%s分钟   %s公里", getMinuteStr(), getDistanceByKilometreStr());
    }

    public double getDistanceByKilometre() {
        // Distance is stored in metres, so 1534 m gives 1.534 km here, and the Str variant formats
        // that as 1.53.
        return (distance + 0.0) / 1000;
    }

    @SuppressLint("DefaultLocale")
    public String getDistanceByKilometreStr() {
        return String.format("%.2f", ((distance + 0.0) / 1000));
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeByFormatter(String fmt) {
        // An endTime of zero or below means unset and yields an empty string.
        if (endTime > 0) {
            return NumberParser.formatTime(endTime, fmt);
        } else {
            return "";
        }
    }

    public String getEndTimeStr() {
        if (mIsMergedWithCurrentLoc) {
            return mMergedEndTimeStr;
        }

        return endTimeStr;

    }

    public String getMinuteStr() {
        // Times are in milliseconds, so dividing by 60000 gives minutes. Under one minute two
        // decimals are kept (30 s gives 0.50); otherwise the value is rounded (90 s gives 2, and
        // zero gives 0).
        double minute = (endTime - startTime) / 60000.0;
        return (minute > 0 && minute < 1) ? String.format("%.2f", minute)
                : String.valueOf(Math.round(minute));
    }

    // 获取PM2.5暴露值
    public double getPm25Inhale() {
        return inhalePM25;
    }

    public ArrayList<Pm25InhaleEntity> getPm25InhaleList() {
        // Creates an empty list on first access, so this getter never returns null.
        if (pm25InhaleList == null) {
            pm25InhaleList = new ArrayList<Pm25InhaleEntity>();
        }
        return pm25InhaleList;
    }

    public String getPm25InhaleListJSonStr() {
        if (pm25InhaleList == null) {
            pm25InhaleList = new ArrayList<Pm25InhaleEntity>();
        }
        // Builds the JSON by hand from only the time and pm25 of each entry, giving "[]" for an
        // empty list.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < pm25InhaleList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("time", pm25InhaleList.get(i).getTime());
            jsonObject.addProperty("pm25", pm25InhaleList.get(i).getPm25());
            jsonArray.add(jsonObject);
        }
        return jsonArray.toString();
    }

    @SuppressLint("DefaultLocale")
    public String getPm25InhaleStr() {
        // Exposure of zero or below shows as "--".
        return (inhalePM25 > 0) ? String.format("%.2f", inhalePM25) : "--";
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeByFormatter(String fmt) {
        if (startTime > 0) {
            return NumberParser.formatTime(startTime, fmt);
        } else {
            return "";
        }
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    // 合并两个相邻点时，求PM25值的算法
    public void mergeWithPreviousEntity(FootmarkEntity newEntity) {

        double oldPM25 = 0, newPM25 = 0;
        // Each duration is end minus start, in milliseconds.
        double oldDuration = this.getEndTime() - this.getStartTime();
        double newDuration = newEntity.getEndTime() - newEntity.getStartTime();

        double mergedPM25 = 0;

        try {
            oldPM25 = Double.parseDouble(this.PM25);
        } catch (Exception e1) {
            oldPM25 = 0;
        }

        try {
            newPM25 = Double.parseDouble(newEntity.PM25);
        } catch (Exception e1) {
            newPM25 = 0;
        }

        // A side without a positive reading gets zero weight, so it does not pull the average
        // down.
        if (oldPM25 <= 0) {
            oldDuration = 0;
        }

        if (newPM25 <= 0) {
            newDuration = 0;
        }

        // With both weights near zero there is nothing to average, and PM25 becomes null.
        if ((oldDuration + newDuration) < 0.0000000001) {
            this.PM25 = null;
        } else {
            // Weighted mean, truncated to an int string: 80 over 10 min and 40 over 30 min gives
            // (80*10 + 40*30) / 40 = 50.
            mergedPM25 = (oldPM25 * oldDuration + newPM25 * newDuration)
                    / (oldDuration + newDuration);

            // If the average comes out as exactly zero, the first non-zero reading is kept
            // instead, or null if there is none.
            if (mergedPM25 == 0) {
                if (oldPM25 != 0) {
                    this.PM25 = String.valueOf((int) oldPM25);
                } else if (newPM25 != 0) {
                    this.PM25 = String.valueOf((int) newPM25);
                } else {
                    this.PM25 = null;
                }
            } else {
                this.PM25 = String.valueOf((int) mergedPM25);
            }
        }

        Log.i("FootmarkTag", "oldPM25: " + oldPM25 + " oldDuration: "
                + oldDuration + " newPM25: " + newPM25 + " newDuration: "
                + newDuration + " mergedPM25: " + this.PM25);

        // 修改开始时间
        this.setStartTime(newEntity.getStartTime());
    }

    public void setContent(String aStr) {
        content = aStr;
    }

    public void setDate(String aStr) {
        date = aStr;
    }

    public void setDistance(double aValue) {
        distance = aValue;
    }

    public void setEndLatitude(String aStr) {
        endLatitude = aStr;
    }

    public void setEndLongitude(String aStr) {
        endLongitude = aStr;
    }

    public void setEndTime(long aValue) {
        endTime = aValue;
        // Keeps the HH:mm string in step with the time; setEndTimeStr can later replace the string
        // without changing endTime.
        endTimeStr = NumberParser.formatTime(endTime, START_END_TIME_FORMATTER);
    }

    public void setEndTimeStr(String str) {
        this.endTimeStr = str;
    }

    public void setFootmarkType(FootmarkType aValue) {
        footmarkType = aValue;
        // A null type leaves the previous icon and name in place.
        if (FootmarkType.STAY.equals(footmarkType)) {
            typeResId = R.drawable.footmark_type_stay;
            typeName = "停留";
        } else if (FootmarkType.IN_THE_WAY.equals(footmarkType)) {
            typeResId = R.drawable.footmark_type_in_the_way;
            typeName = "路上";
        } else if (FootmarkType.CURRENT.equals(footmarkType)) {
            typeResId = R.drawable.footmark_type_current;
            typeName = "目前";
        } else if (FootmarkType.WEATHER_WARNING.equals(footmarkType)) {
            typeResId = R.drawable.footmark_type_weather_warning;
            typeName = "天气预警";
        } else if (FootmarkType.CALENDAR_WARNING.equals(footmarkType)) {
            typeResId = R.drawable.footmark_type_calendar;
            typeName = "日历提醒";
        }
    }

    public void setInhalePM25(String aStr) {
        // Null or unparseable input sets the value to 0 instead of throwing.
        try {
            inhalePM25 = Double.valueOf(aStr).doubleValue();
        } catch (Exception e) {
            inhalePM25 = 0;
        }
    }

    public void setLungPM25(String aStr) {
        try {
            lungPM25 = Double.valueOf(aStr).doubleValue();
        } catch (Exception e) {
            lungPM25 = 0;
        }
    }

    public void setPM25(String aStr) {
        PM25 = aStr;
    }

    @SuppressWarnings("unchecked")
    public void setPm25InhaleList(String value) {
        // On malformed JSON the error is printed and the previous list is kept. A null or empty
        // string makes the list null, and getPm25InhaleList later replaces that with an empty
        // list.
        try {
            Gson gson = new Gson();
            pm25InhaleList = gson.fromJson(value, new TypeToken<List<Pm25InhaleEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPm25InhaleList(ArrayList<Pm25InhaleEntity> aList) {
        pm25InhaleList = aList;
    }

    public void setStartLatitude(String aStr) {
        startLatitude = aStr;
    }

    public void setStartLongitude(String aStr) {
        startLongitude = aStr;
    }

    public void setStartTime(long time) {
        startTime = time;
        startTimeStr = NumberParser.formatTime(startTime, START_END_TIME_FORMATTER);
    }

    public void setStartTimeStr(String str) {
        this.startTimeStr = str;
    }

    public void setTypeResId(int typeResId) {
        this.typeResId = typeResId;
    }

    @Override
    public String toString() {
        // The JSON helper called here creates an empty inhale list if none is set, so printing can
        // change that field.
        return String
                .format("type=%s,content=%s,startTime=%s,endTime=%s,startLongitude=%s, startLatitude=%s,endLongitude=%s, endLatitude=%s, pm25=%s, inhalePM25=%s, lungPM25=%s,pm25InhaleList=%s",
                        footmarkType == null ? null : footmarkType.getValue(), content, startTime, endTime,
                        startLongitude, startLatitude, endLongitude, endLatitude, PM25, inhalePM25, lungPM25,
                        getPm25InhaleListJSonStr().toString());
    }

}
