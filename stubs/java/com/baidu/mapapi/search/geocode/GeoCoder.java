// Stands in for the Baidu search SDK's GeoCoder: asks the map search service (the stand-in server) on a worker thread, answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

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
        new Thread(new Runnable() {
            @Override
            public void run() {
                LatLng found = null;
                try {
                    URL url = new URL("http://api.map.example/geocoder?address=" + URLEncoder.encode(String.valueOf(option.address), "UTF-8")
                            + "&city=" + URLEncoder.encode(String.valueOf(option.city), "UTF-8"));
                    JSONObject o = new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
                    if (o.getInt("status") == 0) {
                        JSONObject l = o.getJSONObject("result").getJSONObject("location");
                        found = new LatLng(l.getDouble("lat"), l.getDouble("lng"));
                    }
                } catch (Exception e) {
                    // no network or no answer: reported as not found
                }
                final GeoCodeResult result = new GeoCodeResult(found);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
