/*
 * Caches the views of one calendar cell so getView can refill a recycled cell without repeated
 * findViewById lookups.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CalendarViewHolder {
    LinearLayout lastMonth;
    TextView lunar_textView;
    TextView solar_textView;
    TextView comm_solar_textView;
    ImageView weather_image;
    TextView temperature_textView;
    LinearLayout currentMonth;
}
