/*
 * Closes the update checker's current message dialog on click; set as the cancel button in the
 * branch with no version info.
 */
package cn.belletor.cig.uair2.util;

import android.view.View;

class CloseDialogClickListener implements android.view.View.OnClickListener {

	final UpdateCallback handler;

	CloseDialogClickListener(UpdateCallback updatecallback) {
		handler = updatecallback;
	}

	@Override
	public void onClick(View v) {
		handler.checker.messageDialog.dismiss();
		
	}

}
