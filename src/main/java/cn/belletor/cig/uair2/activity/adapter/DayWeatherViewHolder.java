/*
 * Holds the six views of one daily forecast row, which DayWeatherAdapter refills on each getView
 * call.
 */
package cn.belletor.cig.uair2.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DayWeatherViewHolder {
        public TextView weekDay;
        public TextView windDirection;
        public TextView windLevel;
        public TextView weatherPhenomena;
        public ImageView weatherPhenomenaImage;
        public View divider;
    }
