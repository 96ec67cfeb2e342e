/*
 * FrameLayout that hands its blur to a BlurHelper, enabling it on attach and releasing it on
 * detach. During drawing, a canvas that belongs to the helper triggers applyBlur and the children
 * are not drawn. Any other canvas first receives the blurred image and then the children on top.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurFrameLayout extends FrameLayout {
  
  private BlurHelper    blurHelper    = new BlurHelper(this);
  
  public BlurFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public BlurFrameLayout(Context context) {
    super(context);
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawing children into the helper's own canvas is skipped, so that canvas only receives what
    // applyBlur renders.
    if (blurHelper.isOwnCanvas(canvas)) {
      blurHelper.applyBlur();
    } else {
      blurHelper.drawBlur(canvas);
      super.dispatchDraw(canvas);
    }
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    blurHelper.enable();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    blurHelper.release();
  }
  
  public void setRadius(int radius) {
    if (blurHelper != null) {
      blurHelper.setBlurRadius(radius);
    }
    // Invalidation forces a redraw so the new radius is visible.
    invalidate();
  }
}
