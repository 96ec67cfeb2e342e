/*
 * Custom View that draws an AQI line chart. It draws a colored grade bar on the left axis and one
 * horizontal grid line per non-zero y label, colored by its position. It then adds x labels,
 * segments joining consecutive values (dashed or solid by viewStyle), a two-ring dot per value,
 * and text at the minimum and maximum. setData must be called before the first draw, because
 * onDraw reads values and yLabels directly. onDraw recomputes xScale, xLength, yPoint and yScale
 * from the display width and gradeHeight, so values set through those setters last only until the
 * next draw.
 */
package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.util.NumberParser;

@SuppressLint("InlinedApi")
public class ChartView extends View {
	private int strokeWidth = 1;
	private int gradeStrokeWidth = 2;
	private int textSize = 14;
	private int dataMargin = 0;
	private int xScaleTextXMargin = 20;
	private int yScaleTextXMargin = 5;
	private int xScaleTextYMargin = 10;
	private int yScaleTextYMargin = 15;
	/**
	 * Index 0 and 7 are fixed colors and 1 to 6 come from resources; 7 colors the dashed and solid
	 * lines, 0 the outer ring of each data dot.
	 */
	private int[] gradeColors = new int[8];
	private float xLength;
	private int xPoint, yPoint, yLength;
	private Context context;
	private String[] xLabels;
	private String[] yLabels;
	private int[] values;
	/**
	 * Pixel height of the grade area (150dp), split evenly between the y labels in onDraw.
	 */
	private int gradeHeight;

	private Paint dashPaint;
	private Paint fullLinePaint;
	private Paint textPaint;
	private Paint gradeZeroPaint;
	private Paint gradeOnePaint;
	private Paint gradeTwoPaint;
	private Paint gradeThreePaint;
	private Paint gradeFourPaint;
	private Paint gradeFivePaint;
	private Paint gradeSixPaint;
	/**
	 * Holds the paints for gradeColors 0 to 6 by the same index; the grid loop in onDraw picks
	 * from it.
	 */
	private Paint[] gradePaints;

	private Viewstyle viewStyle = Viewstyle.DashLine;//默认值虚线样式

	/**
	 * X轴标签间距
	 */
	private float xScale = 70;

	/**
	 * Y轴标间距
	 */
	private float yScale = 50;

	public enum Viewstyle {
		/**
		 * 连续的实线
		 */
		FullLine,
		/**
		 * 间隔的虚线
		 */
		DashLine;
	}

