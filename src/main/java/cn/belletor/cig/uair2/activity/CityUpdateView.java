/*
 * Receives the result of turning coordinates into an area for SelectCityActivity, and both
 * MyLocationListener and onCreate create it. On failure it marks location as finished but failed
 * and closes the progress dialog. On success it builds a new locationCityArea from the returned
 * geo data, stores the area id plus fallback city and address settings, and redraws the grid. If
 * the screen opened for a first selection, or the location tile asked for a retry, it also adds
 * the located city, saves the list and finishes with that area id.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;

import net.iaf.framework.b.d;
import net.iaf.framework.e.a_2;
import net.iaf.framework.exception.IException;

class CityUpdateView extends d<GEO_CityEntity> {
	final SelectCityActivity activity;

	CityUpdateView(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(IException ex) {
		activity.isLocationFinished = true;
		activity.locationSuccess = false;

		ex.printStackTrace();
		activity.showMsgToast("定位失败");

		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		AppSettings.setFirstSelect(false); // 定位异常时清除首次选择标识
	}

	@Override
	public void onPostExecute(GEO_CityEntity entity) {
		activity.locationUtil.unregisterListener(activity.locationListener);

		activity.isLocationFinished = true;
		activity.locationSuccess = true;

		// A new CityArea replaces the old one rather than changing it, so any earlier located
		// entry already in choosedCityList keeps its values.
		activity.locationCityArea = new CityArea();
		activity.locationCityArea.setAreaid(entity.getGeo().getId());
		activity.locationCityArea.setCityname(entity.getGeo().getDistrict());
		activity.locationCityArea.setProvince(entity.getGeo().getProvince());
		activity.locationCityArea.setLocateCity(true);

		AppSettings.setCurrentAreaId(entity.getGeo().getId());
		// City name and address are filled only when empty, since MyLocationListener may already
		// have stored more detailed values from the same fix.
		if (TextUtils.isEmpty(AppSettings.getCurrentCityName())) {
			AppSettings.setCurrentCityName(entity.getGeo().getCity());
		}
		if (TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
			AppSettings.setCurrentAddress(entity.getGeo().getCity());
		}

		a_2.c("location success");
		a_2.c("areaid:" + activity.locationCityArea.getAreaid());
		a_2.c("city:" + activity.locationCityArea.getCityname());
		a_2.c("province:" + activity.locationCityArea.getProvince());

		activity.cityAdapter.notifyDataSetChanged();

		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		// The first-select flag is cleared before finishing so this auto-add happens once. The
		// city is added without checking the list for a duplicate.
		if (AppSettings.isFirstSelect()) {
			AppSettings.setFirstSelect(false);

			activity.choosedCityList.add(activity.locationCityArea);
			activity.cityAdapter.notifyDataSetChanged();
			AppSettings.setLocationSelected(true);
			CityAreaStore.getInstance().saveCityAreas(activity.choosedCityList);

			Intent intent = new Intent();
			intent.putExtra("is_already_selected", false);
			intent.putExtra("areaid", activity.locationCityArea.getAreaid());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (activity.isRelocation) {
			activity.choosedCityList.add(activity.locationCityArea);
			activity.cityAdapter.notifyDataSetChanged();
			AppSettings.setLocationSelected(true);
			CityAreaStore.getInstance().saveCityAreas(activity.choosedCityList);

			Intent intent = new Intent();
			intent.putExtra("is_already_selected", false);
			intent.putExtra("areaid", activity.locationCityArea.getAreaid());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
