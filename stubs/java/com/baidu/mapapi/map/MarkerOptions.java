// Stands in for the Baidu map SDK's MarkerOptions: the icon is drawn centred above its position.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Screen rectangle of the icon, or null when nothing is shown. */
    Rect bounds(Projection projection, Resources res) {
        Bitmap bmp = icon == null ? null : icon.getBitmap(res);
        // A marker without a position or an icon stays on the map but is neither drawn nor
        // tappable in this stub, whereas Baidu's SDK throws when it is added.
        if (!visible || position == null || bmp == null || bmp.isRecycled()) {
            return null;
        }
        Point p = projection.toScreenLocation(position);
        return new Rect(p.x - bmp.getWidth() / 2, p.y - bmp.getHeight(), p.x + bmp.getWidth() - bmp.getWidth() / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Resources res) {
        Rect r = bounds(projection, res);
        if (r != null) {
            canvas.drawBitmap(icon.getBitmap(res), r.left, r.top, null);
        }
    }
}
