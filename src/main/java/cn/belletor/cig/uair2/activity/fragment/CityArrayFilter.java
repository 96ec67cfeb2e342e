/*
 * Searches cities for the auto-complete box. performFiltering runs on the Filter's worker thread
 * and queries the fragment's city controller with the trimmed text. publishResults runs on the UI
 * thread and hands the resulting list to the adapter.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;
import android.widget.Filter;

import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

class CityArrayFilter extends Filter{
    final AutoCompleteAdapter adapter;

    CityArrayFilter(AutoCompleteAdapter adapter){

        this.adapter=adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence prefix) {
        Filter.FilterResults results = new Filter.FilterResults();

        // A null prefix is treated as empty so that the trim calls below are safe.
        if (prefix == null) {
            prefix = "";
        }

        // Blank or whitespace-only text gives null values and a count of zero. This empties the
        // drop-down without searching.
        if (TextUtils.isEmpty(prefix.toString().trim())) {
            results.values = null;
            results.count = 0;
        } else {
            ArrayList<CityArea> list = adapter.fragment.mCityController.searchCities(prefix.toString().trim());
            results.values = list;
            results.count = list.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        adapter.mObjects = (ArrayList<CityArea>) results.values;
        // A count of zero invalidates the adapter, and any match count refreshes it.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
