/*
 * Receives the result of the login log task that WeatherDataManager.dispatchResult starts after
 * each update; the result is cast to AddLoginLog and, like any exception, ignored.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.AddLoginLog;

import net.iaf.framework.exception.IException;
import net.iaf.framework.task.SimpleTaskCallback;

class LoginLogCallback extends SimpleTaskCallback {

	final WeatherDataManager owner;

	public void handleLoginLog(AddLoginLog log) {
	}

	public void onException(IException iexception) {
	}

	public void onPostExecute(Object obj) {
		handleLoginLog((AddLoginLog) obj);
	}

	LoginLogCallback(WeatherDataManager dataManager) {
		owner = dataManager;
	}
}