	public ChartView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * A plain pixel count passed here has zero mode bits, which read as UNSPECIFIED, so it comes
	 * back unchanged: 190dp at density 2 returns 380.
	 */
	private int measureSize(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
			case MeasureSpec.AT_MOST:
			case MeasureSpec.UNSPECIFIED:
			case MeasureSpec.EXACTLY: {
				return specSize;
			}


			default: {
				return 0;
			}
		}
	}

	private void init() {
		gradeHeight = dpToPx(context, 150);//图表高度
		//设置颜色
		gradeColors[0] = Color.parseColor("#cec6af");
		gradeColors[1] = context.getResources().getColor(R.color.grade_one);
		gradeColors[2] = context.getResources().getColor(R.color.grade_two);
		gradeColors[3] = context.getResources().getColor(R.color.grade_three);
		gradeColors[4] = context.getResources().getColor(R.color.grade_four);
		gradeColors[5] = context.getResources().getColor(R.color.grade_five);
		gradeColors[6] = context.getResources().getColor(R.color.grade_six);
		gradeColors[7] = Color.parseColor("#958973");

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		strokeWidth = dpToPx(context, 1);//间隔的虚线、连续的实线外层宽度
		gradeStrokeWidth = dpToPx(context, 2);//等级划线宽度
		textSize = dpToPx(context, 10);//文字大小
		dataMargin = dpToPx(context, 35);//数据x坐标的间距
		xScaleTextXMargin = dpToPx(context, 20);//x文字向下的间距
		yScaleTextXMargin = dpToPx(context, 5);//y中文字向右的间距
		xScaleTextYMargin = dpToPx(context, 20);//x中文字向右的间距
		yScaleTextYMargin = dpToPx(context, 15);//y中文字向下的间距
		xPoint = dpToPx(context, 10);//x坐标点
		gradePaints = new Paint[7];
		dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaint.setStyle(Paint.Style.FILL);
		dashPaint.setAntiAlias(true);//去锯齿
		dashPaint.setColor(gradeColors[7]);//虚线和实线为等级外层颜色,deepergrey
		dashPaint.setTextSize(textSize);//文字大小
		dashPaint.setStrokeWidth(strokeWidth);//画笔宽度

		// 创建一个虚线样式
		float[] intervals = new float[3];

		intervals[0] = dpToPx(context, 5);//绘制间隔的宽度
		intervals[1] = dpToPx(context, 5);//绘制中断的宽度
		intervals[2] = dpToPx(context, 5);//绘制中断的宽度
		DashPathEffect effects = new DashPathEffect(intervals, 1);
		dashPaint.setPathEffect(effects);

		fullLinePaint = new Paint();
		fullLinePaint.setStyle(Paint.Style.FILL);
		fullLinePaint.setAntiAlias(true);//去锯齿
		fullLinePaint.setColor(gradeColors[7]);//虚线和实线为等级外层颜色
		fullLinePaint.setTextSize(textSize);//文字大小
		fullLinePaint.setStrokeWidth(strokeWidth);//画笔宽度

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);//去锯齿
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);//文字大小
		textPaint.setStrokeWidth(strokeWidth);//画笔宽度

		gradeZeroPaint = new Paint();
		gradeZeroPaint.setStyle(Paint.Style.FILL);
		gradeZeroPaint.setAntiAlias(true);//去锯齿
		gradeZeroPaint.setColor(gradeColors[0]);
		gradeZeroPaint.setTextSize(textSize);//文字大小
		gradeZeroPaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[0] = gradeZeroPaint;

		gradeOnePaint = new Paint();
		gradeOnePaint.setStyle(Paint.Style.FILL);
		gradeOnePaint.setAntiAlias(true);//去锯齿
		gradeOnePaint.setColor(gradeColors[1]);
		gradeOnePaint.setTextSize(textSize);//文字大小
		gradeOnePaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[1] = gradeOnePaint;

		gradeTwoPaint = new Paint();
		gradeTwoPaint.setStyle(Paint.Style.FILL);
		gradeTwoPaint.setAntiAlias(true);//去锯齿
		gradeTwoPaint.setColor(gradeColors[2]);
		gradeTwoPaint.setTextSize(textSize);//文字大小
		gradeTwoPaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[2] = gradeTwoPaint;

		gradeThreePaint = new Paint();
		gradeThreePaint.setStyle(Paint.Style.FILL);
		gradeThreePaint.setAntiAlias(true);//去锯齿
		gradeThreePaint.setColor(gradeColors[3]);
		gradeThreePaint.setTextSize(textSize);//文字大小
		gradeThreePaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[3] = gradeThreePaint;

		gradeFourPaint = new Paint();
		gradeFourPaint.setStyle(Paint.Style.FILL);
		gradeFourPaint.setAntiAlias(true);//去锯齿
		gradeFourPaint.setColor(gradeColors[4]);
		gradeFourPaint.setTextSize(textSize);//文字大小
		gradeFourPaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[4] = gradeFourPaint;

		gradeFivePaint = new Paint();
		gradeFivePaint.setStyle(Paint.Style.FILL);
		gradeFivePaint.setAntiAlias(true);//去锯齿
		gradeFivePaint.setColor(gradeColors[5]);
		gradeFivePaint.setTextSize(textSize);//文字大小
		gradeFivePaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[5] = gradeFivePaint;

		gradeSixPaint = new Paint();
		gradeSixPaint.setStyle(Paint.Style.FILL);
		gradeSixPaint.setAntiAlias(true);//去锯齿
		gradeSixPaint.setColor(gradeColors[6]);
		gradeSixPaint.setTextSize(textSize);//文字大小
		gradeSixPaint.setStrokeWidth(strokeWidth);//画笔宽度
		gradePaints[6] = gradeSixPaint;
	}

	private int getDisplayWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Scales by screen density and rounds half up by adding 0.5 before truncating: 5dp at density
	 * 1.5 gives 7.5 + 0.5 = 8.
	 */
	public int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 设置X轴和Y轴方向标尺值
	 */
	public void setData(String[] xLabels, String yLabels[], int[] values) {
		this.xLabels = xLabels;
		this.yLabels = yLabels;
		this.values = values;
	}

	/**
	 * 获取数据点x坐标的偏移
	 */
	public int getDataMargin() {
		return dataMargin;
	}

	/**
	 * 获取X轴和Y轴的画笔宽度
	 */
	public int getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * 获取X-Y轴字体大小
	 */
	public int getTextSize() {
		return textSize;
	}

	public Viewstyle getViewStyle() {
		return viewStyle;
	}

	/**
	 * 获取X轴长度
	 */
	public float getXLength() {
		return xLength;
	}

	/**
	 * 获取X轴起点位置
	 */
	public int getXPoint() {
		return xPoint;
	}

	/**
	 * 获取X轴标签中每个数据点之间的距离
	 */
	public float getXScale() {
		return xScale;
	}

	/**
	 * 获取X轴文字向下的间距
	 */
	public int getXScaleTextXMargin() {
		return xScaleTextXMargin;
	}

	/**
	 * 获取X轴文字向右的间距
	 */
	public int getXScaleTextYMargin() {
		return xScaleTextYMargin;
	}

	/**
	 * 获取Y轴长度
	 */
	public int getYLength() {
		return yLength;
	}

	/**
	 * 获取Y轴起点位置（坐标）
	 */
	public int getYPoint() {
		return yPoint;
	}

	/**
	 * 获取Y轴标签中每个数据点之间的距离
	 */
	public float getYScale() {
		return yScale;
	}

	/**
	 * 获取Y轴文字向右的间距
	 */
	public int getYScaleTextXMargin() {
		return yScaleTextXMargin;
	}

	/**
	 * 获取Y轴文字向下的间距
	 */
	public int getYScaleTextYMargin() {
		return yScaleTextYMargin;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// All operands are ints, so the spacing is truncated. At display width 1080 and density 3,
		// 24 values give (1080 - 66) / 24 = 42 for dashed lines. Solid lines also subtract
		// dataMargin (105), giving 909 / 24 = 37, so the last point stays inside the axis.
		if (viewStyle.ordinal() == Viewstyle.DashLine.ordinal()) {//间隔的虚线
			if (values.length != 0)
				xScale = (getDisplayWidth() - dpToPx(context, 22)) / (values.length);

		} else {
			if (viewStyle.ordinal() == Viewstyle.FullLine.ordinal()){//连续的实线
				if (values.length != 0)
					xScale = (getDisplayWidth() - dpToPx(context, 22)-dataMargin) / (values.length);
			}
		}
		// x轴方向的坐标值
		xLength = getDisplayWidth()- dpToPx(context, 22);
		// Puts the baseline 20dp below the grade area. With onMeasure's 190dp height, this leaves
		// 20dp below it for the x labels.
		yPoint = gradeHeight+dpToPx(context, 20);

		// Integer division: a gradeHeight of 300px with 7 labels gives a step of 50px, and each
		// step stands for 50 AQI units in the value-to-y formula below.
		yScale = gradeHeight / (yLabels.length - 1);
		// Each label picks a bar segment by its own value, not its index. 0 to 50 colors steps 0
		// to 1, and so on up to 200 to 300, which spans steps 4 to 6. Above 300 spans step 6 to
		// the label's index, so label 500 at index 7 draws steps 6 to 7. The stroke is widened to
		// gradeStrokeWidth while this bar is drawn.
		for (int i = 0; i < yLabels.length; i++) {
			if (NumberParser.parseInt(yLabels[i]) >= 0 && NumberParser.parseInt(yLabels[i]) <= 50) {
				gradeOnePaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint, xPoint, yPoint - yScale, gradeOnePaint);
			} else if (NumberParser.parseInt(yLabels[i]) > 50 && NumberParser.parseInt(yLabels[i]) <= 100) {
				gradeTwoPaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint - yScale, xPoint, yPoint - yScale * 2, gradeTwoPaint);
			} else if (NumberParser.parseInt(yLabels[i]) > 100 && NumberParser.parseInt(yLabels[i]) <= 150) {
				gradeThreePaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint - yScale * 2, xPoint, yPoint - yScale * 3, gradeThreePaint);
			} else if (NumberParser.parseInt(yLabels[i]) > 150 && NumberParser.parseInt(yLabels[i]) <= 200) {
				gradeFourPaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint - yScale * 3, xPoint, yPoint - yScale * 4, gradeFourPaint);
			} else if (NumberParser.parseInt(yLabels[i]) > 200 && NumberParser.parseInt(yLabels[i]) <= 300) {
				gradeFivePaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint - yScale * 4, xPoint, yPoint - yScale * 6, gradeFivePaint);
			} else {
				gradeSixPaint.setStrokeWidth(gradeStrokeWidth);
				canvas.drawLine(xPoint, yPoint - yScale * 6, xPoint, yPoint - yScale * i, gradeSixPaint);
			}
		}

		// Restores the thin stroke so the grid lines below are not drawn at the wider grade width.
		gradeOnePaint.setStrokeWidth(strokeWidth);
		gradeTwoPaint.setStrokeWidth(strokeWidth);
		gradeThreePaint.setStrokeWidth(strokeWidth);
		gradeFourPaint.setStrokeWidth(strokeWidth);
		gradeFivePaint.setStrokeWidth(strokeWidth);
		gradeSixPaint.setStrokeWidth(strokeWidth);

		// Zero labels get no grid line. The paint index k is i capped at 6, except that i = 6 maps
		// to 5, so indices 5 and 6 share a color and index 7 or higher uses paint 6.
		for (int i = 0; i < yLabels.length; i++) {
			if (NumberParser.parseInt(yLabels[i]) != 0) {
				int j = i > 6 ? 6 : i;
				int k = i == 6 ? 5 : j;
				canvas.drawLine(xPoint, yPoint - (i) * yScale, xPoint + xLength, yPoint - (i) * yScale, gradePaints[k]);
				try {
					canvas.drawText(yLabels[i], xPoint + yScaleTextXMargin, yPoint - i * yScale + yScaleTextYMargin, textPaint);
				} catch (Exception e) {
				}
			}
		}
		// y轴最底部的长线
		canvas.drawLine(xPoint, yPoint, xPoint + xLength, yPoint, gradeOnePaint);
		// x轴方向的坐标值
		for (int i = 0; i < values.length; i++) {
			//当前viewStyle为Viewstyle.FullLine时只绘制部分标签
			if (viewStyle.ordinal() == Viewstyle.FullLine.ordinal()) {
				//第4个点 index=3
				if (i == 3){
					canvas.drawText(xLabels[i], xPoint + i * xScale + xScaleTextYMargin,
							yPoint + xScaleTextXMargin, textPaint);
				}

				//第12个点
				if (i == 11){
					canvas.drawText(xLabels[i], xPoint + i * xScale + xScaleTextYMargin,
							yPoint + xScaleTextXMargin, textPaint);
				}

				//第20个点，index=19
				if (i == 19){
					canvas.drawText(xLabels[i], xPoint + i * xScale + xScaleTextYMargin,
							yPoint + xScaleTextXMargin, textPaint);
				}
			} else {
				canvas.drawText(xLabels[i], xPoint + i * xScale + xScaleTextYMargin,
						yPoint + xScaleTextXMargin, textPaint);
			}
			// -999 marks a missing value: any segment with either end at -999 is skipped, so the
			// line breaks around the gap.
			if (i > 0) {
				if (values[i - 1] == -999 || values[i] == -999) {
					continue;
				}
				if (viewStyle.ordinal() == Viewstyle.DashLine.ordinal()) {//间隔的虚线
					canvas.drawLine(xPoint + (i - 1) * xScale + dataMargin,
							yPoint - (values[i - 1]) * (yScale / 50),
							xPoint + i * xScale + dataMargin,
							yPoint - (values[i]) * (yScale / 50), dashPaint);
				} else if (viewStyle.ordinal() == Viewstyle.FullLine.ordinal()) {//连续的实线
					canvas.drawLine(xPoint + (i - 1) * xScale + dataMargin,
							yPoint - (values[i - 1]) * (yScale / 50),
							xPoint + i * xScale + dataMargin,
							yPoint - (values[i]) * (yScale / 50), fullLinePaint);
				}

			}
		}
		// Min and max start from values[0], and the strict comparisons keep the first index on
		// ties. The min == -999 test lets the first real value replace a -999 start, and -999 is
		// never taken as a later minimum.
		int minIndex = 0;
		int maxIndex = 0;

		int min = 0;
		int max = 0;
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				if (values[i] != -999 && (min > values[i] || min == -999)) {
					min = values[i];
					minIndex = i;
				}
			} else {
				min = values[0];
			}
			if (i > 0) {
				if (max < values[i]){
					max = values[i];
					maxIndex = i;
				}
			} else {
				max = values[0];
			}

			// Each point has a 4dp outer ring in the base color, then a 2dp inner dot colored by
			// the value's AQI band; values outside 0 to 300, including negatives, use the last
			// band.
			canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
					- (values[i]) * (yScale / 50), dpToPx(context, 4), gradeZeroPaint);

			// With a 50px step, the value 120 sits 120 * (50 / 50) = 120px above yPoint.
			int j = dpToPx(context, 2);
			if (values[i] >= 0 && values[i] <= 50) {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeOnePaint);
			} else if (values[i] > 50 && values[i] <= 100) {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeTwoPaint);
			} else if (values[i] > 100 && values[i] <= 150) {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeThreePaint);
			} else if (values[i] > 150 && values[i] <= 200) {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeFourPaint);
			} else if (values[i] > 200 && values[i] <= 300) {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeFivePaint);
			} else {
				canvas.drawCircle(xPoint + i * xScale + dataMargin, yPoint
						- (values[i]) * (yScale / 50), j, gradeSixPaint);
			}
		}

		// Both texts sit 8dp left of and 10dp above their points. When min and max share an index,
		// for example when all values are equal or there is only one value, just one label is
		// drawn.
		if(minIndex != maxIndex){
			canvas.drawText(min + "", xPoint + minIndex * xScale + dataMargin
							- dpToPx(context, 8), yPoint - (min) * (yScale / 50) - dpToPx(context, 10),
					textPaint);
			canvas.drawText(max + "", xPoint + maxIndex * xScale + dataMargin
							- dpToPx(context, 8), yPoint - (max) * (yScale / 50) - dpToPx(context, 10),
					textPaint);
		}else {
			canvas.drawText(min + "", xPoint + minIndex * xScale + dataMargin
							- dpToPx(context, 8), yPoint - (min) * (yScale / 50) - dpToPx(context, 10),
					textPaint);
		}

	}

	/**
	 * Width follows the parent's spec, but height is always 190dp: 150dp of grade area, a 20dp gap
	 * down to yPoint, and 20dp for the x labels.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureSize(widthMeasureSpec),
				measureSize(dpToPx(context, 190)));
	}

	/**
	 * 设置数据点x坐标的偏移
	 */
	public void setDataMargin(int dataMargin) {
		this.dataMargin = dataMargin;
	}

	/**
	 * 设置X-Y轴的画笔宽度
	 */
	public void setStrokeWidth(int strokeWidth) {
		// onDraw reads this field when it restores the grade paints' stroke, so a new value
		// reaches those paints from the next draw; the line and text paints keep the width set in
		// init.
		this.strokeWidth = strokeWidth;
	}

	/**
	 * 设置X-Y轴字体大小
	 */
	public void setTextSize(int textSize) {
		// Only the getter reads this after construction; every paint keeps the text size it got in
		// init.
		this.textSize = textSize;
	}

	public void setViewStyle(Viewstyle viewStyle) {
		this.viewStyle = viewStyle;
	}

	/**
	 * 设置X轴长度
	 */
	public void setXLength(int xLength) {
		this.xLength = xLength;
	}

	/**
	 * 设置X轴起点位置
	 */
	public void setXPoint(int xPoint) {
		this.xPoint = xPoint;
	}

	/**
	 * 设置X轴标签中每个数据点之间的距离
	 */
	public void setXScale(int xScale) {
		// onDraw overwrites xScale whenever values is non-empty, so this value lasts only until
		// the next draw.
		this.xScale = xScale;
	}

	/**
	 * 设置X轴文字向下的间距
	 */
	public void setXScaleTextXMargin(int xScaleTextXMargin) {
		this.xScaleTextXMargin = xScaleTextXMargin;
	}

	/**
	 * 设置X轴文字向右的间距
	 */
	public void setXScaleTextYMargin(int xScaleTextYMargin) {
		this.xScaleTextYMargin = xScaleTextYMargin;
	}

	/**
	 * 设置Y轴长度
	 */
	public void setYLength(int yLength) {
		// Only getYLength reads this field; nothing in the drawing code uses it.
		this.yLength = yLength;
	}

	/**
	 * 设置Y轴起点位置（坐标）
	 */
	public void setYPoint(int yPoint) {
		// onDraw recomputes yPoint from gradeHeight on every draw, so a value set here is replaced
		// before it is used.
		this.yPoint = yPoint;
	}

	/**
	 * 设置Y轴标签中每个数据点之间的距离
	 */
	public void setYScale(int yScale) {
		// onDraw recomputes yScale from gradeHeight and the number of y labels on every draw,
		// overriding this value.
		this.yScale = yScale;
	}

	/**
	 * 设置Y轴文字向右的间距
	 */
	public void setYScaleTextXMargin(int yScaleTextXMargin) {
		this.yScaleTextXMargin = yScaleTextXMargin;
	}

	/**
	 * 设置Y轴文字向下的间距
	 */
	public void setYScaleTextYMargin(int yScaleTextYMargin) {
		this.yScaleTextYMargin = yScaleTextYMargin;
	}
}
