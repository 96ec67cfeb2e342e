package cn.belletor.cig.uair2.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * 此类提供一个当动画的最后一帧显示时的回调。由于动画默认是循环播放，最后一帧的回调只执行一次。<br/>
 * 实用例子：<p/>
 * 
 * <pre>
 * AnimationDrawable animation = (AnimationDrawable) drawable;
 * animation.setCallback(new LastFrameCallback(animation, null) {
 * 
 * 	{@literal @}Override
 * 	public void onLastFrameShown() {
 * 		// Code for processing last frame is displayed.
 *      // Note, this method call only once.
 * 	}
 * });
 * </pre>
 * 
 * @see AnimationDrawable
 */
public abstract class LastFrameCallback implements Drawable.Callback {
	private Drawable lastFrame;

	private Drawable.Callback callback;

	private boolean frameShown = false;

	public abstract void onLastFrameShown();

	/**
	 * 创建一个帧监听实例
	 * 
	 * @param animation
	 *            需要监听的动画drawable
	 * @param otherCallback
	 *            保持原有其他的动画view的callback对象, 同时也能正常执行callback的功能
	 */
	public LastFrameCallback(AnimationDrawable animation, Drawable.Callback otherCallback) {
		// The last frame is read only once, here, so the frames must already be set on the
		// animation before this callback is built.
		lastFrame = animation.getFrame(animation.getNumberOfFrames() - 1);
		callback = otherCallback;
	}

	/**
	 * Forwarded first so the original callback still redraws the view, then the frame check runs.
	 */
	@Override
	public void invalidateDrawable(Drawable who) {
		if (callback != null) {
			callback.invalidateDrawable(who);
		}
		// Compares the current frame with the last frame stored at construction. If the same
		// Drawable also serves an earlier frame, the callback fires there. frameShown keeps it to
		// one call although the animation loops.
		if ((!frameShown) && ((lastFrame != null) && (lastFrame.equals(who.getCurrent())))) {
			frameShown = true;
			onLastFrameShown();
		}
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		if (callback != null) {
			callback.scheduleDrawable(who, what, when);
		}
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		if (callback != null) {
			callback.unscheduleDrawable(who, what);
		}
	}
}
