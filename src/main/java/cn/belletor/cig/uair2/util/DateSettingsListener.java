/*
 * Dialog button handler that closes the dialog and opens the system date settings screen, using
 * the context that TimeChecker supplied.
 */
package cn.belletor.cig.uair2.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class DateSettingsListener implements DialogInterface.OnClickListener {
    final Context context;
    final TimeChecker owner;

    DateSettingsListener(TimeChecker timeChecker, Context context) {
        this.owner = timeChecker;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // android.settings.DATE_SETTINGS is the platform action for the date and time settings
        // screen.
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        this.context.startActivity(intent);

    }
}
