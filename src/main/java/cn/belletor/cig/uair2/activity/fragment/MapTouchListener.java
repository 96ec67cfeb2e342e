/*
 * Closes the heat-map city picker and unchecks its toggle when a finger goes down on the map while
 * the picker is visible.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final AirMapFragment fragment;

    MapTouchListener(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.heat_layout_select_city.getVisibility() == View.VISIBLE) {
                fragment.heat_layout_select_city.setVisibility(View.GONE);
                fragment.btn_heat_map_select_city.setChecked(false);
            }
        }
        // Returning false leaves the touch unconsumed, so the map still receives the gesture.
        return false;
    }
}
