/*
 * Draws a vertical column of integer labels from the array given to setInfos. Each label is
 * centred horizontally, the first value sits at the bottom, and later values step upward by an
 * equal spacing. Font metrics and margins are read once at construction. onDraw recomputes the
 * spacing from the current view size before every draw, so no layout state carries over between
 * frames.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.belletor.cig.uair2.R;

/**
 *  x轴坐标
 *  
 */
public class ChartViewXScale extends View {

	/**
	 * Label values; null until setInfos is called, and onDraw draws nothing while it is null.
	 */
	private int[] infos;
    private Context context;

    private float xSpacing;
    private int chartMarginTop;
    private int xTextMarginTop;
    private int xTextMarginBottom;
    private int viewWidth;
    private int viewHeight;
    private int chartHeight;
    
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;

	public ChartViewXScale(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

    public ChartViewXScale(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.init();
    }

    private void init() {

    	Resources resources = context.getResources();

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.pm25Chart_textSize));
        textPaint.setStrokeWidth(dpToPx(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        chartMarginTop = resources.getDimensionPixelSize(R.dimen.pm25chart_chart_marginTop);
        xTextMarginTop = resources.getDimensionPixelSize(R.dimen.pm25Chart_xText_marginTop);
        xTextMarginBottom = resources.getDimensionPixelSize(R.dimen.pm25Chart_xText_marginBottom);
        
        fontMetrics = textPaint.getFontMetrics();

    }
    
    private void computeLayout() {

    	final float textHeight = fontMetrics.bottom - fontMetrics.top;

        viewHeight = getHeight();
        viewWidth = getWidth();
        
        chartHeight = (int) (viewHeight - textHeight - xTextMarginTop - xTextMarginBottom);
        // Needs at least two values, because the divisor is length minus one. The division is done
        // in int before widening to float: for example chartHeight 300, chartMarginTop 20 and five
        // values give 280 / 4 = 70.
        xSpacing = (chartHeight - chartMarginTop) / (infos.length - 1);
        
    }

    public int dpToPx(final float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (infos != null) {
			this.computeLayout();
	        float textHeight = fontMetrics.bottom - fontMetrics.top;
	        float y, x;
			for (int i = 0; i < infos.length; i++) {
				try{
					// This reduces to textHeight/2 - bottom, which is -(top + bottom)/2. That is
					// the baseline shift that centres the text vertically on its slot line.
					y = xSpacing - (xSpacing - textHeight) / 2f - fontMetrics.bottom - xSpacing / 2f;
					x = viewWidth / 2;
					// The slot line is chartHeight - i * xSpacing; with the numbers above, the
					// labels sit at 300, 230, 160, 90 and 20.
					canvas.drawText(infos[i]+"", x , y + (chartHeight -i * xSpacing), textPaint);
				}catch (Exception e) {
					
				}
			}

		}
	}
	
	public void setInfos(int[] infos) {
		// A null argument is ignored and the previous labels stay.
		if (infos != null)
		{
			this.infos = infos;
			invalidate();
		}
	}

}
