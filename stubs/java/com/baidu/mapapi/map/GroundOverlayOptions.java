// Stands in for the Baidu map SDK's GroundOverlayOptions: an image stretched over a lat/lng box.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private float transparency = 1f;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /** Drawn here as the image's opacity, 0 to 1. */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Resources res) {
        Bitmap bmp = image == null ? null : image.getBitmap(res);
        // An overlay without bounds or an image is kept but draws nothing in this stub, whereas
        // Baidu's SDK throws when such an overlay is added.
        if (bounds == null || bmp == null || bmp.isRecycled()) {
            return;
        }
        Point nw = projection.toScreenLocation(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude));
        Point se = projection.toScreenLocation(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha((int) (transparency * 255));
        canvas.drawBitmap(bmp, null, new Rect(nw.x, nw.y, se.x, se.y), paint);
    }
}
