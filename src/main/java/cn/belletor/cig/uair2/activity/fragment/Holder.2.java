package cn.belletor.cig.uair2.activity.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.view.MyDownProgressBar;

/**
 * Holds the views of one grid cell. It is stored as the cell's tag so recycled cells skip
 * findViewById, and updateView can reach the progress bar.
 */
class Holder {
    final PlugInFragment fragment;

    Holder(PlugInFragment fragment) {
        this.fragment = fragment;
    }

    ImageView mImageViewPraise, mImageView;
    TextView mTitle, mCount;
    Button mButton;
    MyDownProgressBar mProgressBar;
}
