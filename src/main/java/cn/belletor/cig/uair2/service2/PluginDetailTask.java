/*
 * Fetches one plugin's detail in the background through a new WebApiFetcher on each call, sending
 * the plugin ID under the pluginID field.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.WebApiFetcher;
import cn.belletor.cig.uair2.entity.PluginDetailEntity;

import java.util.HashMap;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.NetworkException;

/**
 * PluginDetailTask
 */
class PluginDetailTask implements BackgroundTask<String, PluginDetailEntity> {

	final PluginController controller;

	PluginDetailTask(PluginController controller) {
		this.controller = controller;
	}

	@Override
	public PluginDetailEntity doInBackground(String... params) throws NetworkException {
		WebApiFetcher<PluginDetailEntity> dao = new WebApiFetcher<PluginDetailEntity>(new PluginDetailEntity(), false);
		HashMap<String, String> parameter = new HashMap<String,String>();
		// params[0] is the plugin ID passed by getPluginDetail; calling with no argument throws
		// ArrayIndexOutOfBoundsException.
		parameter.put("pluginID", params[0]);
		return dao.fetch(parameter, true);
	}
}
