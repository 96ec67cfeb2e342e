/*
 * Caches the six TextViews of one AQI row to avoid repeated lookups.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.widget.TextView;

class AQIAttentionAdapterViewHolder {
    TextView AQIDecText;
    TextView areaText;
    TextView AQIText;
    TextView pm25Text;
    TextView pm10Text;
    TextView NO2Text;
}
