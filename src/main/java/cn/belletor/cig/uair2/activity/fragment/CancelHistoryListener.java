/*
 * Runs when the history-loading dialog is cancelled. It cancels the history task, restores the
 * play icon, and marks playback as cancelled and not playing.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.DialogInterface;

import cn.belletor.cig.uair2.R;

class CancelHistoryListener implements DialogInterface.OnCancelListener{
    final AirMapFragment fragment;

    CancelHistoryListener(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.cancelHistoryTask();
        fragment.heat_btn_play.setImageResource(R.drawable.paly);
        fragment.mCanceled = true;
        fragment.isHeatMapPlaying = false;
    }

}
