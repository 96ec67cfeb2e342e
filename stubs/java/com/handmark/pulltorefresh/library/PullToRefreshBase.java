// Stands in for Android-PullToRefresh's PullToRefreshBase: a scrolling view with a header (and footer) that a pull past a threshold turns into a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks a header label, the subclass's view and a footer label. A vertical drag past the touch
 * slop that starts where the subclass says the view is at its edge is claimed, and half its
 * distance sets the label's height. A release at 60 dp or more starts a refresh and calls the
 * listener, and onRefreshComplete collapses both labels. Plain text labels take the place of the
 * library's animated loading layouts.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two of the library's modes exist here; the library's Mode also has DISABLED,
     * PULL_FROM_END and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final T refreshableView;
    private final TextView header, footer;
    private final int threshold, touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    /** The label being pulled out: header, footer or none. */
    private TextView pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context);
        refreshableView = createRefreshableView(context, attrs);
        footer = label(context);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
        this.listener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
        this.listener = null;
    }

    /** The fork's obfuscated no-arg member; here it tells whether a refresh is running. */
    public boolean k() {
        return refreshing;
    }

    /** Shows the header as refreshing without calling the listener. */
    public void setRefreshing() {
        refreshing = true;
        show(header, threshold, "正在刷新...");
    }

    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            show(header, 0, "");
            show(footer, 0, "");
        }
    }

    private void show(TextView label, int height, String text) {
        label.setText(text);
        label.getLayoutParams().height = height;
        label.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulled = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulled == null) {
            float dy = e.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulled = header;
            } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                pulled = footer;
            }
        }
        return pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (pulled == null) {
            return onInterceptTouchEvent(e);
        }
        boolean start = pulled == header;
        int distance = (int) Math.max(0, start ? e.getY() - downY : downY - e.getY()) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                show(pulled, distance, distance < threshold ? (start ? "下拉刷新" : "上拉加载更多") : "松开刷新");
                break;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) {
                    refreshing = true;
                    show(pulled, threshold, "正在刷新...");
                    pulled = null;
                    if (listener != null) {
                        listener.onRefresh(this);
                    } else if (listener2 != null && start) {
                        listener2.onPullDownToRefresh(this);
                    } else if (listener2 != null) {
                        listener2.onPullUpToRefresh(this);
                    }
                    break;
                }
                // falls through: too short a pull is dropped
            case MotionEvent.ACTION_CANCEL:
                show(pulled, 0, "");
                pulled = null;
                break;
        }
        return true;
    }
}
