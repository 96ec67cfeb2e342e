/*
 * Fetches plugin information in the background by building a new TimedHttpJsonDao for PlugInEntity
 * on each call.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.PlugInEntity;

import java.util.HashMap;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.NetworkException;

/**
 * PlugInInfoTask
 */
class PlugInInfoTask implements BackgroundTask<Void, PlugInEntity> {

    final PlugInService controller;

    PlugInInfoTask(PlugInService controller) {
        this.controller = controller;
    }

    @Override
    public PlugInEntity doInBackground(Void... params) throws NetworkException {
        TimedHttpJsonDao<PlugInEntity> dao = new TimedHttpJsonDao<PlugInEntity>(new PlugInEntity(), false);
        // The parameter map is empty and the task takes no arguments, so params is not read.
        return dao.fetch(new HashMap<String, String>(), true);
    }
}
