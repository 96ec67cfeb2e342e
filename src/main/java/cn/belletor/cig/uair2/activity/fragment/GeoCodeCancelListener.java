/*
 * Cancels the heat-map controller's pending request when the progress dialog opened by
 * GeoCodeListener is cancelled.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.DialogInterface;

class GeoCodeCancelListener implements DialogInterface.OnCancelListener {
    final GeoCodeListener listener;

    GeoCodeCancelListener(GeoCodeListener listener) {

        this.listener=listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.fragment.mHeatMapController.cancel();
    }
}
