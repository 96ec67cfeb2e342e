/*
 * Singleton that compares the device clock with an internet time server and shows a dialog when
 * they disagree. checkTime starts a TimeSyncTask. That task calls getInternetTime in the
 * background and then showTimeErrorDialog on the UI thread. The dialog's buttons either open the
 * date settings or set the static ignored flag, which suppresses later checks until clearIgnored
 * is called.
 */
package cn.belletor.cig.uair2.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Date;

import org.apache.commons.net.time.TimeTCPClient;

public class TimeChecker {
    private static TimeChecker instance;
    /**
     * Static and shared with IgnoreClickListener and TimeSyncTask. While it is true, checks return
     * without contacting the server.
     */
    static boolean ignored = false;
    private Dialog dialog;

    public static TimeChecker getInstance() {
        if (instance == null) {
            instance = new TimeChecker();
        }
        return instance;
    }

    final void showTimeErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("系统时间不正确，请及时更新。");
        builder.setPositiveButton("更新", new DateSettingsListener(this, context));
        builder.setNegativeButton("忽略", new IgnoreClickListener(this));
        this.dialog = builder.create();
        this.dialog.show();
    }

    /**
     * Blocks on a network call to time.nist.gov with a 30-second timeout, so it must run off the
     * main thread. Any failure is logged and returns null.
     */
    final Date getInternetTime() {
        Date internetTime = null;
        try {
            TimeTCPClient timeClient = new TimeTCPClient();
            try {
                timeClient.setDefaultTimeout(30000);
                timeClient.connect("time.nist.gov");
                internetTime = timeClient.getDate();
            } finally {
                timeClient.disconnect();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return internetTime;
    }

    public void checkTime(Context context) {
        new TimeSyncTask(this, context).execute(new Void[0]);
    }

    public void clearIgnored() {
        ignored = false;
    }

    /**
     * Only the most recently shown dialog is tracked, so an older one stays open if several were
     * shown.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
