/*
 * Dismisses the update checker's message dialog when the cancel button it is attached to is
 * clicked.
 */
package cn.belletor.cig.uair2.util;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final UpdateCallback handler;

	CloseClickListener(UpdateCallback updatecallback) {
		handler = updatecallback;
	}

	public void onClick(View v) {
		handler.checker.messageDialog.dismiss();
	}

}
