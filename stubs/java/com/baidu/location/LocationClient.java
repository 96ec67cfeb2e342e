// Stands in for the Baidu location SDK's LocationClient: reports the platform LocationManager's last fix (GPS, then network) to its listeners on the main thread, per request and every scan span; an address asked for comes from the map search (the stand-in server), as the platform Geocoder has no backend here.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starting asks for a first fix. */
    public void start() {
        started = true;
        requestLocation();
    }

    /** Stopping drops the pending and the next scheduled fixes. */
    public void stop() {
        started = false;
        pending = false;
        handler.removeCallbacks(report);
    }

    /** 0 when a fix was asked for, 1 when the client is not started. Requests made before the answer share it. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (!pending) {
            pending = true;
            handler.removeCallbacks(report);
            handler.post(report);
        }
        return 0;
    }

    /** Reports a fix, then with a scan span set the next one a span later. */
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            pending = false;
            BDLocation fix = locate();
            // a copy, since listeners unregister themselves while being called
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
            handler.removeCallbacks(this);
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                loc = lm.getLastKnownLocation(provider);
            } catch (RuntimeException e) {
                // no permission or no such provider
            }
            if (loc != null) {
                boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
                result.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                result.networkLocationType = gps ? null : provider;
                break;
            }
        }
        if (loc == null) {
            return result;
        }
        result.latitude = loc.getLatitude();
        result.longitude = loc.getLongitude();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loc.getTime()));
        if (option.needAddress) {
            try {
                URL url = new URL("http://api.map.example/geocoder?location=" + result.latitude + "," + result.longitude);
                JSONObject o = new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
                if (o.getInt("status") == 0) {
                    JSONObject a = o.getJSONObject("result").getJSONObject("addressComponent");
                    result.city = a.getString("city");
                    result.district = a.getString("district");
                }
            } catch (Exception e) {
                // the fix is reported without an address
            }
        }
        return result;
    }
}
