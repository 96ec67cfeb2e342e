/*
 * Starts the background task that submits a login log entry; the controller owns the DAO and date
 * format that LoginLogTask reads through its controller reference.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.AddLoginLog;

import java.text.SimpleDateFormat;

import net.iaf.framework.controller.BaseController;
import net.iaf.framework.controller.TaskCallback;

public class LoginLogController extends BaseController {

    TimedHttpJsonDao<AddLoginLog> loginLogDao = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public LoginLogController() {
        super();

        loginLogDao = new TimedHttpJsonDao<AddLoginLog>(new AddLoginLog(), false);
    }

    /**
     * 提交登陆日志
     *
     * @param callback
     */
    public void addLoginLog(TaskCallback<AddLoginLog> callback, String location, String latitude, String longitude) {
        // Arguments reach the task in this order, and LoginLogTask reads them as params[0],
        // params[1] and params[2].
        executeTask("add_LoginLog", callback, new LoginLogTask(this), location, latitude, longitude);
    }
}
