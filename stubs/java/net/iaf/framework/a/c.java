// Stand-in for the app framework's fragment base (net.iaf.framework), written for this app.
package net.iaf.framework.a;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import net.iaf.framework.exception.IException;
import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.NoNetworkException;
import net.iaf.framework.exception.NoWiFiNetworkException;
import net.iaf.framework.exception.ServerException;
import net.iaf.framework.exception.TimeoutException;

/** Support fragment with short toasts, shown only while the fragment is attached. */
public class c extends Fragment {
	public void showMsgToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showErrorToast(IException e) {
		showMsgToast(errorText(e));
	}

	/** The message shown for an error, by its type. */
	static String errorText(IException e) {
		if (e instanceof NoNetworkException) {
			return "网络不可用，请检查网络连接";
		} else if (e instanceof NoWiFiNetworkException) {
			return "当前设置为仅在WiFi网络下联网";
		} else if (e instanceof TimeoutException) {
			return "网络请求超时";
		} else if (e instanceof ServerException) {
			return "服务器错误";
		} else if (e instanceof NetworkException) {
			return "网络错误";
		}
		return "数据读取失败";
	}
}
