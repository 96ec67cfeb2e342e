/*
 * Draws a frosted-glass background for a target view. enable registers a pre-draw listener that
 * calls captureBlur. captureBlur renders the whole root view at one-tenth scale into a small
 * bitmap, offset so that it lines up with the target's on-screen position. applyBlur then blurs
 * that bitmap in place, and it needs a prior successful capture because it reads the bitmap's
 * size. drawBlur paints the result scaled back up, and release unregisters the listener and frees
 * the bitmap and RenderScript objects.
 */
package cn.belletor.cig.uair2.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.belletor.cig.uair2.util.BitmapBlur;

/**
 * 提供毛玻璃绘制的帮助类.
 */
public class BlurHelper {
	/** 模糊的最终图片 */
	private Bitmap blurredBitmap;
	private ScriptIntrinsicBlur blurScript;
	private Allocation outputAllocation;
	private Allocation inputAllocation;
	/**
	 * Used only on the RenderScript path; the BitmapBlur path always uses a fixed radius of 5.
	 */
	private int blurRadius = 5;
	int mode = -1;
	private Canvas blurCanvas;
	/**
	 * At 0, the capture aligns to the top of the target and the height is rounded down. Any other
	 * value aligns to the bottom and rounds the height up.
	 */
	private int gravity = 0;
	private RenderScript renderScript;
	/**
	 * 此视图的位置矩形.
	 * 
	 * @see View#getGlobalVisibleRect(android.graphics.Rect)
	 */
	private Rect visibleRect;
	/**
	 * scaleMatrix shrinks drawing to capture scale, and invertMatrix is its inverse, which
	 * drawBlur uses to stretch the bitmap back to full size.
	 */
	private Matrix scaleMatrix;
	private Matrix invertMatrix;
	private int viewWidth;
	private int viewHeight;

	/**
	 * Capture the rectangle for our current bounds and draw a scaled bitmap of it to the internal
	 * Bitmap.
	 */
	final void captureBlur() {
		blurTarget.getGlobalVisibleRect(visibleRect);
		viewHeight = blurTarget.getHeight();
		viewWidth = blurTarget.getWidth();

		// For example, a 1080x300 view gives 108x30. The width becomes (108+4)&~3 = 112, and with
		// gravity 0 the height becomes (30-4)&~3 = 24.
		int scaledWidth = Math.round(viewWidth * 0.1f);
		int scaledHeight = Math.round(viewHeight * 0.1f);
		// Round the blur rect to multiples of 4
		scaledWidth = (scaledWidth + 4) & ~3;
		scaledHeight = (scaledHeight + (gravity == 0 ? -4 : 4)) & ~3;
		// Very small views are skipped. For example, a height of 20 scales to 2, and (2-4)&~3
		// gives -4.
		if ((scaledWidth > 0) && (scaledHeight > 0)) {
			// If our buffer bitmap is missing or the wrong size, re-create it.
			if ((blurredBitmap == null) || //
					(blurredBitmap.getWidth() != scaledWidth) || //
					(blurredBitmap.getHeight() != scaledHeight)) {
				// A new buffer is made only when the rounded size changes, so repeated captures of
				// a view that keeps its size reuse the same bitmap.
				blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
				scaleMatrix.setScale(0.1f, 0.1f);
				scaleMatrix.invert(invertMatrix);
			}

			// Shifts the drawing so that the target's visible left edge lands at x=0. When getLeft
			// is negative, the off-screen part is added back.
			float offsetX = -(visibleRect.left + Math.min(0, blurTarget.getLeft()));
			float offsetY;
			if (gravity == 0) {
				// 绘制毛玻璃区时, 获取这个区域对应的图片区域的Y轴偏移.
				offsetY = -(visibleRect.top + Math.min(0, blurTarget.getTop()));
			} else {
				offsetY = -(visibleRect.bottom - (blurTarget.getBottom() - blurTarget.getTop()));
			}

			// Drops the saves left by the previous capture, so the matrix and translation are set
			// fresh and do not build up.
			blurCanvas.restoreToCount(1);
			blurCanvas.setBitmap(blurredBitmap);
			blurCanvas.setMatrix(scaleMatrix);
			blurCanvas.translate(offsetX, offsetY);
			blurCanvas.save();
			// Draws the entire root view, which can include the target itself. isOwnCanvas lets
			// code that draws during this pass tell that the canvas is the capture canvas.
			blurTarget.getRootView().draw(blurCanvas);
		}
	}

	/** 需要绘制毛玻璃背景的View. */
	View blurTarget;
	/**
	 * A single instance is kept so that onPreDraw and release can remove exactly the listener that
	 * enable added.
	 */
	final ViewTreeObserver.OnPreDrawListener preDrawListener = new BlurPreDrawListener(this);

	public BlurHelper(View target) {
		blurTarget = target;
		renderScript = RenderScript.create(target.getContext());
		blurCanvas = new Canvas();
		visibleRect = new Rect();
		scaleMatrix = new Matrix();
		invertMatrix = new Matrix();
	}

	public void enable() {
		blurTarget.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	public void setBlurRadius(int blurRadius) {
		this.blurRadius = blurRadius;
	}

	public boolean isOwnCanvas(Canvas canvas) {
		return canvas == blurCanvas;
	}

	public void release() {
		blurTarget.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		if (blurredBitmap != null) {
			blurredBitmap.recycle();
		}
		blurredBitmap = null;
		destroyBlurObjects();
		if (renderScript != null) {
			renderScript.destroy();
			renderScript = null;
		}
	}

	private void destroyBlurObjects() {
		if (inputAllocation != null) {
			inputAllocation.destroy();
		}
		if (outputAllocation != null) {
			outputAllocation.destroy();
		}
		if (blurScript != null) {
			blurScript.destroy();
		}
		inputAllocation = null;
		outputAllocation = null;
		blurScript = null;
	}

	/**
	 * Draws nothing until a capture exists. invertMatrix scales the one-tenth bitmap back up by
	 * 10.
	 */
	public void drawBlur(Canvas canvas) {
		if (blurredBitmap != null) {
			canvas.drawBitmap(blurredBitmap, invertMatrix, null);
		}
	}

	/**
	 * Throws NullPointerException if no capture has produced blurredBitmap yet.
	 */
	public void applyBlur() {
		int width = blurredBitmap.getWidth(), height = blurredBitmap.getHeight();
		blurredBitmap = Bitmap.createBitmap(blurredBitmap, 0, 0, width, height);
		// Versions above 16 (API 17 and later) have ScriptIntrinsicBlur. Older versions use the
		// BitmapBlur fallback.
		if (Build.VERSION.SDK_INT > 16) {
			// The previous allocations are freed on every call, because the bitmap may have been
			// replaced with a different size.
			destroyBlurObjects();
			if (renderScript == null) {
				renderScript = RenderScript.create(blurTarget.getContext());
			}
			inputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
			blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
			// ScriptIntrinsicBlur accepts a radius above 0 and up to 25, so setBlurRadius must
			// stay in that range.
			blurScript.setRadius(blurRadius);
			blurScript.setInput(inputAllocation);
			blurScript.forEach(outputAllocation);
			// Writes the blurred pixels back into blurredBitmap, which drawBlur then paints.
			outputAllocation.copyTo(blurredBitmap);
		} else {
			blurredBitmap = BitmapBlur.blur(blurredBitmap, 5, false);
		}
	}
}
