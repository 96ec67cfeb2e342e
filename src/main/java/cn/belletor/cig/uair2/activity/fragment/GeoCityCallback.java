/*
 * Handles the coordinate-to-city lookup that LocationReceiver starts after a good fix. It always
 * stores the new area id, and fills the current city name and address only when they are still
 * empty. When the id differs from the fragment's area id, it switches the fragment to it and
 * rewrites the saved city list. It then reloads weather as a pull-to-refresh, so a server request
 * is made; failures are only printed.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;

import java.util.ArrayList;

import net.iaf.framework.b.d;
import net.iaf.framework.exception.IException;

class GeoCityCallback
	extends d<GEO_CityEntity>{
	final LocationReceiver receiver;

	GeoCityCallback(LocationReceiver receiver){
		this.receiver = receiver;
	}

	public void onException(IException exception) {
		exception.printStackTrace();
	}

	public void onPostExecute(GEO_CityEntity data) {
		AppSettings.setCurrentAreaId(data.getGeo().getId());
		if (TextUtils.isEmpty(AppSettings.getCurrentCityName())) {
			AppSettings.setCurrentCityName(data.getGeo().getCity());
		}

		if (TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
			AppSettings.setCurrentAddress(data.getGeo().getCity());
		}
		String currentID = data.getGeo().getId();
		if (currentID != null) {
			if (!this.receiver.fragment.mAreaId.equals(currentID)) {
				this.receiver.fragment.mAreaId = currentID;

				ArrayList<CityArea> areaList = CityAreaStore.getInstance().getCityAreas();
				// Every entry flagged as the located city gets the new id and the current city
				// name, then the whole list is saved back to CityAreaStore.
				for (CityArea area : areaList) {
					if (area.isLocateCity()) {
						area.setAreaid(this.receiver.fragment.mAreaId);
						area.setCityname(AppSettings.getCurrentCityName());
						area.setLocateCity(true);
					}
				}
				CityAreaStore.getInstance().saveCityAreas(areaList);

			}
			// Runs even when the id is unchanged, so a successful lookup always refreshes the
			// weather.
			this.receiver.fragment.getWeahterData(true);
		}
	}
}
