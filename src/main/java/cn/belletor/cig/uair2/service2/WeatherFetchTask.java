/*
 * Fetches weather for one area from the network and saves it into the controller's local cache
 * before returning it.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import java.util.HashMap;
import java.util.Map;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.NetworkException;

/**
 * WeatherFetchTask
 */
class WeatherFetchTask implements BackgroundTask<String, SWA_WeatherEntity> {

	final WeatherController controller;

	WeatherFetchTask(WeatherController controller) {
		this.controller = controller;
	}

	@Override
	public SWA_WeatherEntity doInBackground(String... params) throws DBException, NetworkException {
		HashMap<String, String> key = new HashMap<String, String>();
		key.put("areaid", params[0]); 
        // A failing fetch throws out of the task before anything is saved, so this task leaves the
        // cache unchanged.
        SWA_WeatherEntity entity = controller.remoteDao.fetch(key, true);
        // Saved under the same areaid key that the controller's cache reads use; if saving throws,
        // the fetched entity is not returned.
        controller.localDao.saveEntity(entity, key);
        return entity;
	}
}
