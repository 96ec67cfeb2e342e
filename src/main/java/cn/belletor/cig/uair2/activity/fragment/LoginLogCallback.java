/*
 * Callback for the login-log request sent from saveTodayFootmark; both the reply and any failure
 * are ignored, so the request never affects the page.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.AddLoginLog;

import net.iaf.framework.b.d;
import net.iaf.framework.exception.IException;

class LoginLogCallback
	extends d<AddLoginLog>{
	final AttentionDetailFragment fragment;

	LoginLogCallback(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onException(IException exception) {
	}

	public void onPostExecute(AddLoginLog entity) {
	}
}
