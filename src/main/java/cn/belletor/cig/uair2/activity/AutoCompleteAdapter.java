/*
 * Backs the city search drop-down, whose rows come from mObjects and show a city with its
 * province. ArrayFilter replaces mObjects on every filter pass. Tapping a row does four things: it
 * fills the search box, adds the city to the activity's chosen list unless it is already there,
 * saves the list, and finishes the activity. The area id and an already-selected flag go back as
 * the result.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	final SelectCityActivity activity;
	private ArrayFilter mFilter;
	private LayoutInflater inflater;
	/**
	 * Current search matches; assigned only by ArrayFilter.publishResults.
	 */
	ArrayList<CityArea> mObjects;

	public AutoCompleteAdapter(SelectCityActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter(this);
		}
		return mFilter;
	}

	@Override
	public Object getItem(int position) {
		// Returns the name string rather than the CityArea, so any text conversion of the chosen
		// item gives the city name.
		return mObjects.get(position).getCityname();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AutoCompleteHolder holder = null;
		// Recycled rows reuse the holder kept in the view tag, so the two text views are looked up
		// only once per row view.
		if (convertView == null) {
			holder = new AutoCompleteHolder(this);
			convertView = inflater.inflate(R.layout.search_city_item, null);
			holder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			holder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);

			convertView.setTag(holder);
		} else {
			holder = (AutoCompleteHolder) convertView.getTag();
		}

		final CityArea area = mObjects.get(position);
		holder.txt_city.setText(area.getCityname());
		holder.txt_province.setText(area.getProvince());

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared isSelected flag makes a second tap, here or in the grid, do nothing
				// while the activity is finishing.
				if (activity.isSelected)
					return;
				activity.isSelected = true;

				activity.edit_city.setText(area.getCityname());
				activity.edit_city.setSelection(area.getCityname().length());
				activity.edit_city.dismissDropDown();

				boolean isAlreadySelect = false;
				for (CityArea city : activity.choosedCityList) {
					// A stored entry counts as a duplicate only when it is not the located city.
					// For example, if the auto-located entry has area X and the user picks X here,
					// no duplicate is found and X is added as a normal favourite.
					if (city.getAreaid().equals(area.getAreaid()) && !city.isLocateCity()) {
						isAlreadySelect = true;
						break;
					}
				}
				if (!isAlreadySelect) {
					activity.choosedCityList.add(area);
					CityAreaStore.getInstance().saveCityAreas(activity.choosedCityList);
				} else {
					// The activity still finishes with RESULT_OK, and the caller tells the two
					// cases apart by the is_already_selected extra.
					activity.showMsgToast(area.getCityname() + "已被收藏");
				}
				Intent intent = new Intent();
				intent.putExtra("is_already_selected", isAlreadySelect);
				intent.putExtra("areaid", area.getAreaid());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});

		return convertView;
	}
}
