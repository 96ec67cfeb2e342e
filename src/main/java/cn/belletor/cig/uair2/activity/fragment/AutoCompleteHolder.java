/*
 * Caches a search row's text views so that a recycled row can be rebound without looking them up
 * again.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.widget.TextView;

class AutoCompleteHolder{
    final AutoCompleteAdapter adapter;
    TextView txt_city;
    TextView txt_province;

    AutoCompleteHolder(AutoCompleteAdapter adapter){
        this.adapter=adapter;
    }
}
