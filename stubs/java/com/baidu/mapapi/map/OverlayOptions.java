// Stands in for the Baidu map SDK's OverlayOptions: what an overlay looks like; each kind draws itself on the stand-in map.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class OverlayOptions {
    abstract void draw(Canvas canvas, Projection projection, Resources res);
}
