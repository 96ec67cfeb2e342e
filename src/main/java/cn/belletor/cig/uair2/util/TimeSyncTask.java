/*
 * Background task that fetches internet time off the main thread and compares it with the device
 * clock on the UI thread. doInBackground returns the server time in milliseconds. It returns null
 * when checks are ignored or the server could not be reached. onPostExecute passes the result to
 * compareTime.
 */
package cn.belletor.cig.uair2.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Calendar;
import java.util.Date;

import net.iaf.framework.log.Logger;

class TimeSyncTask extends AsyncTask<Void, Void, Long> {
    Context context;
    final TimeChecker owner;

    public TimeSyncTask(TimeChecker timeChecker, Context context) {
        this.owner = timeChecker;
        this.context = context;
    }

    protected Long fetchInternetTime(Void... params) {
        Long time = null;
        // ignored is read here and again in compareTime, so setting it while the request is
        // running still prevents the dialog.
        if (!TimeChecker.ignored) {
            Date internetTime = this.owner.getInternetTime();
            Date phoneTime = new Date();
            Logger.debug("ClockUtils internetTime:%s,phoneTime:%s;", internetTime == null ? "null" : internetTime.toString(), phoneTime.toString());
            if (internetTime != null) {
                time = Long.valueOf(internetTime.getTime());
            }
        }
        return time;
    }

    // Shows the dialog when the phone clock differs from internet time by more than two minutes
    protected void compareTime(Long time) {
        if (time != null && !TimeChecker.ignored) {
            long internetTime = time.longValue();
            long pTime = Calendar.getInstance().getTimeInMillis();
            Logger.debug("ClockUtils time abs:%d", Long.valueOf(Math.abs(pTime - internetTime)));
            // For example, a phone 3 minutes ahead differs by 180000 ms and gets the dialog, while
            // a 90000 ms difference does not. The phone time is read after the fetch returns, so
            // the fetch delay adds to the difference.
            if (Math.abs(pTime - internetTime) > 120000) {
                this.owner.showTimeErrorDialog(this.context);
            }
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        return fetchInternetTime(params);
    }

    @Override
    protected void onPostExecute(Long result) {
        compareTime(result);
    }
}
