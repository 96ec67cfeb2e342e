/*
 * Turns a list of map grid cells into a blurred AQI overlay bitmap. Each cell's latitude and
 * longitude bounds go through the Baidu Projection to screen coordinates. They are then shifted by
 * the caller's margins into bitmap coordinates and painted into an int pixel buffer, using a color
 * picked from the cell's AQI. The buffer is written back to the bitmap, which is then blurred.
 * setProjection must be called before render, because toScreenRect reads the projection, and each
 * render call replaces the buffer, size and bitmap fields.
 */
package cn.belletor.cig.uair2.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import cn.belletor.cig.uair2.app.UAirApplication;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class HeatMapRenderer {
    private Projection projection;

    private int width;
    private int height;
    private int[] pixels = null;

    private Bitmap bitmap;
    private Canvas canvas;

    /**
     * Picks one of six opaque colors by AQI band (upper bounds 50, 100, 150, 200 and 300, each
     * inclusive), so 120 falls in the third band and 301 in the last; zero or negative AQI returns
     * transparent, so such cells leave their pixels clear.
     */
    private int colorForAqi(final int aqi) {
        if (aqi > 0 && aqi <= 50) {
            return Color.argb(255, 140, 168, 96);
        } else if (aqi > 50 && aqi <= 100) {
            return Color.argb(255, 216, 194, 95);
        } else if (aqi > 100 && aqi <= 150) {
            return Color.argb(255, 223, 159, 98);
        } else if (aqi > 150 && aqi <= 200) {
            return Color.argb(255, 190, 105, 101);
        } else if (aqi > 200 && aqi <= 300) {
            return Color.argb(255, 171, 109, 145);
        } else if (aqi > 300) {
            return Color.argb(255, 159, 104, 78);
        } else { // aqi <= 0
            return Color.TRANSPARENT;
        }
    }

    /**
     * The cell's max-latitude/min-longitude corner becomes the rect's left/top and its
     * min-latitude/max-longitude corner becomes right/bottom; the rect is not sorted, so if the
     * projection gives right < left the fill loop draws nothing.
     */
    private Rect toScreenRect(HeatMapPointEntity entity) {
        Rect rect = new Rect();

        LatLng latLng1 = new LatLng(entity.getLat_max(), entity.getLng_min());
        Point screenPoint1 = projection.toScreenLocation(latLng1);
        LatLng latLng2 = new LatLng(entity.getLat_min(), entity.getLng_max());
        Point screenPoint2 = projection.toScreenLocation(latLng2);

        rect.left= screenPoint1.x;
        rect.top = screenPoint1.y;

        rect.right = screenPoint2.x;
        rect.bottom = screenPoint2.y;

        return rect;
    }

    /**
     * Subtracts the margins to turn screen coordinates into bitmap coordinates, then fills the
     * inclusive range from left to right and from top to bottom.
     */
    private void fillRect(int marginX, int marginY, Rect rect, int aqi) {
        final int left = rect.left - marginX, right = rect.right - marginX;
        final int top = rect.top - marginY, bottom = rect.bottom - marginY;

        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                int i = y * width + x;
                // The x check keeps a cell that runs past a side edge from wrapping into the next
                // row: with width 100, x = -1 and y = 2 gives i = 199, which is inside the array
                // but would paint the end of row 1. Rows above or below the bitmap are caught only
                // by the index range check.
                if (x >= 0 && x < width && i < pixels.length && i >= 0)
                    pixels[i] = colorForAqi(aqi);
            }
        }
    }

    /**
     * 返回的Bitmap起始坐标X= marginX, 起始坐标Y=marginY
     */
    public Bitmap render(int width, int height, int marginX, int marginY, List<HeatMapPointEntity> pointList) {
        // An empty or null list returns null and leaves the previous bitmap and buffer untouched.
        if (pointList == null || pointList.isEmpty()) return null;

        this.width = width;
        this.height = height;
        pixels = new int[this.width * this.height];
        // The bitmap returned by the previous call is the same object as this field when blurring
        // ran through RenderScript, so a caller still holding it loses it here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, width, height, p);
        // Seeds the pixel buffer from the freshly cleared bitmap, so pixels that no cell covers
        // stay transparent.
        bitmap.getPixels(pixels, 0, this.width, 0, 0, this.width, this.height);

        // Cells are painted in list order, so where two rects overlap the later cell's color wins.
        for (int i = 0; i < pointList.size(); i++) {
            HeatMapPointEntity entity = pointList.get(i);
            Rect rect = toScreenRect(entity);
            fillRect(marginX, marginY, rect, entity.getAQI());
        }

        // The buffer must be copied back into the bitmap before blurring, because the blur reads
        // the bitmap and not the array.
        bitmap.setPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
        final float blurRadius = 7.0f;
        // ScriptIntrinsicBlur reads the input allocation and writes a separate output allocation.
        // Older SDKs go through BitmapBlur and return its result instead of the kept bitmap.
        if (Build.VERSION.SDK_INT > 17) {
            // ScriptIntrinsicBlur accepts radii up to 25, so the fixed radius of 7 is within
            // range; a new RenderScript context is created and destroyed on each call.
            RenderScript rs = RenderScript.create(UAirApplication.getContext());
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, input.getElement());
            blur.setInput(input);
            blur.setRadius(blurRadius);
            blur.forEach(output);

            // Copying the output back into the same bitmap means this branch returns the field
            // bitmap itself.
            output.copyTo(bitmap);

            rs.destroy();
        } else {
            return BitmapBlur.blur(bitmap, (int) blurRadius, false);
        }

        return bitmap;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }
}
