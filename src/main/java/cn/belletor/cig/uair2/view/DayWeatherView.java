/*
 * Plots five days of high and low temperatures as two lines of dots with labels, the highs above
 * and the lows below. setTemps stores both lists, finds their shared minimum and maximum, and
 * derives a pixels-per-degree scale. onDraw then places each point from that scale across five
 * equal columns and joins dots of the same series. Entries equal to 100 are left out of the range
 * and are not drawn; lines bridge over them to the next drawn point. The view's height is fixed by
 * dimension resources rather than by its content.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.belletor.cig.uair2.R;

import java.util.ArrayList;
import java.util.List;

public class DayWeatherView extends View{
	private Paint pointPaint;
	private Paint textPaint;
	private Paint highLinePaint;
	private Paint lowLinePaint;
	private Context context;
	private List<Integer> highTemps;
	private List<Integer> lowTemps;
	
	/**
	 * The defaults below are replaced by dimension resources in init.
	 */
	private int bigPointRadius = 8; // 第一个点的半径
	private int smallPointRadius = 4;
	private int tempTextSize = 20;
	private int lineWidth = 2;
	private int lineTempTop = 10; // 温度分割线top
	private int lineTempHeight = 75; // 温度分隔线中间部分的高度
	private int lineTempBottom = 10; // 温度分割线bottom
	private int tempToPointPadding = 5; // 每一个圆圈与温度的距离
	
	/**
	 * The sum of lineTempTop, lineTempHeight and lineTempBottom, used as the measured height.
	 */
	private int viewHeight;
	private int[] pointX = new int[5];  //圆圈中心点的X坐标
	private int[] highPointY = new int[5];  //圆圈中心点的Y坐标
	private int[] lowPointY = new int[5]; //夜晚的圆圈中心的Y坐标
	
	private int maxTemp; // 最大温度
	private int minTemp; // 最小温度
	
	private float tempScale;  //温度与像素的比例
	private float textHeight;
	
	public DayWeatherView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	public DayWeatherView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.init();
	}
	
	/**
	 * X is the centre of column i of five; for example, width 500 gives 50, 150, 250, 350 and 450.
	 * Y puts the minimum temperature at lineTempTop + lineTempHeight - textHeight -
	 * tempToPointPadding. Through tempScale, the maximum lands at lineTempTop + textHeight +
	 * tempToPointPadding, leaving room for a label on either side.
	 */
	private void computePoints(int width, int height) {
		for (int i = 0; i < 5; i++) {
			pointX[i] = (i * 2 + 1) *  width / 10;
			highPointY[i] = (int) (lineTempTop + lineTempHeight - (highTemps.get(i) - minTemp) * tempScale - textHeight - tempToPointPadding);
			lowPointY[i] = (int) (lineTempTop + lineTempHeight - (lowTemps.get(i) - minTemp) * tempScale - textHeight - tempToPointPadding);
			 
		}
	}
	
	public void init() {
		Resources resources = getResources();
		
		bigPointRadius = resources.getDimensionPixelSize(R.dimen.viewDayWeather_bigPoint_radius);
		smallPointRadius = resources.getDimensionPixelSize(R.dimen.viewDayWeather_smallPoint_radius);
		this.tempTextSize = resources.getDimensionPixelSize(R.dimen.viewDayWeather_tempText_textSize);
		this.lineWidth = resources.getDimensionPixelSize(R.dimen.viewDayWeather_lineWidth);
		this.lineTempTop = resources.getDimensionPixelSize(R.dimen.viewDayWeather_lineTemp_top);
		this.lineTempHeight = resources.getDimensionPixelSize(R.dimen.viewDayWeather_lineTemp_height);
		this.lineTempBottom = resources.getDimensionPixelSize(R.dimen.viewDayWeather_lineTemp_bottom);
		this.tempToPointPadding = resources.getDimensionPixelSize(R.dimen.viewDayWeather_tempToPoint_padding);
		
		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(tempTextSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		highLinePaint = new Paint();
		highLinePaint.setAntiAlias(true);
		this.highLinePaint.setStrokeWidth(lineWidth);
        this.highLinePaint.setStyle(Paint.Style.FILL);
		lowLinePaint = new Paint();
		lowLinePaint.setAntiAlias(true);
		this.lowLinePaint.setStrokeWidth(lineWidth);
        this.lowLinePaint.setStyle(Paint.Style.FILL);
		
		// Empty lists make onDraw skip drawing until setTemps supplies five values for each.
		this.highTemps = new ArrayList<Integer>();
		this.lowTemps = new ArrayList<Integer>();
		
		//每日需显示的文字高度
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		this.textHeight = fontMetrics.bottom - fontMetrics.top;
		
		this.viewHeight = lineTempTop + lineTempHeight + lineTempBottom;
	}
	
	/**
	 * 
	 * @param color
	 * @param day: true: 表示白天的文字;  false: 表示夜晚的文字
	 */
	public void setTempColor(int color, boolean day) {
		pointPaint.setColor(color);
		textPaint.setColor(color);
		
		if (day) {
			highLinePaint.setColor(color);
		} else {
			lowLinePaint.setColor(color);
		}
	}
	
	/**
	 * Both lists must be non-null with exactly five entries; otherwise the call returns and keeps
	 * the previous data.
	 */
	public void setTemps(List<Integer> highTemps, List<Integer> lowTemps) {
		if (highTemps == null || highTemps.size() != 5 || lowTemps == null || lowTemps.size() != 5) {
			//温度有效性检查
			return;
		}else {
			this.highTemps = highTemps;
			this.lowTemps = lowTemps;
		}
		
		// Starts from the first high. If that value is 100, the equal-to-100 checks below replace
		// it with the first other value found in either list.
		this.maxTemp = highTemps.get(0);
		this.minTemp = highTemps.get(0);
		for (int i = 0; i < highTemps.size(); i++) {
			if (this.maxTemp == 100 && highTemps.get(i) != 100) {
				this.maxTemp = highTemps.get(i);
			}
			if (this.minTemp == 100 && highTemps.get(i) != 100) {
				this.minTemp = highTemps.get(i);
			}
			if (this.maxTemp < highTemps.get(i) && highTemps.get(i) != 100)
			{
				this.maxTemp = highTemps.get(i);
			}
			if (this.minTemp > highTemps.get(i) && highTemps.get(i) != 100)
			{
				this.minTemp = highTemps.get(i);
			}
		}
		for (int i = 0; i < lowTemps.size(); i++) {
			if (this.maxTemp == 100 && lowTemps.get(i) != 100) {
				this.maxTemp = lowTemps.get(i);
			}
			if (this.minTemp == 100 && lowTemps.get(i) != 100) {
				this.minTemp = lowTemps.get(i);
			}
			if (this.maxTemp < lowTemps.get(i) && lowTemps.get(i) != 100)
			{
				this.maxTemp = lowTemps.get(i);
			}
			if (this.minTemp > lowTemps.get(i) && lowTemps.get(i) != 100)
			{
				this.minTemp = lowTemps.get(i);
			}
		}
		
		// If every value is 100, or all counted values are equal, tempScale keeps its previous
		// value and no redraw is posted, though the new lists are already stored. Example: min 10,
		// max 20, lineTempHeight 75, textHeight 20 and padding 5 give (75 - 40 - 10) / 10 = 2.5 px
		// per degree.
		if ((maxTemp != minTemp) && (maxTemp != 100) && (minTemp != 100)) {
			this.tempScale = (this.lineTempHeight - 2 * textHeight - 2 * tempToPointPadding)/ ((float) (maxTemp - minTemp));
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highTemps != null && highTemps.size() == 5 && lowTemps != null && lowTemps.size() == 5) {
			computePoints(getWidth(), getHeight());
			int lastHigh = -1;
			// pointPaint and textPaint are shared by both series, so the colour is set before each
			// pass; the day pass also colours highLinePaint.
			this.setTempColor(context.getResources().getColor(R.color.day_tempe), true);
			for (int i = 0; i < highTemps.size(); i++) {
				if (highTemps.get(i) == 100) {
					continue;
				}
				
				//画白天的点
				if (i > 0 && lastHigh >= 0) {
					//i=0时不能和前一个点连线
					canvas.drawLine(pointX[lastHigh], highPointY[lastHigh], pointX[i], highPointY[i], highLinePaint);
				}
				// lastHigh holds the last drawn index, so a skipped entry is bridged by a line
				// from the previous drawn point to this one.
				lastHigh = i;
				//画白天文字
				float pointY;
				if (i == 0){
					// Day labels sit above the dot: the baseline is the dot's top edge minus the
					// padding, using the larger radius for the first day.
					pointY = highPointY[i] - tempToPointPadding - bigPointRadius;
				}else {
					pointY = highPointY[i] - tempToPointPadding - smallPointRadius;
				}
				canvas.drawText(String.valueOf(highTemps.get(i)) + "\u00b0",
						pointX[i], pointY, textPaint);
			    //画点
				if (i == 0) {
					//第一个依旧显示大圆圈
					canvas.drawCircle(pointX[i], highPointY[i], bigPointRadius, pointPaint);
				}
				canvas.drawCircle(pointX[i], highPointY[i], smallPointRadius, pointPaint);
			}
			
			int lastLow = -1;
			this.setTempColor(context.getResources().getColor(R.color.night_tempe), false);
			for (int i = 0; i < lowTemps.size(); i++) {
				if (lowTemps.get(i) == 100) {
					continue;
				}
				
				//画夜晚的点
				if (i > 0 && lastLow >= 0) {
					canvas.drawLine(pointX[lastLow], lowPointY[lastLow], pointX[i], lowPointY[i], lowLinePaint);
				}
				lastLow = i;
				//画夜晚的文字
				float pointY;
				if (i == 0) {
					// Night labels sit below the dot; adding half the text height moves the
					// baseline down so the text clears the dot.
					pointY = lowPointY[i] + tempToPointPadding+ textHeight / 2 + bigPointRadius;
				}else {
					pointY = lowPointY[i] + tempToPointPadding + textHeight / 2 + smallPointRadius;
				}
				canvas.drawText(String.valueOf(lowTemps.get(i)) + "\u00b0",
						pointX[i], pointY, textPaint);
				//画点
				if (i == 0) {
					canvas.drawCircle(pointX[i], lowPointY[i], bigPointRadius, pointPaint);
				}
				canvas.drawCircle(pointX[i], lowPointY[i], smallPointRadius, pointPaint);
			}
			
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width spec's size in any mode and ignores the height spec.
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int globalHeight = viewHeight;
		setMeasuredDimension(parentWidth, globalHeight);
	}

}
