// Stands in for the Baidu map SDK's BaiduMap: keeps the map status and the overlays put on it and calls the map's listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /** Not called by the stand-in, whose map has no points of interest. */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    /** Replaced as a whole, so worker threads taking a projection always see a consistent one. */
    private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    final List<Overlay> overlays = new ArrayList<>();
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerListener;
    OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Null until the map view has a size. */
    public Projection getProjection() {
        int w = view.getWidth(), h = view.getHeight();
        if (w == 0 || h == 0) {
            return null;
        }
        MapStatus s = status;
        return new Projection(s.target, s.zoom, w, h);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Applied at once; an unset target or zoom keeps the current one, zoom stays within 3..21. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status, cur = status;
        status = new MapStatus(s.target != null ? s.target : cur.target,
                Float.isNaN(s.zoom) ? cur.zoom : Math.max(3f, Math.min(21f, s.zoom)));
        view.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions
                ? new Marker(this, (MarkerOptions) options) : new Overlay(this, options);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** The stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** A tap on the topmost marker under it goes to the marker listener, anywhere else to the click listener. */
    void onTap(int x, int y) {
        Projection p = getProjection();
        if (p == null) {
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker) {
                Rect r = ((MarkerOptions) o.options).bounds(p, view.getResources());
                if (r != null && r.contains(x, y)) {
                    if (markerListener != null) {
                        markerListener.onMarkerClick((Marker) o);
                    }
                    return;
                }
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(p.fromScreenLocation(new Point(x, y)));
        }
    }
}
