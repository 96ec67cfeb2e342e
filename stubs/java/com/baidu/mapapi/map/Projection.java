// Stands in for the Baidu map SDK's Projection: a linear lat/lng <-> screen mapping around the map's centre, a snapshot safe to use from any thread.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final double lat, lng, degPerPx;
    private final int w, h;

    Projection(LatLng target, float zoom, int w, int h) {
        this.lat = target.latitude;
        this.lng = target.longitude;
        this.degPerPx = 360.0 / (256 * Math.pow(2, zoom));
        this.w = w;
        this.h = h;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(w / 2.0 + (p.longitude - lng) / degPerPx),
                (int) Math.round(h / 2.0 - (p.latitude - lat) / degPerPx));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(lat - (p.y - h / 2.0) * degPerPx, lng + (p.x - w / 2.0) * degPerPx);
    }
}
