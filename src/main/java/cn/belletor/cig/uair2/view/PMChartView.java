package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.belletor.cig.uair2.R;

/**
 * Line chart of PM2.5 values over time. Each point sits xSpace apart and its label is a duration.
 * A value of -1 (any negative) marks a point with no data. onMeasure sizes the width from the
 * data, so it can be wider than the screen.
 */
public class PMChartView extends View {
	
	private Context context;
	private Paint xyPaint, circlePaint, pointPaint, xTextPaint;
	private TextPaint xTextTextPaint;
	
	private int height;		//The height of view
	private int bottom;		//The bottom of Y value
	private int xStart;		//The left margin of chart.
	
	private int firstPcMargin;		//The margin of first pointCircle to yText
	private int lastPcMargin;		//The margin of last pointCircle to the right of view.
	private int availableWidth;
	
	private Spannable[] xTextArray;			//The time information of the x axis. (can show multi lines)
	private int[] yTextArray;		//The value information of the y axis.
	private int[] valuesArray;			//The value information of the PM2.5 values.
	private float xSpace;				//The space between each point in the x axis.
	private float ySpace;				//The space between each value in the y axis.
	private int valueRange;			//The range between two grid value in the y axis.
	
	private float totalLength;
	
	private int xAxisMarginTop;		//The margin of the x axis to top.
	private int xTextMarginTop;
	private int xTextMarginBottom;
	private int pcOuterRadius;		//The radius of the PM2.5 point circle.
	private int pcInnerRadius;		//The inner radius of the PM2.5 point circle.
	private int xTextPadding;
	private int xTextOutValue, xTextInValue;
	
	private int[] dropColorArray = new int[9];

