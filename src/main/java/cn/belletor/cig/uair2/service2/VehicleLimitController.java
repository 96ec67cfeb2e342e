/*
 * Starts the vehicle restriction lookup as a parallel task, and all such tasks share the single
 * PostJsonDao created in the constructor.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.PostJsonDao;
import cn.belletor.cig.uair2.entity.VehicleLimitEntity;

import net.iaf.framework.controller.BaseController;
import net.iaf.framework.controller.TaskCallback;

/**
 * 获取车辆限行
 */
public class VehicleLimitController extends BaseController {

    PostJsonDao<VehicleLimitEntity> vehicleLimitDao = null;

    public VehicleLimitController() {
        super();
        vehicleLimitDao = new PostJsonDao<>(new VehicleLimitEntity(), false);
    }

    public void getVehicleLimit(TaskCallback<VehicleLimitEntity> callback, String[] params) {
        // params is expected to hold city and type in that order; VehicleLimitTask ignores them
        // unless exactly two are given.
        executeParallelTask("get_vehiclelimit_content", callback, new VehicleLimitTask(this), params);
    }
}
