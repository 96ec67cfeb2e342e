package cn.belletor.cig.uair2.dao;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.iaf.framework.db.DbHelper;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.util.SerializeUtil;

/**
 * 实体缓存: keeps the Java-serialized entity in tb_cache_high under the entity's class name plus
 * its request parameters. An entry is fresh for the entity's getCacheTime() minutes (0 = never).
 */
public class EntityCacheDao<T extends BaseJsonEntity<T>> {

    private DbHelper database = new UairCacheOpenHelper();
    private BaseJsonEntity<T> entity;
    // 网络请求是否签名
    private boolean signEnabled;

    public EntityCacheDao(BaseJsonEntity<T> entity) {
        this(entity, true);
    }

    public EntityCacheDao(BaseJsonEntity<T> entity, boolean signEnabled) {
        this.entity = entity;
        this.signEnabled = signEnabled;
    }

    private String cacheKey(Map<String, String> params) {
        return entity.getClass().getSimpleName() + new TreeMap<String, String>(params);
    }

    /**
     * True when the entity has to be fetched: no entry for these parameters is younger than
     * getCacheTime(). The callers fetch on true and show the cached entry on false.
     */
    public boolean hasEntity(Map<String, String> params) {
        Cursor cursor = database.rawQuery("SELECT create_time FROM tb_cache_high WHERE key=? ORDER BY create_time DESC",
                new String[] { cacheKey(params) });
        try {
            return !cursor.moveToFirst()
                    || System.currentTimeMillis() - cursor.getLong(0) >= entity.getCacheTime() * 60000L;
        } finally {
            cursor.close();
        }
    }

    /**
     * The newest cached entry, whatever its age, or null.
     */
    @SuppressWarnings("unchecked")
    public T queryEntity(Map<String, String> params) throws DBException {
        Cursor cursor = database.rawQuery("SELECT value FROM tb_cache_high WHERE key=? ORDER BY create_time DESC",
                new String[] { cacheKey(params) });
        try {
            return cursor.moveToFirst() ? (T) SerializeUtil.deserialize(cursor.getBlob(0)) : null;
        } catch (Exception e) {
            DBException dbe = new DBException();
            dbe.initCause(e);
            throw dbe;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the cached entry for these parameters. A null entity is not cached.
     */
    public void saveEntity(T value, Map<String, String> params) throws DBException {
        if (value == null) {
            return;
        }
        byte[] bytes;
        try {
            bytes = SerializeUtil.serialize(value);
        } catch (Exception e) {
            DBException dbe = new DBException();
            dbe.initCause(e);
            throw dbe;
        }
        String key = cacheKey(params);
        database.beginTransaction();
        try {
            database.execSQL("DELETE FROM tb_cache_high WHERE key=?", new Object[] { key });
            database.execSQL("INSERT INTO tb_cache_high (key, create_time, value) VALUES (?,?,?)",
                    new Object[] { key, System.currentTimeMillis(), bytes });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * With useCache, a fresh cached entry is returned. Otherwise the entity is fetched (SOAP for
     * entities that name a method, JSON GET for the others), cached and returned.
     */
    public T loadEntity(HashMap<String, String> params, boolean useCache) throws DBException, NetworkException {
        if (useCache && !hasEntity(params)) {
            T cached = queryEntity(params);
            if (cached != null) {
                return cached;
            }
        }
        T result = entity.getMethodName() == null
                ? new TimedHttpJsonDao<T>(entity, signEnabled).fetch(params, useCache)
                : new SoapDao<T>(entity).callSoap(params, "http://tempuri.org/", entity.getUrl());
        saveEntity(result, params);
        return result;
    }
}
