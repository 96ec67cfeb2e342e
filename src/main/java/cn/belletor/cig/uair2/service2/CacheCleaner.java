package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.UairCacheOpenHelper;

import net.iaf.framework.db.DbHelper;
import net.iaf.framework.exception.DBException;

/**
 * 清除缓存: drops the cached server replies (tb_cache_high) and shrinks the database file, whose
 * size is what the settings screen shows.
 */
public class CacheCleaner {

	private DbHelper database = new UairCacheOpenHelper();

	public void clearCache() {
		try {
			database.execSQL("DELETE FROM tb_cache_high", new Object[0]);
			database.execSQL("VACUUM", new Object[0]);
		} catch (DBException e) {
			e.printStackTrace();
		}
	}
}
