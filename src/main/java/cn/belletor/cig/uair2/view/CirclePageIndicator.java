/*
 * Draws a row of page-indicator dots, one per totalCount, with a filled dot over the currentItem
 * position. Colours, stroke width and radius come from resources at construction; spacing starts
 * equal to the radius and centring is on. Measurement sizes the view to fit all dots unless the
 * parent fixes the size. Most setters invalidate, and setTotalCount also requests a new layout
 * because the measured width depends on the count.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.belletor.cig.uair2.R;

public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean centered;
    private float radius;
    private float spacing;
    private int currentItem;
    private int totalCount;

    public CirclePageIndicator(final Context context) {
        this(context, null);
    }

    public CirclePageIndicator(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CirclePageIndicator(final Context context, final AttributeSet attributeSet,
                               final int defStyle) {
        super(context, attributeSet, defStyle);

        final Resources resources = getResources();
        final int pageColor = resources.getColor(R.color.default_circle_indicator_page_color);
        final int fillColor = resources.getColor(R.color.default_circle_indicator_fill_color);
        final int strokeColor = resources.getColor(R.color.default_circle_indicator_stroke_color);
        final float strokeWidth = resources.getDimension(R.dimen.default_circle_indicator_stroke_width);
        final float radius = resources.getDimension(R.dimen.default_circle_indicator_radius);
        centered = true;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(pageColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        this.radius = radius;
        spacing = this.radius;

    }

    /**
     * Returns the spec size under EXACTLY. Otherwise it returns the dots' width plus horizontal
     * padding plus one, capped at the spec size under AT_MOST. Example: radius 4, spacing 4 and
     * three dots give 2*4*3 + 4*2 = 32, so with no padding the wanted width is 33.
     */
    private int measureWidth(final int widthMeasureSpec) {
        final int specMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            final float width = totalCount > 0 ? 2 * radius * totalCount + spacing * (totalCount - 1) : 0;
            // The extra pixel offsets the truncation of the float width by the int cast.
            size = (int) (getPaddingLeft() + getPaddingRight() + width + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                final int measuredWidth = size;
                size = Math.min(measuredWidth, specSize);
            }
        }
        return size;

    }

    private int measureHeight(final int heightMeasureSpec) {
        final int specMode = MeasureSpec.getMode(heightMeasureSpec);
        final int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            // One dot diameter; the height does not depend on totalCount.
            final float height = 2 * radius;
            size = (int) (getPaddingTop() + getPaddingBottom() + height + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                final int measuredHeight = size;
                size = Math.min(measuredHeight, specSize);
            }
        }
        return size;

    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (totalCount != 0) {
            // An out-of-range item is clamped through setCurrentItem, whose invalidate schedules
            // another draw; nothing is drawn in this pass.
            if (currentItem >= totalCount) {
                setCurrentItem(totalCount - 1);
            } else {
                final int width = getWidth();
                final int paddingLeft = getPaddingLeft();
                final int paddingRight = getPaddingRight();
                final int paddingTop = getPaddingTop();
                final float offset = 2 * radius + spacing;
                final float y = paddingTop + radius;
                float x = paddingLeft + radius;
                if (centered) {
                    // Shifts the first dot so the whole row is centred within the padded width.
                    // The row can start left of paddingLeft when it is wider than that space.
                    final float fillWidth = 2 * radius * totalCount + spacing * (totalCount - 1);
                    x += (width - paddingLeft - paddingRight) / 2.0f - fillWidth / 2.0f;
                }
                // This local copy shadows the field. The page dots shrink by half the stroke
                // width, while the unchanged field radius is still used for the stroke and fill
                // circles.
                float radius = this.radius;
                if (strokePaint.getStrokeWidth() > 0) {
                    radius -= strokePaint.getStrokeWidth() / 2.0f;
                }
                for (int i = 0; i < totalCount; i++) {
                    final float drawLong = x + i * offset;
                    if (pagePaint.getAlpha() > 0) {
                        canvas.drawCircle(drawLong, y, radius, pagePaint);
                    }
                    // True only when the stroke width is positive, so no outline is drawn for a
                    // zero or negative width.
                    if (radius != this.radius) {
                        canvas.drawCircle(drawLong, y, this.radius, strokePaint);
                    }
                }
                // Drawn after the loop so the current-page dot lies over its page dot and outline.
                canvas.drawCircle(x + currentItem * offset, y, this.radius, fillPaint);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCentered(final boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCurrentItem(final int item) {
        currentItem = item;
        invalidate();
    }

    public void setFillColor(final int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(final int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * No invalidate or layout request is made here; the new spacing shows on the next measure or
     * draw triggered elsewhere.
     */
    public void setSpacing(final float spacing) {
        this.spacing = spacing;
    }

    public void setStrokeColor(final int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(final float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * requestLayout is needed because measureWidth depends on the count; a count of zero makes
     * onDraw draw nothing.
     */
    public void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
        invalidate();
    }
}
