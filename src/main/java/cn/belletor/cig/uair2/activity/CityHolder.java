/*
 * Caches one grid tile's name, icon and check-mark views so CityAdapter can rebind a recycled
 * tile.
 */
package cn.belletor.cig.uair2.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CityHolder {
	final CityAdapter adapter;

	CityHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}

	TextView txt_cityname;
	ImageView img_cityicon, img_choosed;
}
