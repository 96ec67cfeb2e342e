/*
 * Fetches a plugin's praise result in the background through a new WebApiFetcher on each call,
 * sending the plugin ID under the pluginID field.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.WebApiFetcher;
import cn.belletor.cig.uair2.entity.PluginPraiseEntity;

import java.util.HashMap;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.NetworkException;

/**
 * PluginPraiseTask
 */
class PluginPraiseTask implements BackgroundTask<String, PluginPraiseEntity> {

	final PluginController controller;

	PluginPraiseTask(PluginController controller) {
		this.controller = controller;
	}

	@Override
	public PluginPraiseEntity doInBackground(String... params) throws NetworkException {
		WebApiFetcher<PluginPraiseEntity> dao = new WebApiFetcher<PluginPraiseEntity>(new PluginPraiseEntity(), false);
		HashMap<String, String> parameter = new HashMap<String,String>();
		// params[0] is the plugin ID passed by getPluginPraise; calling with no argument throws
		// ArrayIndexOutOfBoundsException.
		parameter.put("pluginID", params[0]);
		return dao.fetch(parameter, true);
	}
}
