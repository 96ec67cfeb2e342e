/*
 * Builds the request fields for one login log entry from device and app details plus the caller's
 * location and coordinates, then fetches the result through the controller's shared DAO.
 */
package cn.belletor.cig.uair2.service2;

import android.os.Build;

import cn.belletor.cig.uair2.entity.AddLoginLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.iaf.framework.controller.BackgroundTask;
import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.util.AppInfo;

/**
 * LoginLogTask
 */
class LoginLogTask implements BackgroundTask<String, AddLoginLog> {

    final LoginLogController controller;

    LoginLogTask(LoginLogController controller) {
        this.controller = controller;
    }

    @Override
    public AddLoginLog doInBackground(String... params) throws NetworkException {
        HashMap<String, String> key = new HashMap<String, String>();
        key.put("DeviceId", AppInfo.getDeviceId());
        key.put("OS", "Android");
        key.put("Version", Build.VERSION.RELEASE);
        key.put("AppVersion", AppInfo.getVersionName());
        // params[0] is the location, params[1] the latitude and params[2] the longitude, matching
        // the order addLoginLog passes; fewer than three arguments throw
        // ArrayIndexOutOfBoundsException.
        key.put("Location", params[0]);
        key.put("Request", "");
        // Timestamp uses the controller's year/month/day 24-hour pattern at the moment the task
        // runs, not when it was queued.
        key.put("Date", controller.dateFormat.format(new Date()));
        key.put("Latitude", params[1]);
        key.put("Longitude", params[2]);
        return controller.loginLogDao.fetch(key, true);
    }
}
