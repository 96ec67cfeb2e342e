package cn.belletor.cig.uair2.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Same as RateAppClickListener, used for the dialog shown when no version info came back.
 */
class RateAppDialogClickListener implements android.view.View.OnClickListener {

	final UpdateCallback handler;

	RateAppDialogClickListener(UpdateCallback updatecallback) {
		handler = updatecallback;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + handler.checker.context.getPackageName());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		// Needed when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			handler.checker.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on this device can open the store link.
		}
		handler.checker.messageDialog.dismiss();
	}

}
