/*
 * Caches one search row's city and province views for reuse in getView.
 */
package cn.belletor.cig.uair2.activity;

import android.widget.TextView;

class AutoCompleteHolder {
	final AutoCompleteAdapter adapter;

	AutoCompleteHolder(AutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	TextView txt_city, txt_province;
}
