/*
 * Fills the city grid. Position 0 is a fixed auto-location tile backed by the activity's
 * locationCityArea, and positions 1 onward map to the default cities shifted by one. Tiles already
 * chosen show a check mark and ignore clicks. Any other tile, when tapped, adds its city, saves
 * the list and finishes the activity with the area id. The location tile first checks the location
 * flags, which MyLocationListener and CityUpdateView set on the activity.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

class CityAdapter extends BaseAdapter {
	final SelectCityActivity activity;

	private LayoutInflater inflater;

	private ArrayList<CityArea> cityList;

	public CityAdapter(SelectCityActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		// Read once here; these classes never reassign it.
		cityList = activity.cityController.getDefaultCities();
	}

	@Override
	public int getCount() {
		// One extra cell for the auto-location tile, e.g. 10 default cities give 11 cells.
		return cityList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityHolder holder = null;
		if (convertView == null) {
			holder = new CityHolder(this);
			convertView = inflater.inflate(R.layout.city_item, null);
			holder.txt_cityname = (TextView) convertView.findViewById(R.id.txt_cityname);
			holder.img_cityicon = (ImageView) convertView.findViewById(R.id.img_cityicon);
			holder.img_choosed = (ImageView) convertView.findViewById(R.id.img_choosed);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}

		// locationCityArea is read at bind time, so after CityUpdateView replaces it,
		// notifyDataSetChanged makes tile 0 use the new object.
		final CityArea area = position == 0 ? activity.locationCityArea : cityList.get(position - 1);
		final ImageView img_choosed = holder.img_choosed;

		if (position == 0) {
			holder.txt_cityname.setText("自动定位");
			holder.img_cityicon.setVisibility(View.VISIBLE);
			holder.img_cityicon.setImageResource(R.drawable.icon_heat_map_location);
		} else {
			holder.txt_cityname.setText(area.getCityname());
			holder.img_cityicon.setVisibility(View.VISIBLE);
			holder.img_cityicon.setImageResource(area.getCityIcon());
		}

		// The location tile counts as chosen by the stored setting, not by list membership. Other
		// tiles use contains on the chosen list, which depends on CityArea's equals. Clearing the
		// listener keeps a recycled view from holding an old one.
		if ((position == 0 && AppSettings.isLocationSelected()) || (position != 0 && activity.choosedCityList.contains(area))) {
			img_choosed.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(null);
		} else {
			img_choosed.setVisibility(View.GONE);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (activity.isSelected)
						return;
					if (position == 0) { // 自动定位
						// Set before the checks below; cleared again on the early returns that add nothing.
						activity.isSelected = true;
						// With location on, a tap before the first fix completes only shows a
						// toast. A completed but failed fix sets isRelocation and asks for a new
						// fix while leaving isSelected set. When the new fix resolves,
						// CityUpdateView's isRelocation branch adds the city and finishes.
						if (AppSettings.isLocation()) {

							if (!activity.isLocationFinished) {
								activity.showMsgToast("正在定位中");
								activity.isSelected = false;
								return;
							}
							if (!activity.locationSuccess) {
								activity.isRelocation = true;
								activity.locationUtil.requestLocation();
								return;
							}
						} else {
							// With location off, the toast says whether a last saved location
							// exists. The tile is still added if an earlier fix succeeded.
							if (activity.locationCityArea.getAreaid() != null) {
								activity.showMsgToast("您已关闭定位功能，仅显示最后一次保留的地点。如需更新，请修改您的设置!");
							} else {
								activity.showMsgToast("您已关闭定位功能。如需添加，请修改您的设置!");
							}

							if (!activity.isLocationFinished || !activity.locationSuccess) {
								activity.isSelected = false;
								return;
							}
						}
						// Marks the location tile as chosen so that later binds show it checked.
						AppSettings.setLocationSelected(true);
					}

					activity.isSelected = true;

					activity.choosedCityList.add(area);
					// Redraws the grid so the new check mark appears before the activity closes.
					notifyDataSetChanged();
					CityAreaStore.getInstance().saveCityAreas(activity.choosedCityList);

					Intent intent = new Intent();
					intent.putExtra("is_already_selected", false);
					intent.putExtra("areaid", area.getAreaid());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			});
		}

		return convertView;
	}
}
