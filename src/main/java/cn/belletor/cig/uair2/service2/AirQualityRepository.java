/*
 * Loads 24-hour AQI history, AQI prediction and tomorrow's prediction for a location. Each kind
 * has its own EntityCacheDao, so an entry is keyed by entity class plus latitude, longitude and
 * location type. The request methods use a task that returns a fresh cached reply or else fetches
 * and caches a new one. The load methods return whatever is cached, of any age, without going to
 * the network.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.BaseJsonEntity;
import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.entity.AQIHistory24Hour;
import cn.belletor.cig.uair2.entity.GetAQIPredictionByLocation;
import cn.belletor.cig.uair2.entity.GetTomorrowPredictionByCity;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.b.f;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.IException;

/**
 * 空气质量历史与预报: the three SOAP calls, cached per location.
 */
public class AirQualityRepository extends net.iaf.framework.b.a_2 {

	EntityCacheDao<AQIHistory24Hour> historyDao = new EntityCacheDao<AQIHistory24Hour>(new AQIHistory24Hour());
	EntityCacheDao<GetAQIPredictionByLocation> predictionDao = new EntityCacheDao<GetAQIPredictionByLocation>(new GetAQIPredictionByLocation());
	EntityCacheDao<GetTomorrowPredictionByCity> tomorrowDao = new EntityCacheDao<GetTomorrowPredictionByCity>(new GetTomorrowPredictionByCity());

	/**
	 * The cache key sorts these entries, so insertion order doesn't matter. Values compare as
	 * text, so "39.9" and "39.90" are separate entries.
	 */
	private static HashMap<String, String> params(String latitude, String longitude, String locationType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("locationType", locationType);
		return params;
	}

	/**
	 * Cached entry first while it is fresh, otherwise the SOAP call; the reply is cached.
	 */
	private static <T extends BaseJsonEntity<T>> e<String, T> loadTask(final EntityCacheDao<T> dao) {
		return new e<String, T>() {
			@Override
			public T a(String... p) throws IException {
				// Reads p as latitude, longitude and locationType, the order in which the request
				// methods list their values after the task.
				return dao.loadEntity(params(p[0], p[1], p[2]), true);
			}
		};
	}

	private static <T extends BaseJsonEntity<T>> T cached(EntityCacheDao<T> dao, String latitude, String longitude, String locationType) {
		try {
			// A database failure is logged and treated like a missing entry, so callers see null
			// in both cases.
			return dao.queryEntity(params(latitude, longitude, locationType));
		} catch (DBException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void requestAqiHistory(f<AQIHistory24Hour> callback, String latitude, String longitude, String locationType) {
		a("get_aqi_history", callback, loadTask(historyDao), latitude, longitude, locationType);
	}

	public void requestAqiPrediction(f<GetAQIPredictionByLocation> callback, String latitude, String longitude, String locationType) {
		a("get_aqi_prediction", callback, loadTask(predictionDao), latitude, longitude, locationType);
	}

	public void requestTomorrowPrediction(f<GetTomorrowPredictionByCity> callback, String latitude, String longitude, String locationType) {
		a("get_tomorrow_prediction", callback, loadTask(tomorrowDao), latitude, longitude, locationType);
	}

	/** The cached 24-hour history, or null. */
	public AQIHistory24Hour loadAqiHistory(String latitude, String longitude, String locationType) {
		return cached(historyDao, latitude, longitude, locationType);
	}

	public GetAQIPredictionByLocation loadAqiPrediction(String latitude, String longitude, String locationType) {
		return cached(predictionDao, latitude, longitude, locationType);
	}

	public GetTomorrowPredictionByCity loadTomorrowPrediction(String latitude, String longitude, String locationType) {
		return cached(tomorrowDao, latitude, longitude, locationType);
	}
}
