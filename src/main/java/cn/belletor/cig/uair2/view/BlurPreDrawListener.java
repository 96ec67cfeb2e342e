/*
 * Before each draw pass it asks BlurHelper to capture the blur bitmap. Capture runs on every pass
 * while the target is not visible, and one last time on the first pass where it is visible, which
 * is when the listener removes itself.
 */
package cn.belletor.cig.uair2.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View树的监听, 确保View树可显示时进行图片的解析.
 */
class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BlurHelper blurHelper;

    BlurPreDrawListener(BlurHelper blurHelper) {
        this.blurHelper = blurHelper;
    }

    @Override
    public boolean onPreDraw() {
        if (blurHelper.blurTarget.getVisibility() == View.VISIBLE) {
            blurHelper.blurTarget.getViewTreeObserver().removeOnPreDrawListener(blurHelper.preDrawListener);
        }
        blurHelper.captureBlur();
        // Returning true lets the draw pass go ahead.
        return true;
    }
}
