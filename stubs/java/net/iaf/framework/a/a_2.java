// Stand-in for the app framework's activity base (net.iaf.framework), written for this app.
package net.iaf.framework.a;

import android.app.Activity;
import android.widget.Toast;

import net.iaf.framework.exception.IException;

/** Activity with short toasts. */
public class a_2 extends Activity {
	public void showMsgToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showErrorToast(IException e) {
		showMsgToast(c.errorText(e));
	}
}
