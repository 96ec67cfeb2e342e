/*
 * Builds the cells of a month grid for a calendar GridView and overlays daily footmark records on
 * them. A constructor settles the year and month and calls getCalendar, which computes the month
 * length and the leading offset, then has getweek fill dayNumber with one year-month-day-lunar
 * string per cell, starting with the last days of the previous month. getView splits a cell's
 * string, searches arrayList for a record with the same date, and shows either its temperature,
 * weather icon and AQI-coloured background or a plain day. The header getters return values that
 * getweek sets as it fills the current month.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.util.LunarConverter;
import cn.belletor.cig.uair2.util.SolarTermCalculator;
import cn.belletor.cig.uair2.util.CalendarUtil;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.iaf.framework.util.LogUtil;

public class CalendarAdapter extends BaseAdapter {
    private boolean isLeapyear = false;    //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;		//具体某一天是星期几
    private int lastDaysOfMonth = 0;  //上一个月的总天数
    private Context context;
    private CalendarUtil calendarUtil = null;
    private LunarConverter lunarCalendar = null;

    private Resources res = null;
    private Drawable drawable = null;

    private String currentYear = "";
    private String currentMonth = "";
    private String currentDay = "";

    /**
     * Unpadded pattern, so month and day come out without leading zeros (March is "3"), matching
     * the String.valueOf text that getweek compares against.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

    private int currentFlag = -1;     //用于标记当天

    private int[] schDateTagFlag = null;     //存储当月所有的日程日期

    private String showYear = "";   //用于在头部显示的年份
    private String showMonth = "";  //用于在头部显示的月份
    private String animalsYear = "";
    private String leapMonth = "";  //闰哪一个月
    private String cyclical = "";   //天干地支

    //系统时间
    private String sysDate = "";
    private String sys_year = "";
    private String sys_month = "";
    private String sys_day = "";

    /**
     * One entry per grid cell in the form year-month-day-lunar, previous-month cells first; filled
     * by getweek and read by getView, getCount and getDateByClickItem.
     */
    private String[] dayNumber;
    /**
     * Year and month of the month before the shown one, with January wrapping to December of the
     * previous year; set in getCalendar before getweek uses them for the leading cells.
     */
    private int lastMonthOfYear;
    private int lastMonth;

    /**
     * Set true by getView when the cell's date matched a record in arrayList; decides which of the
     * two layouts after the search loop is applied.
     */
    boolean isFootCalendar = false;

    /**
     * Footmark records matched against each cell by date; getView needs it non-null, so with the
     * constructor that takes no list, setDataList must be called before the grid is drawn.
     */
    ArrayList<FootmarkCalendarEntity> arrayList;

    /**
     * Passed to every getLunarDate call; only the constructor taking footmark records creates it,
     * the other leaves it null.
     */
    SolarTermCalculator solarTerm;

    /**
     * Reads today's date once; the other constructors chain here so sys_year, sys_month and
     * sys_day are ready before getweek looks for today's cell.
     */
    public CalendarAdapter() {
        sysDate = sdf.format(new Date());
        sys_year = sysDate.split("-")[0];
        sys_month = sysDate.split("-")[1];
        sys_day = sysDate.split("-")[2];
    }

    public CalendarAdapter(Context context, int jumpX, int jumpY, int jumpZ,
                           int jumpDragonY, int currentDragonFlag,
                           ArrayList<FootmarkCalendarEntity> arr, Resources rs) {
        this();
        this.context = context;
        calendarUtil = new CalendarUtil();
        lunarCalendar = new LunarConverter();
        this.res = rs;
        this.arrayList = arr;
        int stepY = jumpZ + jumpY;
        // stepM counts months with 1 meaning January of jumpZ; the branches below turn it into a
        // year and a month from 1 to 12.
        int stepM = jumpDragonY + jumpX;

        int y = 0;
        int m = 0;
        if (stepM > 0) {
            //月份递增的处理方式
            if (stepM % 12 == 0) {
                // Exact multiples of 12 land on December of the year before: stepM 24 with jumpZ
                // 2020 gives year 2021, month 12.
                y = stepM / 12 + jumpZ - 1;
                m = 12;
            } else {
                // Otherwise the quotient is whole years past jumpZ and the remainder is the month:
                // stepM 14 gives jumpZ + 1 and month 2.
                y = stepM / 12 + jumpZ;
                m = stepM % 12;
            }
        } else {
            //递减的处理方式
            y = jumpZ - 1 + stepM / 12;
            // Java's truncating division and negative remainder give, for stepM -3 and jumpZ 2020,
            // year 2019 and month 12 + (-3) = 9; stepM 0 gives December of the year before jumpZ.
            m = 12 + stepM % 12;
            if (m % 12 == 0) {
                ;
            }
        }
        this.currentYear = String.valueOf(y);  //得到当前的年份
        this.currentMonth = String.valueOf(m);  //得到本月
        this.currentDay = String.valueOf(currentDragonFlag);  //得到当前日
        solarTerm = new SolarTermCalculator(context);
        // Builds dayNumber and the header fields at once, so the adapter is ready as soon as it is
        // constructed.
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
    }

    /**
     * Uses year_c and month_c directly without step arithmetic; day_c is only stored, while the
     * grid marks today from the sys_ fields.
     */
    public CalendarAdapter(Context context, Resources rs, int year_c, int month_c, int day_c) {
        this();
        this.context = context;
        calendarUtil = new CalendarUtil();
        lunarCalendar = new LunarConverter();
        this.res = rs;

        this.currentYear = String.valueOf(year_c);  //得到当前的年份
        this.currentMonth = String.valueOf(month_c);  //得到本月
        this.currentDay = String.valueOf(day_c);  //得到当前日期
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
    }

    /**
     * Relies on the counts set by getCalendar, so it must run after them; the array holds
     * dayOfWeek leading cells plus one cell per day of the month.
     */
    private void getweek(int year, int month) {
        StringBuilder sbDay = null;

        dayNumber = new String[daysOfMonth + dayOfWeek];
        int j = 1;

        for (int i = 0; i < dayNumber.length; i++) {      //这一句要遍历一个月的所有天,所以必须要大于这个月的天数

            if (i < dayOfWeek) {                                                              // 前一个月
                sbDay = new StringBuilder();

                // Day number of the first leading cell: with a 30-day previous month and dayOfWeek
                // 3, temp is 28, so cells 0 to 2 show days 28, 29 and 30.
                int temp = lastDaysOfMonth - dayOfWeek + 1;
                sbDay.append(lunarCalendar.getLunarDate(lastMonthOfYear, lastMonth, temp + i, false, solarTerm));    //这是得到阴历
                dayNumber[i] = lastMonthOfYear + "-" + lastMonth
                        + "-" + (temp + i) +
                        "-" + sbDay.toString();
            } else if (i < daysOfMonth + dayOfWeek) {                  // 本月
                // Cell index minus the leading offset gives the day: with dayOfWeek 3, cell 3 is
                // day 1.
                String day = String.valueOf(i - dayOfWeek + 1);
                sbDay = new StringBuilder();
                sbDay.append(lunarCalendar.getLunarDate(year, month, i - dayOfWeek + 1, false, solarTerm));
                dayNumber[i] = year + "-" + month + "-" + (i - dayOfWeek + 1) + "-" + sbDay.toString();

                // Compared as unpadded text, which works because sdf also omits leading zeros;
                // only a cell of the system's current month can become currentFlag.
                if (sys_year.equals(String.valueOf(year)) && sys_month.equals(
                        String.valueOf(month)) && sys_day.equals(day)) {
                    this.currentFlag = i;

                }
                // Header values are rewritten on every current-month cell with the same year, so
                // the result equals setting them once.
                setShowYear(String.valueOf(year));
                if (month < 10) {
                    // Pads single-digit months for the header: 3 becomes "03".
                    setShowMonth("0" + String.valueOf(month));
                } else {
                    setShowMonth(String.valueOf(month));
                }
                setAnimalsYear(lunarCalendar.getAnimalYear(year));
                // A leapMonth of 0 is shown as an empty string.
                setLeapMonth(lunarCalendar.leapMonth == 0 ? "" : String.valueOf(lunarCalendar.leapMonth));
                setCyclical(lunarCalendar.getCyclicalYear(year));
            } else {                                                                       // 下一个月
                sbDay = new StringBuilder();
                sbDay.append(lunarCalendar.getLunarDate(year, month + 1, j, false, solarTerm));
                if (month == 12) {
                    dayNumber[i] = (year + 1) + "-" + (month + 1)
                            + "-" + (j) + "-" + sbDay.toString();
                } else {
                    dayNumber[i] = year + "-" + (month + 1) + "-" + (j) + "-" + sbDay.toString();
                }
                j++;
            }
        }
    }

    /**
     * Maps an AQI to a band colour: -1 gets the no-data colour, then up to 50, 51 to 100, 101 to
     * 150, 151 to 200, 201 to 300 and above 300 each get their own grade. Any other negative
     * number falls into the first band; 120 lands in grade_three.
     */
    private void setBackgroundColor(View view, int aqi) {
        if (aqi == -1) {
            view.setBackgroundColor(res.getColor(R.color.grade_null));
        } else if (aqi <= 50) {
            view.setBackgroundColor(res.getColor(R.color.grade_one));
        } else if (aqi > 50 && aqi <= 100) {
            view.setBackgroundColor(res.getColor(R.color.grade_two));
        } else if (aqi > 100 && aqi <= 150) {
            view.setBackgroundColor(res.getColor(R.color.grade_three));
        } else if (aqi > 150 && aqi <= 200) {
            view.setBackgroundColor(res.getColor(R.color.grade_four));
        } else if (aqi > 200 && aqi <= 300) {
            view.setBackgroundColor(res.getColor(R.color.grade_five));
        } else {
            view.setBackgroundColor(res.getColor(R.color.grade_six));
        }
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    /**
     * 点击每一个item时返回item中的日期
     */
    public String getDateByClickItem(int position) {
        // Returns the raw year-month-day-lunar string; position is a dayNumber index, without the
        // seven-cell shift used by getStartPositon and getEndPosition.
        return dayNumber[position];
    }

    /**
     * 在点击gridView时，得到这个月中最后一天的位置
     */
    public int getEndPosition() {
        // Index of the month's last day shifted by seven cells: dayOfWeek 3 and 30 days give 3 +
        // 30 + 7 - 1 = 39.
        return (dayOfWeek + daysOfMonth + 7) - 1;
    }

    public void getCalendar(int year, int month) {
        isLeapyear = calendarUtil.isLeapYear(year);              //是否为闰年
        daysOfMonth = calendarUtil.daysInMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = calendarUtil.firstDayOfWeek(year, month);      //某天的前面多少天
        // The previous month's length uses this year's leap flag; for January it asks for month 12
        // rather than 0.
        lastDaysOfMonth = calendarUtil.daysInMonth(isLeapyear, month == 1 ? 12 : month - 1);   //上一月的总天数
        Log.i("dayOfWeek", "第一天星期-------" + dayOfWeek);
        // Shifts the count back one weekday with wraparound: 0 becomes 6, 1 becomes 0, 4 becomes
        // 3; the result is the number of leading cells before day 1.
        dayOfWeek = dayOfWeek + 6;
        if (dayOfWeek >= 7) {
            dayOfWeek = dayOfWeek - 7;
        }
        Log.i("dayOfWeek", "此时星期-------" + dayOfWeek);
        // Leading cells belong to the month before; January's come from December of year - 1,
        // which getweek writes into their strings.
        if (month == 1) {
            lastMonthOfYear = year - 1;
        } else {
            lastMonthOfYear = year;
        }
        lastMonth = month == 1 ? 12 : month - 1;
        // Must come last, because getweek reads daysOfMonth, dayOfWeek, lastDaysOfMonth and the
        // previous-month fields set above.
        getweek(year, month);
    }

    @Override
    public int getCount() {
        // Grid size is dayNumber's length; dayNumber stays null until getCalendar runs, which only
        // the two constructors with arguments do.
        return dayNumber.length;
    }

    public String getCyclical() {
        return cyclical;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the cell's date string is available through
        // getDateByClickItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public String getShowYear() {
        return showYear;
    }

    /**
     * 在点击gridView时，得到这个月中第一天的位置
     */
    public int getStartPositon() {
        // First day's cell, offset by seven like getEndPosition: dayOfWeek 3 gives 10.
        return dayOfWeek + 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CalendarViewHolder holder = null;

        // 格式：年-月-日-农历
        String dayNumberStr = dayNumber[position];
        // Parts 0 to 3 are year, month, day and lunar text, in the order getweek wrote them.
        String[] settedDayNumber = dayNumberStr.split("-");
        String year = settedDayNumber[0];
        String month = settedDayNumber[1];
        String day = settedDayNumber[2];
        String scan = settedDayNumber[3];
        // New cells inflate calendar_foot_item and cache its views in a CalendarViewHolder tag;
        // recycled cells reuse that holder, so every view below is set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_foot_item, null);
            holder = new CalendarViewHolder();
            holder.lastMonth = (LinearLayout) convertView.findViewById(R.id.last_month);
            holder.lunar_textView = (TextView) convertView.findViewById(R.id.lunar_text);
            holder.solar_textView = (TextView) convertView.findViewById(R.id.solar_text);
            holder.weather_image = (ImageView) convertView.findViewById(R.id.cw_img);
            holder.temperature_textView = (TextView) convertView.findViewById(R.id.ctemp_text);
            holder.comm_solar_textView = (TextView) convertView.findViewById(R.id.foont_comm_solar_text);
            holder.currentMonth = (LinearLayout) convertView.findViewById(R.id.current_month_layout);
            convertView.setTag(holder);
        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }

        // Linear search for this cell's date; each getView call walks the list from the start.
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            FootmarkCalendarEntity calendar = arrayList.get(i);
            String date = calendar.getDate();
            String[] dateArr = date.split("-");
            String y = dateArr[0];
            String m = dateArr[1];
            String d = dateArr[2];
            if (Integer.parseInt(day) < 10) {
                String padded = "0" + day;
            }
            if (Integer.parseInt(month) < 10) {
                String padded = "0" + day;
            }
            // The year must match as exact text; month and day are compared as the ints
            // NumberParser.parseInt returns for both sides.
            if (year.equals(y) && NumberParser.parseInt(month) == NumberParser.parseInt(m)
                    && NumberParser.parseInt(day) == NumberParser.parseInt(d)) {
                isFootCalendar = true;
                String low = calendar.getTemperatureLow();
                String high = calendar.getTemperatureHigh();
                // Shown as low°/high°, for example 12°/20°.
                holder.temperature_textView.setText(low + "°/" + high + "°");
                String aqiStr = calendar.getAqi();

                // A non-numeric AQI is only logged, so no band colour or alpha is set for this
                // cell.
                try {
                    int aqi = Integer.parseInt(aqiStr);
                    LogUtil.d("aqi:" + aqi);
                    setBackgroundColor(holder.currentMonth, aqi);
                    // Alpha 102 out of 255 lets the band colour show faintly behind the text.
                    holder.currentMonth.getBackground().setAlpha(40 + 62);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String weather = calendar.getWeatherHenomenaId();
                // Icon comes from the phenomena id through WeatherResources; id 99 hides the image
                // a few lines below.
                WeatherPhenomena phenomena = WeatherResources.getPhenomenaBrown(weather, true);
                holder.weather_image.setImageResource(phenomena.getIcon_res());

                if (scan != null || scan != "") {
                    holder.solar_textView.setText(day);
                    holder.lunar_textView.setText(scan);
                }
                // The system's today replaces the day number with the label 今天.
                if (currentFlag == position) {
                    holder.solar_textView.setText("今天");
                }
                holder.comm_solar_textView.setVisibility(View.INVISIBLE);
                holder.solar_textView.setVisibility(View.VISIBLE);
                holder.weather_image.setVisibility(View.VISIBLE);
                holder.temperature_textView.setVisibility(View.VISIBLE);
                if (phenomena.getId().equals("99")) {
                    holder.weather_image.setVisibility(View.INVISIBLE);
                }
                // Stops at the first match, so later records with the same date are never used.
                break;
            } else {
                isFootCalendar = false;
            }

        }
        // Unmatched cells show only the day and lunar text, using comm_solar_textView and the
        // common background at alpha 61.
        if (!isFootCalendar) {
            holder.lunar_textView.setText(scan);
            holder.comm_solar_textView.setText(day);
            holder.comm_solar_textView.setVisibility(View.VISIBLE);
            holder.solar_textView.setVisibility(View.INVISIBLE);
            holder.weather_image.setVisibility(View.INVISIBLE);
            holder.temperature_textView.setVisibility(View.INVISIBLE);
            holder.currentMonth.setBackgroundColor(res.getColor(R.color.footmark_common_bg));
            holder.currentMonth.getBackground().setAlpha(40 + 21);
            if (currentFlag == position) {
                holder.comm_solar_textView.setText("今天");
            }
        }

        // Alpha 150 for the overlay that marks cells outside the shown month.
        holder.lastMonth.getBackground().setAlpha(99 + 51);
        // Current-month cells lie in [dayOfWeek, dayOfWeek + daysOfMonth); with dayOfWeek 3 and 30
        // days that is positions 3 to 32, where the overlay is hidden.
        if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {
            holder.lastMonth.setVisibility(View.INVISIBLE);
        } else {
            holder.lastMonth.setVisibility(View.VISIBLE);
        }

        if (schDateTagFlag != null && schDateTagFlag.length > 0) {
            for (int i = 0; i < schDateTagFlag.length; i++) {
                if (schDateTagFlag[i] == position) {
                }
            }
        }
        return convertView;
    }

    public void matchScheduleDate(int year, int month, int day) {
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;

    }

    /*********************************************
     * 公共方法
     **********************************************************/
    public void setDataList(ArrayList<FootmarkCalendarEntity> arr) {
        // Replaces the record list by reference without refreshing; the grid shows the new records
        // only after notifyDataSetChanged or another redraw.
        this.arrayList = arr;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }


}
