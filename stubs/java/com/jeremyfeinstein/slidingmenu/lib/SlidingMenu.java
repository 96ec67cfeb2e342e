// Stands in for the SlidingMenu library's SlidingMenu: a content view that slides aside to show a menu behind it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** The menu opens only through toggle/showMenu; while it is open a tap on the content closes it. */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    private CanvasTransformer behindTransformer, aboveTransformer;
    private float percentOpen;
    private boolean target;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind);
        addView(above);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    /** Dragging the menu open is not offered by the stand-in. */
    public void setSlidingEnabled(boolean enabled) {
    }

    /** Dragging the menu open is not offered by the stand-in. */
    public void setTouchModeAbove(int mode) {
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyPercent();
    }

    /** No shadow is drawn. */
    public void setShadowWidth(int width) {
    }

    /** How much of the content stays in view when the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        applyPercent();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /** How far the menu moves for each pixel the content moves. */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        applyPercent();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBackgroundImage(int resId) {
        setBackgroundResource(resId);
    }

    public void setBehindCanvasTransformer(CanvasTransformer t) {
        behindTransformer = t;
    }

    public void setAboveCanvasTransformer(CanvasTransformer t) {
        aboveTransformer = t;
    }

    public boolean isMenuShowing() {
        return target;
    }

    public void toggle() {
        if (target) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        slideTo(true);
    }

    public void showContent() {
        slideTo(false);
    }

    private void slideTo(boolean open) {
        target = open;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(percentOpen, open ? 1f : 0f).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                percentOpen = (Float) a.getAnimatedValue();
                applyPercent();
            }
        });
        animator.start();
    }

    private void applyPercent() {
        int menuWidth = Math.max(0, getWidth() - behindOffset);
        int side = mode == RIGHT ? 1 : -1;
        behind.setPadding(mode == RIGHT ? behindOffset : 0, 0, mode == RIGHT ? 0 : behindOffset, 0);
        behind.setTranslationX(side * (1 - percentOpen) * menuWidth * behindScrollScale);
        behind.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
        above.setTranslationX(-side * percentOpen * menuWidth);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPercent();
    }

    /** Each child is drawn through its transformer, in its own coordinates; a closed menu fades into the dark. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CanvasTransformer t = child == above ? aboveTransformer : behindTransformer;
        int save = canvas.save();
        if (t != null) {
            canvas.translate(child.getX(), child.getY());
            t.transformCanvas(canvas, percentOpen);
            canvas.translate(-child.getX(), -child.getY());
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        if (child == behind && fadeEnabled) {
            canvas.drawColor((int) (fadeDegree * (1 - percentOpen) * 255) << 24);
        }
        return more;
    }

    /** While the menu is open, touches on the part of the content still in view close it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return target && onContent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!target || !onContent(e)) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }

    private boolean onContent(MotionEvent e) {
        return mode == RIGHT ? e.getX() < behindOffset : e.getX() > getWidth() - behindOffset;
    }
}
