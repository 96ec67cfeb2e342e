/*
 * Lazily created singleton that saves and loads the list of CityArea objects under the single key
 * OBJ_KEY_CITY_AREA through the storage field. Loading never returns null: an exception, a failed
 * cast or a null result all yield a new empty list.
 */
package cn.belletor.cig.uair2.app;

import android.content.Context;

import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

public class CityAreaStore {

	private net.iaf.framework.e.b storage;
	private static CityAreaStore instance = null;

	private CityAreaStore(Context context) {
		storage = net.iaf.framework.e.b.a(context);
	}

	public static CityAreaStore getInstance() {
		if (null == instance) {
			instance = new CityAreaStore(net.iaf.framework.a.b.a());
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<CityArea> getCityAreas() {
		ArrayList<CityArea> cityAreas = null;
		try

		{
			cityAreas = (ArrayList<CityArea>) storage.a("OBJ_KEY_CITY_AREA");

		} catch (Exception ex) {
			cityAreas = null;
		}
		return null != cityAreas ? cityAreas : new ArrayList<CityArea>();
	}

	public boolean saveCityAreas(ArrayList<CityArea> cityAreas) {
		return storage.a(cityAreas, "OBJ_KEY_CITY_AREA");
	}
}
