/*
 * Caches one grid cell's child views so the adapter looks them up once per inflated cell and
 * reuses them through the view tag.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class Holder {
    ImageView mImageView;
    ImageView mImageViewPraise;
    TextView mCount;
    TextView mTitle;
    Button mButton;
    View mDivide;
    View mRight;

    final PlugInDownLoadFragment fragment;

    Holder(PlugInDownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
    }
}
