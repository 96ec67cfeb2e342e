/*
 * Dialog button handler that sets the shared TimeChecker.ignored flag, which makes later time
 * checks skip the server until clearIgnored, and then closes the dialog.
 */
package cn.belletor.cig.uair2.util;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final TimeChecker owner;

    IgnoreClickListener(TimeChecker timeChecker) {
        this.owner = timeChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TimeChecker.ignored = true;
        dialog.dismiss();
    }
}
