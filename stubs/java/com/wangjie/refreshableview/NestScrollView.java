// Stands in for RefreshableView's NestScrollView: a ScrollView that reports scrolling and the moment it stops.
package com.wangjie.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestScrollView extends ScrollView {
    private b listener;
    private final Runnable stopped = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollStopped(getScrollY());
            }
        }
    };

    public NestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(b listener) {
        this.listener = listener;
    }

    /** Scrolling counts as stopped 100 ms after the last change. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
            listener.onScrolling();
            removeCallbacks(stopped);
            postDelayed(stopped, 100);
        }
    }
}
