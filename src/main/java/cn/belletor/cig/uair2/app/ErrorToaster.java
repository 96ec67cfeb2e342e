/*
 * Maps framework exceptions to display text and shows it as short toasts. getErrorMessages tests
 * the exception against six types in a fixed order and returns a main message from string
 * resources plus an optional detail; showError toasts only the main one.
 */
package cn.belletor.cig.uair2.app;

import android.content.Context;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;

import net.iaf.framework.exception.IException;
import net.iaf.framework.exception.JsonServerException;
import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.NoNetworkException;
import net.iaf.framework.exception.NoWiFiNetworkException;
import net.iaf.framework.exception.ServerException;
import net.iaf.framework.exception.TimeoutException;

/**
 * 错误提示管理器
 * 
 * 
 */
public class ErrorToaster {
	private Context context = null;

	public ErrorToaster(Context context) {
		this.context = context;
	}

	/**
	 * 显示一段消息
	 * 
	 * @param text
	 *            要显示的内容
	 */
	public void showToast(String text) {
		Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取得错误的显示消息
	 * <h3>注：这个接口方便调用者，将错误信息显示到界面上。</h3>
	 * <p>
	 * 
	 * @param e
	 *            异常
	 * @return 二维数据，0为图标上面的文字，1为图标下面的文字，无则为""或null；<br>
	 *         如果返回类型为null，则说明不需要显示提示图标。
	 */
	public String[] getErrorMessages(IException e) {
		String appError = this.context.getString(R.string.err_request_timeout);
		String unknownError = this.context
				.getString(R.string.err_server_error);
		String error1 = this.context.getString(R.string.err_no_internet);
		String error2 = this.context.getString(R.string.err_wifi_internet);

		String msg1 = null;
		String msg2 = null;
		// A null exception returns null, and showError indexes the result, so showError must only
		// be given a non-null exception.
		if (e != null) {
			// The first matching branch wins, so where one type extends another the more specific
			// check has to stay above it.
			if (e instanceof NoNetworkException) { // 没有网络
				msg1 = error1;
				msg2 = "";
			} else if (e instanceof NoWiFiNetworkException) { // 只能在WiFi网络下使用
				msg1 = error2;
				msg2 = "";
			} else if (e instanceof JsonServerException) { // 服务器错误
				msg1 = unknownError;
				msg2 = "";
			} else if (e instanceof ServerException) { // 服务器错误
				ServerException se = (ServerException) e;
				msg1 = unknownError;
				msg2 = se.a();
			} else if (e instanceof TimeoutException) {
				// Timeouts leave the detail null rather than empty.
				msg1 = appError;
			} else if (e instanceof NetworkException) {
				msg1 = unknownError;
				msg2 = ((NetworkException) e).a();
			}
			// An exception of none of the listed types still returns an array, with both entries
			// null.
			return new String[] { msg1, msg2 };
		}
		return null;
	}

	/**
	 * 取得错误的显示消息，并显示。
	 * <p>
	 * 【注意：该接口很方便调用者，错误信息的UI没有遮盖功能，且可能过于简单。】
	 * </p>
	 * 
	 * @param e
	 *            异常
	 */
	public void showError(IException e) {
		String[] errMsgs = getErrorMessages(e);
		String toastMsg = errMsgs[0];
		// A null main message, as for an unmatched exception type, shows no toast.
		if (toastMsg != null) {
			Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
