/*
 * Checks for a newer app version in the background by fetching a VersionUpdateEntity with a new
 * DAO and an empty parameter map.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.VersionUpdateEntity;

import java.util.HashMap;
import java.util.Map;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.NetworkException;

/**
 * VersionCheckTask
 */
class VersionCheckTask implements BackgroundTask<Void, VersionUpdateEntity> {

	final VersionController controller;

	VersionCheckTask(VersionController controller) {
		this.controller = controller;
	}

	@Override
	public VersionUpdateEntity doInBackground(Void... params) throws NetworkException {
		TimedHttpJsonDao<VersionUpdateEntity> dao = new TimedHttpJsonDao<VersionUpdateEntity>(new VersionUpdateEntity(),
				false);
		// No request fields are set, and the task takes no arguments.
		HashMap<String, String> para = new HashMap<String, String>();

		return dao.fetch(para, true);

	}
}
