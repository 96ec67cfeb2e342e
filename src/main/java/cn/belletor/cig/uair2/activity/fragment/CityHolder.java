/*
 * Holds a city list row's icon and name views so they can be reused when the row is recycled.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CityHolder{
    ImageView img_cityicon;
    TextView txt_cityname;
    final CityAdapter adapter;

    CityHolder(CityAdapter adapter){
        this.adapter=adapter;
    }
}
