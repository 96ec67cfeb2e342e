/*
 * Custom View that draws one of three contents chosen by displayType: a row of digit bitmaps, a
 * single odd/even badge, or centred text. Bitmaps are decoded from drawableIds and scaled on every
 * draw, so nothing is cached between frames. onMeasure stores the measured size in viewWidth and
 * viewHeight, and all three draw paths centre against these. The public setters only take effect
 * when the type already matches, so callers set the type first. init leaves the view in TEXT mode.
 */
package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import cn.belletor.cig.uair2.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NumberBitmapView extends View {
	public enum DisplayType {
		NUMBERS,
		ODD_EVEN,
		TEXT;
	}

	/**
	 * These sizes are in dp and are converted to pixels through dpToPx each time they are used.
	 */
	private int defaultHeight = 50;// dp
	private int numberHeight = 25;// dp
	private int numberSpacing = 6;// dp
	private int minSpacing = 2;// dp
	
	private DisplayType displayType = DisplayType.NUMBERS;
	private Context context = null;
	private Paint paint;
	private List<Integer> numbers = new ArrayList<Integer>();
	/**
	 * The array is indexed by digit: 0-9 map to their own images, 10 is the odd badge and 11 the
	 * even badge. Any stored number must therefore lie in 0-11.
	 */
	private static int[] drawableIds = new int[]{
		R.drawable.vl_0,
		R.drawable.vl_1,
		R.drawable.vl_2,
		R.drawable.vl_3,
		R.drawable.vl_4,
		R.drawable.vl_5,
		R.drawable.vl_6,
		R.drawable.vl_7,
		R.drawable.vl_8,
		R.drawable.vl_9,
		R.drawable.vl_odd,
		R.drawable.vl_even
	};
	/**
	 * true selects index 10 (odd) and false selects index 11 (even) in drawOddEven.
	 */
	private Boolean oddOrEven = false;
	
	private String text = "不限行";
	

	private double viewWidth = 0;
	private double viewHeight = 0;

	/**
	 * Width used whenever the parent does not fix it exactly; computeCellWidth sets it.
	 */
	private int cellWidth = 0;

	public NumberBitmapView(Context context) {
		super(context);
		init(context);
	}

	public NumberBitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberBitmapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NumberBitmapView(Context context, AttributeSet attrs, int arg2,
			int defStyle) {
		super(context, attrs, arg2, defStyle);
		init(context);
	}
	
	
	/**
	 * Rounds half up. For example, 25 dp at density 1.5 gives 37.5 + 0.5 = 38 px.
	 */
	private int dpToPx(Context context, float dp){
		float density = context.getResources().getDisplayMetrics().density;
		
		return (int)(dp*density+0.5f);
	}
	
	/**
	 * Scales to a fixed height of numberHeight dp and keeps the aspect ratio. For example, a 40x60
	 * source at density 2 gives th = 50 and tw = 40*50/60 = 33.
	 */
	private Bitmap getNumberBitmap(int n){
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), drawableIds[n]);
		int bw = src.getWidth();
		int bh = src.getHeight();
		int th = dpToPx(context, numberHeight);
		int tw = bw*th/bh;
		
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, tw, th, true);
		return scaledBitmap;
	}
	
	private Bitmap getNumberBitmapAtSpacing(int n, int spacing){
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), drawableIds[n]);
		int bw = src.getWidth();
		int bh = src.getHeight();
		int tw = dpToPx(context, spacing);
		int th = bh*tw/bw;
		return Bitmap.createScaledBitmap(src, tw, th, true);
	}
	
	private void setTextMode(){
		 setDisplayType(DisplayType.TEXT);
	}
	
	/**
	 * The text size is 14 multiplied by screen density, so it stays the same physical size on
	 * every display.
	 */
	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(14f * getResources().getDisplayMetrics().density);
		paint.setColor(0xff7c756a);

		computeCellWidth();
		setTextMode();
	}

	
	
	
	
	/**
	 * One number is centred on its own. Several numbers use numberSpacing gaps, and the gap
	 * shrinks when they overflow the width. If even zero gap fails, the gap becomes minSpacing and
	 * each bitmap is rescaled to width mw. Example at density 2: width 300, four digits 80 px
	 * wide, spacing 12 gives tw = 356. Then (300-320)/3 = -6, so spacing becomes 4 and mw =
	 * (300-12)/4 = 72.
	 */
	private void drawNumbers(Canvas canvas) {
		if (numbers == null || numbers.size() < 1) {
			return;
		}
		int nc = numbers.size();// numbers count
		// 两个数间距,dp
		int spacing = dpToPx(context, numberSpacing);

		float totalWidth = (float) (viewWidth - this.getPaddingLeft() - this
				.getPaddingRight());

		Bitmap bmpSingles = getNumberBitmap(numbers.get(0));
		float totalHeight = (float) (viewHeight - this.getPaddingBottom() - this
				.getPaddingTop());
		// startHeight holds the horizontal offset (left padding). startWidth holds the vertical
		// offset, which centres the first bitmap's height.
		float startHeight = this.getPaddingLeft();
		float startWidth = (totalHeight - bmpSingles.getHeight()) / 2f;

		if (nc == 1) {
			float sw = (totalWidth - bmpSingles.getWidth()) / 2f;// 起始点
			canvas.drawBitmap(bmpSingles, sw, startWidth, null);

		} else {
			int tw = nc * bmpSingles.getWidth() + (nc - 1) * spacing;
			int mw = -1;
			boolean isLimitScroll = false;

			// 超过最宽，重新计算
			if (tw > totalWidth) {
				// 最小的间距
				spacing = (int) (totalWidth - nc * bmpSingles.getWidth())
						/ (nc - 1);

				// 如果 间距都不够，那就只能缩小每个数字的宽度
				if (spacing < 0) {
					isLimitScroll = true;
					spacing = dpToPx(context, minSpacing);// 最小间距
					mw = (int) (totalWidth - (nc - 1) * spacing) / nc;
				}
				// 重新计算总宽度
				tw = nc * (isLimitScroll ? mw : bmpSingles.getWidth()) + (nc - 1) * spacing;
				
			} else {
				mw = -1;
				isLimitScroll = false;
			}
			
			// The row is centred inside the content width, shifted right by the left padding.
			float sw = startHeight + (totalWidth - tw) / 2f;// 起始点
			for (int i = 0; i < nc; i++) {
				Bitmap bm = null;
				if (isLimitScroll) {
					// In the shrunk case the height follows from mw, so digits keep their aspect
					// ratio but may end up shorter than numberHeight.
					bm = getNumberBitmapAtWidth(numbers.get(i), mw);
				} else {
					bm = getNumberBitmap(numbers.get(i));
				}
				canvas.drawBitmap(bm, sw, startWidth, null);
				sw += bm.getWidth() + spacing;
			}
		}
	}
	
	/**
	 * Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both use cellWidth.
	 */
	private int resolveWidth(int widthMeasureSpec) {
		int width = 0;
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);

		switch (specWidthMode) {
		case MeasureSpec.EXACTLY: {
			width = specWidthSize;
			break;
		}
		case MeasureSpec.AT_MOST: {
			width = cellWidth;
			break;
		}
		case MeasureSpec.UNSPECIFIED: {
			width = cellWidth;
			break;
		}
		default: {
			width = 0;
			break;
		}
		}

		return width;
	}

	/**
	 * Falls back to defaultHeight (50 dp) unless the parent demands an exact height.
	 */
	private int resolveHeight(int heightMeasureSpec) {
		int height = dpToPx(context, defaultHeight);
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (specHeightMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED: {
			break;
		}
		case MeasureSpec.EXACTLY: {
			height = specHeightSize;
			break;
		}
		default: {
			height = 0;
			break;
		}
		}
		return height;
	}



	private Bitmap getNumberBitmapAtWidth(int n, int width) {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), drawableIds[n]);
		int bw = src.getWidth();
		int bh = src.getHeight();
		int tw = width;
		int th = bh * tw / bw;
		return Bitmap.createScaledBitmap(src, tw, th, true);
	}

	/**
	 * Uses a quarter of the screen width minus 2 px. For example, 1080 px gives 1078/4 = 269.
	 */
	private void computeCellWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		cellWidth = (metrics.widthPixels - 2);
		cellWidth = (int) (cellWidth / 4);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (displayType.equals(DisplayType.NUMBERS)) {
			drawNumbers(canvas);
		} else if(displayType.equals(DisplayType.ODD_EVEN)){
			drawOddEven(canvas);
		} else if(displayType.equals(DisplayType.TEXT)){
			drawText(canvas);
		}
		
	}
	
	
	/**
	 * Picks badge 10 or 11. If the badge is wider than the content width, it is rescaled to
	 * viewWidth minus 2 dp with proportional height, then centred on both axes.
	 */
	private void drawOddEven(Canvas canvas){
		Bitmap bmpSingles;
		if(oddOrEven){
			bmpSingles = getNumberBitmap(10);
		}else{
			bmpSingles = getNumberBitmap(11);
		}
		float totalWidth = (float) (viewWidth - this.getPaddingLeft() - this
				.getPaddingRight());
		
		float totalHeight = (float) (viewHeight - this.getPaddingBottom() - this
				.getPaddingTop());
		if (totalWidth<bmpSingles.getWidth()) {
			int width = (int)(viewWidth-dpToPx(context, 2));
			bmpSingles = getNumberBitmapAtWidth(oddOrEven ? 10 : 11, width);
		}
		float sw = (totalWidth - bmpSingles.getWidth()) / 2f;// 起始点X
		float sh = (totalHeight - bmpSingles.getHeight())/2f; //起始点Y
		
		canvas.drawBitmap(bmpSingles, sw, sh, null);
	}
	
	/**
	 * Because ascent is negative, subtracting it places the baseline at (height + |ascent|)/2. For
	 * example, height 100 and ascent -20 give baseline 60, which roughly centres the glyphs
	 * vertically.
	 */
	private void drawText(Canvas canvas){
		
        float totalWidth = (float) (viewWidth - this.getPaddingLeft() - this.getPaddingRight());
        float totalHeight = (float) (viewHeight - this.getPaddingBottom() - this
                .getPaddingTop());
        float measureText = paint.measureText(text);
        
        float baselineV = paint.ascent();
        float sw = (totalWidth - measureText) / 2f;// 起始点
        float sh = (totalHeight -baselineV)/2f; 
        Log.e("NumberBitmapView", "DrawText  "+ text);
        canvas.drawText(text,sw, sh, paint);
	}
	
	/**
	 * The sizes are stored here because the draw methods read viewWidth and viewHeight rather than
	 * getWidth and getHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveWidth(widthMeasureSpec);
		viewWidth = w;
		int h = resolveHeight(heightMeasureSpec);
		viewHeight = h;
		setMeasuredDimension(w, h);
	}
	
	/**
	 * Integer codes map as 0 to NUMBERS, 1 to ODD_EVEN and 2 to TEXT; any other value falls back
	 * to NUMBERS. Neither overload invalidates the view, so the change is drawn on the next
	 * redraw.
	 */
	public void setDisplayType(int type){
		switch (type) {
		case 1:
			displayType = DisplayType.ODD_EVEN;
			break;
		case 0:
			displayType = DisplayType.NUMBERS;
			break;
		case 2:
			displayType = DisplayType.TEXT;
			break;
		default:
			displayType = DisplayType.NUMBERS;
			break;
		}
	}
	
	
	public void setDisplayType(DisplayType type){
		this.displayType = type;
	}
	
	
	/**
	 * 设置要显示的号码
	 * 
	 * @param numbers
	 */
	public void setNumbers(List<Integer> numbers) {
		// Ignored unless the view is in NUMBERS mode. this.numbers starts as an empty list, so the
		// values are normally copied into it rather than keeping the caller's list.
		if (displayType.equals(DisplayType.NUMBERS)) {
			if (this.numbers == null) {
				this.numbers = numbers;
			} else {
				this.numbers.clear();
				this.numbers.addAll(numbers);
			}
			invalidate();
		}
		
	}
	
	/**
	 * Like setText below, this is ignored unless the matching mode is already active, and it
	 * triggers a redraw only when applied.
	 */
	public void setOddOrEven(boolean OddOrEven){
		if (displayType.equals(DisplayType.ODD_EVEN)) {
			oddOrEven = OddOrEven;
			invalidate();
		}
	}

	public void setText(String text){
		if (displayType.equals(DisplayType.TEXT)) {
			this.text = text;
			invalidate();
		}
	}
	
}
