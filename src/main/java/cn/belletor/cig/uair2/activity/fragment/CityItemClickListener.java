/*
 * Applies a tapped suggestion. It hides the keyboard, writes the city name into the search box,
 * closes the list, and moves the map to that area through cityPosition.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;

import cn.belletor.cig.uair2.entity.CityArea;

class CityItemClickListener implements View.OnClickListener {
    final AutoCompleteAdapter adapter;
    final CityArea area;

    CityItemClickListener(AutoCompleteAdapter adapter,CityArea area) {
        this.adapter=adapter;
        this.area=area;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment.inputMethodManager.isActive())
            adapter.fragment.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        adapter.fragment.station_edit_city.setText(area.getCityname());
        // Puts the caret after the name. For a three-character name the selection index is 3.
        adapter.fragment.station_edit_city.setSelection(area.getCityname().length());
        adapter.fragment.station_edit_city.dismissDropDown();
        adapter.fragment.cityPosition(area);
    }
}
