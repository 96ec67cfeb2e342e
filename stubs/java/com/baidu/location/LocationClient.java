// Stands in for the Baidu location SDK's LocationClient: reports the platform LocationManager's last fix (GPS, then network) to its listeners on the main thread, per request and every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
                List<Address> list = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.city = a.getLocality();
                    result.district = a.getSubLocality();
                    result.street = a.getThoroughfare();
                    result.streetNumber = a.getSubThoroughfare();
                    result.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                }
            } catch (Exception e) {
                // the fix is reported without an address
            }
        }
        return result;
    }
}
