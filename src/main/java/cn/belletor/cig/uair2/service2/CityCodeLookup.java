/*
 * Looks up a city's ID string by exact name in the tb_aqi_city table of the local cache database,
 * and returns a fixed ID for one name.
 */
package cn.belletor.cig.uair2.service2;

import android.database.Cursor;

import cn.belletor.cig.uair2.dao.UairCacheOpenHelper;

import net.iaf.framework.db.DbHelper;

/**
 * 城市编码查询
 */
public class CityCodeLookup {

	private DbHelper database = new UairCacheOpenHelper();

	/**
	 * 根据城市名字查询城市的ID
	 */
	public String getCityId(String cityName) {
		String cityId = null;
		if (cityName != null) {
			Cursor cursor = database.rawQuery("SELECT cityid FROM tb_aqi_city WHERE city_name = ?", new String[] { cityName });
			
			// 贵阳使用固定的ID
			if("贵阳".equals(cityName)){
				// The query has already run at this point, so its cursor is closed before this
				// early return.
				cursor.close();
				return "321";
			}
			
			// Only the first matching row is used; no match, or a null name, returns null.
			if (cursor.moveToNext()) {
				cityId = cursor.getString(0);
			}
			cursor.close();
		}
		return cityId;
	}
}
