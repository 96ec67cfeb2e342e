/*
 * Feeds a list view with one row per AreaAQIInfo, showing the area name, the AQI value with its
 * description, and PM2.5, PM10 and NO2 readings. getView inflates attention_item only when no row
 * is recycled, caches its six TextViews in an AQIAttentionAdapterViewHolder stored as the view
 * tag, and on every call refills them from the entry at that position. The list is kept by
 * reference, not copied.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.AreaAQIInfo;

import java.util.List;

public class AQIAttentionAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaAQIInfo> mAQIInfos;

    public AQIAttentionAdapter(Context context, List<AreaAQIInfo> infos) {
        mContext = context;
        mAQIInfos = infos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown; getItem and getView still need a
        // non-null list whenever this returns more than zero.
        return mAQIInfos == null ? 0 : mAQIInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mAQIInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AQIAttentionAdapterViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries its holder as the tag, so the findViewById lookups
            // below run only for newly inflated rows.
            holder = (AQIAttentionAdapterViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.attention_item, null);
            holder = new AQIAttentionAdapterViewHolder();
            holder.areaText = (TextView) convertView.findViewById(R.id.text_area);
            holder.AQIText = (TextView) convertView.findViewById(R.id.text_AQI);
            holder.AQIDecText = (TextView) convertView.findViewById(R.id.text_AQIDec);
            holder.pm25Text = (TextView) convertView.findViewById(R.id.text_PM2_5);
            holder.pm10Text = (TextView) convertView.findViewById(R.id.text_PM10);
            holder.NO2Text = (TextView) convertView.findViewById(R.id.text_NO2);
            convertView.setTag(holder);
        }
        AreaAQIInfo aqiInfo = mAQIInfos.get(position);
        // Concatenating with an empty string turns the AQI value into text before it is shown.
        holder.AQIText.setText(aqiInfo.AQI + "");
        holder.areaText.setText(aqiInfo.area);
        holder.AQIDecText.setText(aqiInfo.AQIDec);
        holder.pm25Text.setText(aqiInfo.pm25);
        holder.pm10Text.setText(aqiInfo.pm10);
        holder.NO2Text.setText(aqiInfo.no2);
        return convertView;
    }

}
