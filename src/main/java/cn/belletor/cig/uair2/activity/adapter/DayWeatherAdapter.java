/*
 * Backs a list of daily forecasts, one row per DayWeather entry showing the weekday, wind
 * direction and level, and a weather phenomenon name and icon. getView inflates item_day_weather
 * when no view is recycled, fills a DayWeatherViewHolder on every call, and styles rows by
 * position: the first row gets a highlight text colour and the last hides its divider. Default
 * text colours, captured from the first freshly inflated row, restore rows that are reused after
 * showing the highlight.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.DayWeather;

import java.util.List;

public class DayWeatherAdapter extends BaseAdapter {

    LayoutInflater inflater;

    List<DayWeather> mWeatherList;
    Context context;

    /**
     * The layout's default colours for the weekday and phenomenon text, read once from an
     * unmodified row.
     */
    private ColorStateList defaultWeekDayColor;
    private ColorStateList defaultPhenomenaColor;

    public DayWeatherAdapter(Context context, List<DayWeather> weatherList) {
        this.context = context;
        this.mWeatherList = weatherList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView need a non-null list whenever this
        // returns more than zero.
        return mWeatherList == null ? 0 : mWeatherList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWeatherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayWeatherViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_day_weather, null);
            holder = new DayWeatherViewHolder();
            convertView.setTag(holder);
            // Read only from a freshly inflated row, before any setTextColor call, so they hold
            // the layout's own colours.
            if (defaultWeekDayColor == null) {
                defaultWeekDayColor = ((TextView) convertView.findViewById(R.id.text_weekDay)).getTextColors();
                defaultPhenomenaColor = ((TextView) convertView.findViewById(R.id.text_windPhenomena)).getTextColors();
            }
        } else {
            holder = (DayWeatherViewHolder) convertView.getTag();
        }

        // Views are looked up again on each call, for new and recycled rows alike.
        holder.weekDay = (TextView) convertView.findViewById(R.id.text_weekDay);
        holder.weatherPhenomena = (TextView) convertView.findViewById(R.id.text_windPhenomena);
        holder.weatherPhenomenaImage = (ImageView) convertView.findViewById(R.id.image_weatherPhenomena);
        holder.windDirection = (TextView) convertView.findViewById(R.id.text_windDirection);
        holder.windLevel = (TextView) convertView.findViewById(R.id.text_windLevel);
        holder.divider = (View) convertView.findViewById(R.id.view_divider);

        DayWeather entity = mWeatherList.get(position);

        String weatherPhenomena = "";
        // Defaults for when no phenomenon applies: empty text and a transparent colour resource as
        // the image.
        int resId = R.color.transparent;

        holder.weekDay.setText(entity.getWeekDay());
        holder.windDirection.setText(entity.getWindDirectionName());
        holder.windLevel.setText(entity.getWindLevelName());

        // An empty id or id 99 keeps those defaults; any other id shows the entity's image and
        // name.
        if (TextUtils.isEmpty(entity.getWeatherPhenomenaId()) || entity.getWeatherPhenomenaId().equals("99")) {

        } else {
            resId = entity.getWeatherPhenomenaImage();
            weatherPhenomena = entity.getWeatherPhenomenaName();
        }

        holder.weatherPhenomena.setText(weatherPhenomena);
        holder.weatherPhenomenaImage.setImageResource(resId);

        //最后一个不显示底部分割线
        if (position == (getCount() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            // Set back explicitly because a recycled row may last have been the final row with its
            // divider gone.
            holder.divider.setVisibility(View.VISIBLE);
        }

        //第一天的数据，文字颜色显示不一样
        if (position == 0) {
            holder.weekDay.setTextColor(context.getResources().getColor(R.color.attention_gridview_current));
            holder.weatherPhenomena.setTextColor(context.getResources().getColor(R.color.attention_gridview_current));
        } else if (defaultWeekDayColor != null) {
            // Recycled rows may still carry the highlight from position 0, so every other position
            // gets the captured default colours back.
            holder.weekDay.setTextColor(defaultWeekDayColor);
            holder.weatherPhenomena.setTextColor(defaultPhenomenaColor);
        }

        return convertView;
    }

}
