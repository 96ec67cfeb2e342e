/*
 * Supplies the rows of the city search drop-down. CityArrayFilter replaces mObjects with the
 * matching CityArea list, and getView binds each entry into a reused row. Each bound row gets its
 * own CityItemClickListener. The adapter and the filter share mObjects, and the filter replaces
 * the whole list, so the list can be null.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * The filter reassigns this list rather than changing it, and sets it to null when the search
     * text is blank. This is why getCount checks for null.
     */
    ArrayList<CityArea> mObjects = new ArrayList<CityArea>();
    private LayoutInflater inflater;
    private CityArrayFilter mFilter;
    final AirMapFragment fragment;

    public AutoCompleteAdapter(AirMapFragment fragment) {
        this.fragment=fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every query goes through the same filter
        // instance.
        if (mFilter == null) {
            mFilter = new CityArrayFilter(this);
        }
        return mFilter;
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AutoCompleteHolder holder;
        // A new row view is inflated with a holder stored in its tag. A recycled view gets its
        // holder back from the tag, so findViewById runs only once per row view.
        if (view == null) {
            holder = new AutoCompleteHolder(this);
            view = inflater.inflate(R.layout.search_city_item, null);
            holder.txt_city = (TextView) view.findViewById(R.id.txt_city);
            holder.txt_province = (TextView) view.findViewById(R.id.txt_province);
            // The province text is hidden, so each row shows only the city name.
            holder.txt_province.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (AutoCompleteHolder) view.getTag();
        }

        CityArea cityInfo = mObjects.get(position);
        holder.txt_city.setText(cityInfo.getCityname());
        // A new listener is set on every bind, because a recycled view may still carry the
        // listener for a different city.
        view.setOnClickListener(new CityItemClickListener(this,cityInfo));
        return view;
    }
}
