/*
 * Reacts to the keyboard's Done action in the station city box. Non-blank text becomes the
 * selected station city, the keyboard and drop-down are hidden, and setLocation repositions the
 * map.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CityEditorActionListener implements TextView.OnEditorActionListener {
    final AirMapFragment fragment;

    CityEditorActionListener(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String strCityName = fragment.station_edit_city.getText().toString().trim();
            // Blank text changes nothing, but the Done action is still reported as handled.
            if (!TextUtils.isEmpty(strCityName)) {
                fragment.mStationSelectedCityName = strCityName;
                // 隐藏输入法
                if (fragment.inputMethodManager.isActive()) {
                    fragment.inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                }
                // 隐藏下拉
                fragment.station_edit_city.dismissDropDown();

                fragment.setLocation();

            }
            // Done is consumed whether or not text was entered. Every other action returns false.
            handled = true;
        }
        return handled;
    }

}
