/*
 * Draws one node of a vertical timeline. An optional segment runs from the top edge down to a
 * circle placed topOffset pixels below the top, and a second line runs from the circle to the
 * bottom edge. A SOLID circle is a translucent large disc with an opaque small disc inside it and
 * a solid lower line. A DOTTED circle is a dashed ring with a dashed lower line. With NULL,
 * neither a circle nor a lower line is drawn. The setters only store fields and do not request a
 * redraw, so new values appear on the next onDraw.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.StyleableIds;

public class FootmarkCircle extends View {

    /**
     * For circleType, picks how the node and the lower line are drawn. For topLineType, NULL means
     * the top segment takes its dashing from circleType.
     */
    public enum StrokeType {

        SOLID,
        DOTTED,
        NULL
    }

    /**
     * Kept so initialize can read colors and dimensions from resources.
     */
    private Context context = null;
    // 小实心圆颜色
    private int smallSolidColor;
    // 大实心圆颜色
    private int bigSolidColor;
    // 虚心圆颜色
    private int dottedColor;
    // 线颜色
    private int lineColor;
    // 小实心圆半径
    private int smallRadius;
    // 虚心圆,大圆半径
    private int biggerRadius;
    // 虚线圆半径
    private int dottedRadius;
    // 线宽度
    private int lineWidth;
    // 虚线线段宽度,间隙宽度
    private int dashSolidWidth;
    private int dashSpaceWidth;
    // 是否显示线
    private boolean topLineVisible;
    /**
     * Refreshed from getWidth and getHeight at the start of every onDraw. The horizontal center is
     * viewWidth / 2, computed with integer division.
     */
    private int viewWidth, viewHeight;
    /**
     * Defaults to SOLID in initialize.
     */
    private StrokeType circleType = null;
    /**
     * Defaults to NULL, so by default the top segment's dashing follows circleType.
     */
    private StrokeType topLineType;
    // 虚线效果
    private PathEffect dashEffect;
    // 路径
    private Path path;
    // 画线笔
    private Paint linePaint;
    // 画虚心圆
    private Paint dottedPaint;
    /**
     * Both discs share this paint, so onDraw sets its color and alpha again before each disc.
     */
    private Paint fillPaint;

    // 线和圆的顶部偏移
    private int topOffset;


    /**
     * Without attributes topOffset stays 0, so the circle touches the top edge.
     */
    public FootmarkCircle(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public FootmarkCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Reads index 0 of StyleableIds.LineCircle as a pixel size, defaulting to 0. Only this
        // constructor reads it; the three-argument constructor leaves topOffset at 0.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, StyleableIds.LineCircle);
        topOffset = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        initialize();
    }

    public FootmarkCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    private void initialize() {
        Resources resources = context.getResources();
        smallSolidColor = resources.getColor(R.color.footmark_circle_solid_small_color);
        bigSolidColor = resources.getColor(R.color.footmark_circle_solid_big_color);
        dottedColor = resources.getColor(R.color.footmark_circle_dotted_color);
        lineColor = resources.getColor(R.color.footmark_line_color);

        smallRadius = resources.getDimensionPixelSize(R.dimen.footmark_circle_small_radius);
        biggerRadius = resources.getDimensionPixelSize(R.dimen.footmark_circle_bigger_radius);
        // The ring shares the large disc's radius, so the dashed lower line, which starts at
        // topOffset + 2 * biggerRadius, begins exactly at the ring's bottom.
        dottedRadius = biggerRadius;

        lineWidth = resources.getDimensionPixelSize(R.dimen.footmark_line_width);
        dashSolidWidth = resources.getDimensionPixelSize(R.dimen.footmark_line_dash_solid_width);
        dashSpaceWidth = resources.getDimensionPixelSize(R.dimen.footmark_line_dash_space_width);

        topLineVisible = true;
        circleType = StrokeType.SOLID;
        topLineType = StrokeType.NULL;

        // The dash pattern is dashSolidWidth pixels drawn, then dashSpaceWidth pixels skipped,
        // with a phase of 1. The same effect object is used by dottedPaint and, when dashing, by
        // linePaint.
        dashEffect = new DashPathEffect(new float[]{dashSolidWidth, dashSpaceWidth}, 1);
        path = new Path();

        linePaint = new Paint();
        linePaint.setDither(true);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        dottedPaint = new Paint();
        dottedPaint.setDither(true);
        dottedPaint.setTextAlign(Paint.Align.CENTER);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(dottedColor);
        dottedPaint.setStrokeWidth(lineWidth);
        // The ring outline is always dashed, whatever topLineType is.
        dottedPaint.setPathEffect(dashEffect);

        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        viewWidth = getWidth();
        viewHeight = getHeight();

        if (topLineVisible) {
            // Dashed when topLineType is DOTTED, or when it is NULL and the circle is DOTTED. The
            // segment stops at topOffset, the top of the ring or disc area.
            if (StrokeType.DOTTED.equals(topLineType) || (topLineType.equals(StrokeType.NULL) && StrokeType.DOTTED.equals(circleType))) {
                // linePaint is shared by the top and lower segments, so its path effect is set
                // before every draw; otherwise dashing from one segment or frame would carry over
                // to the next.
                linePaint.setPathEffect(dashEffect);
                path.reset();
                path.moveTo(viewWidth / 2, 0);
                path.lineTo(viewWidth / 2, topOffset);
                canvas.drawPath(path, linePaint);
            } else if (StrokeType.DOTTED.equals(circleType)) {
                linePaint.setPathEffect(null);
                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, topOffset, linePaint);
            } else {

                linePaint.setPathEffect(null);
                // This branch covers SOLID and NULL circles. The line ends at the small disc's top
                // edge, center minus smallRadius. For example, with topOffset 10, biggerRadius 12
                // and smallRadius 5 it ends at y 17, passing under the translucent large disc.
                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, topOffset + biggerRadius - smallRadius, linePaint);
            }
        }

        if (StrokeType.DOTTED.equals(circleType)) {

            // The center sits at topOffset + dottedRadius, so the ring's top touches topOffset.
            canvas.drawCircle(viewWidth / 2, topOffset + dottedRadius, dottedRadius, dottedPaint);

            linePaint.setPathEffect(dashEffect);
            path.reset();
            path.moveTo(viewWidth / 2, topOffset + biggerRadius * 2);
            path.lineTo(viewWidth / 2, viewHeight);
            canvas.drawPath(path, linePaint);
        } else if (StrokeType.SOLID.equals(circleType)) {

            fillPaint.setColor(bigSolidColor);
            // setAlpha comes after setColor because setColor replaces the alpha as well. 100 of
            // 255 makes the large disc a translucent halo; the small disc restores full opacity
            // with 255.
            fillPaint.setAlpha(100);
            canvas.drawCircle(viewWidth / 2, topOffset + biggerRadius, biggerRadius, fillPaint);

            fillPaint.setColor(smallSolidColor);
            fillPaint.setAlpha(255);
            canvas.drawCircle(viewWidth / 2, topOffset + biggerRadius, smallRadius, fillPaint);

            linePaint.setPathEffect(null);
            // The solid lower line starts at the small disc's bottom edge, center + smallRadius.
            canvas.drawLine(viewWidth / 2, topOffset + biggerRadius + smallRadius, viewWidth / 2, viewHeight, linePaint);
        }
    }

    /**
     * Only stores the value; the view draws it on its next redraw.
     */
    public void setCircleType(StrokeType circleType) {

        this.circleType = circleType;
    }

    public void setTopLineType(StrokeType topLineType) {

        this.topLineType = topLineType;
    }

    public void setTopLineVisible(final boolean topLineVisible) {

        this.topLineVisible = topLineVisible;
    }
}
