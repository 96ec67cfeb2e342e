// Stands in for the Baidu search SDK's GeoCoder: answers through android.location.Geocoder, on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The result arrives later, with a null location when nothing is found. */
    public boolean geocode(final GeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLng found = null;
                String query = option.address != null ? option.address : option.city;
                if (option.city != null && !query.contains(option.city)) {
                    query = option.city + query;
                }
                try {
                    List<Address> list = new Geocoder(SDKInitializer.getContext()).getFromLocationName(query, 1);
                    if (list != null && !list.isEmpty() && list.get(0).hasLatitude()) {
                        found = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                    }
                } catch (Exception e) {
                    // no service or no network: reported as not found
                }
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
