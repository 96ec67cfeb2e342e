/*
 * A ProgressBar that draws its normal content, then paints a white anti-aliased dot of radius 8
 * pixels, vertically centered, at the x position matching the progress.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

public class HeatMapProgressBar extends ProgressBar{

	private Paint mPaint;
	private float density;
	
	public HeatMapProgressBar(Context context) {
		super(context);
		initPaint();
	}
	
	public HeatMapProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public HeatMapProgressBar(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPaint();
	}
	
	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		density = displayMetrics.density;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The position treats progress as a percentage of the width: progress 40 on a 500-pixel
		// bar gives 200. It is clamped to within 5 dp of each edge; at density 2 that keeps cx
		// between 10 and width minus 10.
		float cx = getProgress() * getWidth() / 100.0f;
		if (cx <= 5.0f * density) {
			cx = 5.0f * density;
		}
		
		if (cx >= getWidth() - 5.0f * density) {
			cx = getWidth() - 5.0f * density;
		}
		
		canvas.drawCircle(cx, getHeight() / 2, 8f, mPaint);
	}

}
