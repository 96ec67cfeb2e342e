// Stands in for RefreshableView's RefreshableView: a vertical layout whose content, pulled down from its top, shows a header and past a threshold starts a refresh.
package com.wangjie.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wangjie.refreshableview.a.a_2;

/**
 * Claims a downward drag past the touch slop when the second child cannot scroll further up, and
 * sets the header to half the drag. Each state change is reported to the helper. A release at or
 * beyond 60 dp holds the header open in the refreshing state until b() collapses it.
 */
public class RefreshableView extends LinearLayout {
    private static final int STATE_NORMAL = 33, STATE_NOT_ARRIVED = 34, STATE_ARRIVED = 35, STATE_REFRESHING = 36;

    private final int threshold, touchSlop;
    private a_2 helper;
    private View header;
    private int state = STATE_NORMAL;
    private float downY;
    private boolean pulling;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the helper's header, or a TextView with the app's id refresh_head_tv, above the content. */
    public void setRefreshableHelper(a_2 helper) {
        this.helper = helper;
        if (header != null) {
            removeView(header);
        }
        header = helper.onInitRefreshHeaderView();
        if (header == null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setId(getResources().getIdentifier("refresh_head_tv", "id", getContext().getPackageName()));
            header = text;
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        helper.onInitRefreshHeight(threshold);
    }

    /** The fork's obfuscated no-arg member: ends a running refresh, hiding the header. */
    public void b() {
        if (state == STATE_REFRESHING) {
            setHeaderHeight(0);
            setState(STATE_NORMAL);
        }
    }

    private void setState(int s) {
        if (s != state) {
            state = s;
            helper.onRefreshStateChanged(header, s);
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && helper != null && state != STATE_REFRESHING
                && e.getY() - downY > touchSlop && getChildCount() > 1 && !getChildAt(1).canScrollVertically(-1)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pulling) {
            return false;
        }
        int height = (int) Math.max(0, e.getY() - downY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                setState(height >= threshold ? STATE_ARRIVED : STATE_NOT_ARRIVED);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (e.getActionMasked() == MotionEvent.ACTION_UP && state == STATE_ARRIVED) {
                    setHeaderHeight(threshold);
                    setState(STATE_REFRESHING);
                } else {
                    setHeaderHeight(0);
                    setState(STATE_NORMAL);
                }
                break;
        }
        return true;
    }
}
