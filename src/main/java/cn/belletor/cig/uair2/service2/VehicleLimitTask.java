/*
 * Posts a city and type to fetch vehicle restriction data through the controller's shared DAO, and
 * returns null if anything throws.
 */
package cn.belletor.cig.uair2.service2;

import android.util.Log;

import cn.belletor.cig.uair2.entity.VehicleLimitEntity;

import java.util.HashMap;
import java.util.Map;

import net.iaf.framework.controller.BackgroundTask;

/**
 * VehicleLimitTask
 */
class VehicleLimitTask implements BackgroundTask<String, VehicleLimitEntity> {

    final VehicleLimitController controller;

    VehicleLimitTask(VehicleLimitController controller) {
        this.controller = controller;
    }

    @Override
    public VehicleLimitEntity doInBackground(String... params) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // With any other count the map stays empty, and the request is sent without city or
            // type.
            if (params.length == 2) {
                map.put("city", params[0]);
                map.put("type", params[1]);
            }
            // Parallel tasks share this DAO, and parameters are set on it before fetching; the
            // lock keeps another task from replacing the parameters between setParams and fetch.
            synchronized (controller.vehicleLimitDao) {
                controller.vehicleLimitDao.setParams(map);
                return controller.vehicleLimitDao.fetch(null, false);
            }
        } catch (Exception e) {
            // Any exception, including a failed request, is logged, and the method falls through
            // to return null.
            Log.e("VehicleLimitController", "VehicleLimitEntity Exception " + e.getMessage());
        }
        return null;
    }
}
