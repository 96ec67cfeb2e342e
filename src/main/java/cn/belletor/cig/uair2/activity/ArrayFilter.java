/*
 * Supplies the city search results for the auto-complete box: performFiltering asks the activity's
 * city DAO for matches to the trimmed text, and publishResults swaps that list into the adapter's
 * mObjects before telling the adapter to redraw.
 */
package cn.belletor.cig.uair2.activity;

import android.text.TextUtils;
import android.widget.Filter;

import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

class ArrayFilter extends Filter {
	final AutoCompleteAdapter adapter;

	ArrayFilter(AutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();

		// Text that is only whitespace yields an empty list and no search.
		if (TextUtils.isEmpty(constraint.toString().trim())) {
			results.count = 0;
			results.values = new ArrayList<CityArea>();
		} else {
			ArrayList<CityArea> citys = this.adapter.activity.cityController.searchCities(constraint.toString().trim());
			results.count = citys.size();
			results.values = citys;
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.mObjects = (ArrayList<CityArea>) results.values;

		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