	public PMChartView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}
	
	public PMChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	/**
	 * Get the color of the level of the PM2.5.
	 * */
	private int getStyleLevel(int value){
		// Negative values match no branch and stay opaque black. Index 0 (no data) is never
		// returned here.
		int color = 0xFF000000;
		if(value >= 0 && value <= 50){
			color = dropColorArray[1];
		}else if(value > 50 && value <= 100){
			color = dropColorArray[2];
		}else if(value > 100 && value <= 150){
			color = dropColorArray[3];
		}else if(value > 150 && value <= 200){
			color = dropColorArray[4];
		}else if(value > 200 && value <= 300){
			color = dropColorArray[5];
		}else if(value > 300){
			color = dropColorArray[6];
		}
		return color;
	}
	
	/**
	 * Initialize the paint and the values.
	 * */
	private void init(){
		Resources res = this.context.getResources();
		dropColorArray[0] = Color.parseColor("#ffffff");	//No data
		dropColorArray[1] = res.getColor(R.color.grade_one);	//<=50
		dropColorArray[2] = res.getColor(R.color.grade_two);	//<=100
		dropColorArray[3] = res.getColor(R.color.grade_three);	//<=150
		dropColorArray[4] = res.getColor(R.color.grade_four);		//<=200
		dropColorArray[5] = res.getColor(R.color.grade_five);	//<=300
		dropColorArray[6] = res.getColor(R.color.grade_six);	//>300
		
		this.xyPaint = new Paint();
		this.xyPaint.setStyle(Style.FILL);
		this.xyPaint.setAntiAlias(true);
		this.xyPaint.setColor(res.getColor(R.color.chartView_xyLine));
		this.xyPaint.setStrokeWidth(dpToPx(0.4f));
		
		this.circlePaint = new Paint();
		this.circlePaint.setStyle(Style.FILL);
		this.circlePaint.setAntiAlias(true);
		this.circlePaint.setColor(res.getColor(R.color.chartView_circleLine));
		this.circlePaint.setStrokeWidth(dpToPx(1f));
		this.circlePaint.setTextAlign(Paint.Align.CENTER);
		
		this.pointPaint = new Paint();
		this.pointPaint.setStyle(Style.FILL);
		this.pointPaint.setAntiAlias(true);
		this.pointPaint.setColor(dropColorArray[0]);	//Init to no data color.
		this.pointPaint.setStrokeWidth(dpToPx(0.5f));
		
		this.xTextPaint = new Paint();
		this.xTextPaint.setStyle(Style.FILL);
		this.xTextPaint.setAntiAlias(true);
		this.xTextPaint.setColor(0xff000000);
		this.xTextPaint.setTextSize(res.getDimensionPixelSize(R.dimen.pm25Chart_textSize));
		this.xTextPaint.setStrokeWidth(dpToPx(1f));
		this.xTextPaint.setTextAlign(Paint.Align.CENTER);
		
		this.xTextTextPaint = new TextPaint();
		this.xTextTextPaint.setColor(0xff000000);
		this.xTextTextPaint.setTextSize(res.getDimensionPixelSize(R.dimen.pm25Chart_textSize));
		this.xTextTextPaint.setAntiAlias(true);
		
		this.xAxisMarginTop = res.getDimensionPixelSize(R.dimen.pm25chart_chart_marginTop);
		
		this.firstPcMargin = dpToPx(5);
		this.lastPcMargin = dpToPx(0);
		this.pcOuterRadius = dpToPx(4);
		this.pcInnerRadius = dpToPx(3);
		
		this.xTextMarginTop = res.getDimensionPixelSize(R.dimen.pm25Chart_xText_marginTop);
		this.xTextMarginBottom = res.getDimensionPixelSize(R.dimen.pm25Chart_xText_marginBottom);
		this.xTextOutValue = res.getDimensionPixelSize(R.dimen.pm25Chart_number_textSize);
		this.xTextInValue = res.getDimensionPixelSize(R.dimen.pm25Chart_unit_textSize);
		this.xTextPadding = dpToPx(6);
	}
	
	/**
	 * Used to format the duration in seconds as text with units.
	 * */
	private Spannable formatDuration(int totalSeconds) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// A month is taken as 30 days and a year as 12 such months (360 days). Units with a zero
		// count are skipped, so 0 seconds gives an empty label. Example: 90061 gives 1天1小时1分钟1秒.
		if (totalSeconds / (3600 * 24 * 30 * 12) != 0) {
			this.appendValueWithUnit(ssb, totalSeconds / (3600 * 24 * 30 * 12), "年");
			totalSeconds = totalSeconds % (3600 * 24 * 30 * 12);
		}
		if (totalSeconds / (3600 * 24 * 30) != 0) {
			this.appendValueWithUnit(ssb, totalSeconds / (3600 * 24 * 30), "月");
			totalSeconds = totalSeconds % (3600 * 24 * 30);
		}
		if (totalSeconds / (3600 * 24) != 0) {
			this.appendValueWithUnit(ssb, totalSeconds / (3600 * 24), "天");
			totalSeconds = totalSeconds % (3600 * 24);
		}
		if (totalSeconds / 3600 != 0) {
			this.appendValueWithUnit(ssb, totalSeconds / 3600, "小时");
			totalSeconds = totalSeconds % 3600;
		}
		if (totalSeconds / 60 != 0) {
			this.appendValueWithUnit(ssb, totalSeconds / 60, "分钟");
			totalSeconds = totalSeconds % 60;
		}
		if (totalSeconds != 0) {
			this.appendValueWithUnit(ssb, totalSeconds, "秒");
		}
		return ssb;
	}
	
	/**
	 * Initialize the layout value.
	 * */
	private void updateLayoutMetrics() {
		this.height = this.getHeight();
		FontMetrics fontMetrics = this.xTextPaint.getFontMetrics();
		float xTextHeight = fontMetrics.bottom - fontMetrics.top;
		// Baseline of the y grid: one line of label text plus its margins is kept below it.
		this.bottom = (int)((float)this.height - xTextHeight - (float)this.xTextMarginTop - (float)this.xTextMarginBottom);
		this.xStart = this.firstPcMargin;
		// Both operands are ints, so the step is truncated to whole pixels, e.g. (300-20)/3 = 93.
		// This needs at least two y values, which setData enforces.
		this.ySpace = (this.bottom - this.xAxisMarginTop) / (this.yTextArray.length - 1);
		// The grid runs half a step past the last point, matching the width from onMeasure.
		this.totalLength = (float)(this.xTextArray.length - 1) * this.xSpace + this.xSpace /2;
	}
	
	/**
	 * Convert the dp unit to screen pixels.
	 * 
	 * @param dp
	 */
	public int dpToPx(float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Truncates toward zero, unlike SunViewGroup.dpToPx, which rounds.
		return (int) (dp * scale);
	}
	
	public void appendValueWithUnit(SpannableStringBuilder ssb, int value, String unit) {
		int start = ssb.length();
		ssb.append("" + value);
		int end = ssb.length();
		// The number uses xTextOutValue size and the unit that follows uses xTextInValue.
		ssb.setSpan(new AbsoluteSizeSpan(xTextOutValue), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		start = ssb.length();
		ssb.append(unit);
		end = ssb.length();
		ssb.setSpan(new AbsoluteSizeSpan(xTextInValue), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}
	
	/**
     * Set the X Value, the Y Value and the RealPMValue.
     * xArray[i] correspond with the yArray[i] and pmValueArray[i].
     * any value equals -1 represents no data at that corresponding location.
     * 
     * */
	public void setData(int[] xArray, int[] yArray, int[] pmValueArray){
		// Rejected input returns silently and keeps the previous data. yArray may differ in length
		// from the other two arrays.
		if (xArray == null || yArray == null || pmValueArray == null) {
			return;
		}
		if (xArray.length < 2 || yArray.length < 2 || pmValueArray.length < 2) {
			return;
		}
		if (xArray.length != pmValueArray.length) {
			return;
		}
		this.xTextArray = new Spannable[xArray.length];
		for (int i=0; i<xArray.length; i++) {
			xTextArray[i] = this.formatDuration(xArray[i]);
		}
		this.yTextArray = yArray;
		this.valuesArray = pmValueArray;
		// Y labels are treated as evenly spaced. The gap between the first two sets the scale for
		// every point.
		this.valueRange = this.yTextArray[1] - this.yTextArray[0];
		// The width and xSpace come from onMeasure, so new data is measured and drawn again.
		requestLayout();
		invalidate();
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// the x and y coordinates array must not be null.
		if(this.yTextArray == null || this.xTextArray == null || this.valuesArray == null){
			return;
		}
		// Recomputed on every draw because the height is only known after layout.
		this.updateLayoutMetrics();
		
		//Draw the grid lines on Y axis.
		for(int i=0; i<this.yTextArray.length; i++){
			Paint paint = xyPaint;
			if(i == 0){
				// The bottom line uses the darker circle paint. The other grid lines use the thin
				// xy paint.
				paint = circlePaint;
			}
			canvas.drawLine(xStart, bottom - i*ySpace, totalLength+xStart, bottom - i*ySpace, paint);
		}
		
		//Draw the x scale texts. (the x_axis value can take more than 1 line)
		for(int i=0; i<this.valuesArray.length; i++){
			canvas.save();
			// The wrap width is one step plus padding, so a long label breaks into several
			// centered lines.
			StaticLayout xtextLayout = new StaticLayout(xTextArray[i], xTextTextPaint, (int)(xSpace + xTextPadding), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
			// Centers the label under its point, with its bottom xTextMarginBottom above the
			// view's bottom.
			canvas.translate(xStart + (float)i*xSpace - xtextLayout.getWidth()/2, this.height - this.xTextMarginBottom - xtextLayout.getHeight());
			xtextLayout.draw(canvas);
			canvas.restore();
			//Draw the x scale grid lines.
			if(i != 0){
				// Vertical lines run from the baseline to the top of the view. None is drawn at
				// the first point.
				canvas.drawLine(xStart + i*xSpace, bottom, xStart + i*xSpace, 0, xyPaint);
			}
			
			//Draw the line between two adjacent values.
			if(i > 0 && valuesArray[i-1] >= 0 && valuesArray[i] >= 0){
				// Only two adjacent points that both have data are joined, so a -1 breaks the
				// line. The pixel height is value * ySpace / valueRange, e.g. 100 * 93 / 50 = 186
				// px above bottom.
				canvas.drawLine(xStart + (i-1)*xSpace, bottom - valuesArray[i-1]*(ySpace/this.valueRange), xStart + i*xSpace, bottom - valuesArray[i]*(ySpace/this.valueRange), circlePaint);
			}
		}
		
		//Draw point circle on line.
		for(int i=0; i<valuesArray.length; i++){
			if(valuesArray[i] >= 0){
				// A white outer circle, then the grade-colored inner one, leaves a 1dp white ring
				// (4dp vs 3dp).
				pointPaint.setColor(dropColorArray[0]);
				canvas.drawCircle(xStart + i*xSpace, bottom - valuesArray[i]*(ySpace/this.valueRange), pcOuterRadius, pointPaint);
				pointPaint.setColor(getStyleLevel(valuesArray[i]));
				canvas.drawCircle(xStart + i*xSpace, bottom - valuesArray[i]*(ySpace/this.valueRange), pcInnerRadius, pointPaint);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Must run before the width is computed. onDraw also relies on the xSpace set here.
		this.updateXSpace();
		
		int measuredWidth;
		if (xTextArray != null) {
			// Same span as in updateLayoutMetrics: margins plus (n-1) steps plus half a step.
			measuredWidth = Math.round(firstPcMargin + xSpace*(xTextArray.length-1) + xSpace/2 + lastPcMargin);
		} else {
			measuredWidth = widthMeasureSpec;
		}
		setMeasuredDimension(measuredWidth, heightMeasureSpec);
	}
	
	private void updateXSpace() {
		if (valuesArray == null) {
			this.xSpace = getResources().getDimensionPixelSize(R.dimen.pm25Chart_xSpace);
		} else {
			Resources res = getContext().getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			this.availableWidth = dm.widthPixels - res.getDimensionPixelSize(R.dimen.footmark_details_pm25Chart_marginLeft) - res.getDimensionPixelSize(R.dimen.footmark_details_pm25Chart_marginRight) - res.getDimensionPixelSize(R.dimen.pm25Chart_yText_width);
			// The chart spans (n-1) steps plus half a step, i.e. (2n-1) half-steps. Example: 1000
			// px and n=5 gives 2*(1000/9) = 222, spanning 4*222+111 = 999.
			this.xSpace = 2 * ((this.availableWidth - this.firstPcMargin - this.lastPcMargin) / (1 + 2 * (valuesArray.length - 1)));
			
			// Widen the space so that the widest x text fits.
			float maxWidth = 0;
			// setData assigns xTextArray together with valuesArray, so it is set here.
			for (int i=0; i<xTextArray.length; i++) {
				// Measured as one unstyled line at the base text size, ignoring the spans.
				float w = this.xTextPaint.measureText(xTextArray[i].toString()) + xTextPadding;
				if (maxWidth < w) {
					maxWidth = w;
				}
			}
			// Labels that don't fit widen the step, and the chart then grows past the available
			// width.
			if (maxWidth > xSpace) {
				xSpace = maxWidth;
			}
		}
	}
}
