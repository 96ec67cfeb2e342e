// Stand-in for the app framework's fragment base (net.iaf.framework), written for this app.
package net.iaf.framework.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import net.iaf.framework.a.c;

/** Support fragment with toasts and one owned progress dialog; a new one replaces the old. */
public class BaseFragment extends c {
	private ProgressDialog progressDialog;

	public void showProgressDialogUnCancel(String msg) {
		showProgressDialog(msg, false, null);
	}

	public void showProgressDialogCancel(String msg, DialogInterface.OnCancelListener listener) {
		showProgressDialog(msg, true, listener);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(listener);
		progressDialog.show();
	}
}
