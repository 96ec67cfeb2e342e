/*
 * Draws a fixed-size strip of 12 hourly forecasts, one column each. Each column has a time label,
 * a point on a temperature polyline, a weather icon and a temperature label. setData accepts only
 * exactly 12 entries, rebuilds the HourWeather list, and setHourWeathers finds the minimum and
 * maximum temperatures, derives pixelsPerDegree and posts a redraw. onDraw draws nothing unless 12
 * entries are present, and it recomputes point positions on every frame through layoutPoints.
 * Height is fixed from dimension resources and font metrics in initialize, and onMeasure always
 * reports a width of 24 item widths.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.HourWeather;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class HourWeatherView extends View {

    private int imageSize;
    /**
     * There are twelve slots, one per hourly column. layoutPoints reads hourWeathers at indexes 0
     * to 11, which onDraw's size check guarantees.
     */
    private int[] xPositions = new int[12];
    private float[] yPositions = new float[12];
    private int height;
    private Paint circlePaint, linePaint, textPaint;

    Context context;
    private List<HourWeather> hourWeathers;
    /**
     * These defaults are replaced by dimension resources in initialize.
     */
    private int pointRadius = 5;
    private int lineWidth = 2;
    private int textSize = 20;
    private int itemWidth = 38;
    private int lineHeight = 100;
    private int timeTextTop = 20;
    private int timeTextBottom = 20;
    private int lineViewBottom = 10;
    private int imageViewBottom = 20;
    private int tempTextBottom = 10;

    /**
     * textHeight is the font's full line extent. graphTop is the y where the icon row begins,
     * below the time row and the chart band.
     */
    private float textHeight, graphTop;
    /**
     * pixelsPerDegree comes from integer division of lineHeight by the temperature range. It stays
     * unchanged when all temperatures are equal.
     */
    private int maxTemperature, minTemperature, pixelsPerDegree;

    private int measuredWidth;
    private Point screenSize;

    public HourWeatherView(final Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public HourWeatherView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    /**
     * Decodes and scales the resource on every call, and onDraw calls it once per column on every
     * frame. The result is always imageSize by imageSize.
     */
    private Bitmap loadScaledBitmap(final int resourceId) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return Bitmap.createScaledBitmap(originalBitmap, imageSize, imageSize, true);
    }

    private void initialize() {
        Resources resources = context.getResources();
        imageSize = resources.getDimensionPixelSize(R.dimen.viewhourWeather_imageSize);
        pointRadius = resources.getDimensionPixelSize(R.dimen.viewhourWeather_point_radius);
        lineWidth = resources.getDimensionPixelSize(R.dimen.viewhourWeather_lineWidth);
        textSize = resources.getDimensionPixelSize(R.dimen.viewhourWeather_textSize);
        itemWidth = resources.getDimensionPixelSize(R.dimen.viewhourWeather_itemWidth);
        lineHeight = resources.getDimensionPixelSize(R.dimen.viewhourWeather_lineHeight);
        timeTextTop = resources.getDimensionPixelSize(R.dimen.viewhourWeather_timeText_top);
        timeTextBottom = resources.getDimensionPixelSize(R.dimen.viewhourWeather_timeText_bottom);
        lineViewBottom = resources.getDimensionPixelSize(R.dimen.viewhourWeather_lineView_bottom);
        imageViewBottom = resources.getDimensionPixelSize(R.dimen.viewhourWeather_imageView_bottom);
        tempTextBottom = resources.getDimensionPixelSize(R.dimen.viewhourWeather_tempText_bottom);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(1);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(context.getResources().getColor(R.color.hour_tempe));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(context.getResources().getColor(R.color.hour_tempe));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);

        hourWeathers = new ArrayList<>();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Example: with timeTextTop 20, textHeight 24, timeTextBottom 20, lineHeight 100 and
        // lineViewBottom 10, graphTop is 174.
        textHeight = fontMetrics.bottom - fontMetrics.top;
        graphTop = timeTextTop + textHeight + timeTextBottom + lineHeight + lineViewBottom;

        // Continuing the example, imageSize 40, imageViewBottom 20, textHeight 24 and
        // tempTextBottom 10 give a height of 268. onMeasure reports this value.
        height = (int) (graphTop + imageSize + imageViewBottom + textHeight + tempTextBottom);


        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
    }

    /**
     * Replaces the height field with the view's actual height, then places all twelve points.
     */
    private void layoutPoints(final int width, final int height) {
        // assume 12 weather
        this.height = height;
        for (int i = 0; i < xPositions.length; i++) {
            // Each column is 2 * itemWidth wide and its point sits at the column center, an odd
            // multiple of itemWidth. With itemWidth 38 the points are at 38, 114 and so on up to
            // 874, within the measured width of 912.
            xPositions[i] = itemWidth * (i * 2 + 1);
            HourWeather hourWeather = hourWeathers.get(i);
            // The chart band's bottom, textHeight + timeTextTop + timeTextBottom + lineHeight,
            // holds the minimum temperature, and each degree above it rises by pixelsPerDegree.
            // For example, a minimum of 10, a maximum of 20 and lineHeight 100 give 10 pixels per
            // degree, so 15 sits 50 pixels up. Truncation can leave the maximum short of the top:
            // a range of 7 gives 14 pixels per degree, so the top point rises only 98 pixels.
            yPositions[i] = textHeight + timeTextTop + timeTextBottom + lineHeight - (hourWeather.getTemperatureInt() - minTemperature) * pixelsPerDegree;
        }
    }

    /**
     * Moves both ends toward each other by amount along the segment and returns them as startX,
     * startY, endX, endY. For example, (0,0) to (30,40) has length 50; with amount 5 the offsets
     * are 3 and 4, giving (3,4) to (27,36). This is how lines stop at the edges of the point
     * circles.
     */
    private float[] shortenSegment(final float startX, final float startY, final float endX, final float endY,
                                   final float amount) {

        float[] coordinates = new float[4];

        // calculate length of segment
        float dx = endX - startX;
        float dy = endY - startY;
        double length = Math.sqrt(dx * dx + dy * dy);

        // calculate x/y offsets
        double xOffset = ((amount / length) * dx);
        double yOffset = ((amount / length) * dy);

        // calculate new coordinates
        coordinates[0] = (float) (startX + xOffset);
        coordinates[1] = (float) (startY + yOffset);
        coordinates[2] = (float) (endX - xOffset);
        coordinates[3] = (float) (endY - yOffset);

        return coordinates;
    }

    /**
     * setData passes its own list back in, so this assignment keeps the same object. The loop
     * scans every entry for the minimum and maximum temperatures.
     */
    private void setHourWeathers(final List<HourWeather> hourWeathers) {
        this.hourWeathers = hourWeathers;
        if (this.hourWeathers != null && this.hourWeathers.size() > 0) {
            maxTemperature = this.hourWeathers.get(0).getTemperatureInt();
            minTemperature = this.hourWeathers.get(0).getTemperatureInt();
            for (int i = 0; i < this.hourWeathers.size(); i++) {
                int temperature = this.hourWeathers.get(i).getTemperatureInt();
                if (temperature > maxTemperature) {
                    maxTemperature = temperature;
                }
                if (temperature < minTemperature) {
                    minTemperature = temperature;
                }
            }
        }

        // When all temperatures are equal, pixelsPerDegree keeps its old value. Every (temperature
        // - minimum) is then 0, so all points sit on the baseline either way.
        if (minTemperature != maxTemperature) {
            pixelsPerDegree = lineHeight / (maxTemperature - minTemperature);
        }


        // postInvalidate queues a redraw and can also be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // layoutPoints and the fixed position arrays need exactly twelve entries, so anything else
        // draws nothing.
        if (this.hourWeathers == null || this.hourWeathers.size() != 12) {
            return;
        }

        layoutPoints(getWidth(), getHeight());

        int weatherCount = hourWeathers.size();

        for (int i = 0; i < weatherCount; i++) {
            HourWeather hourWeather = hourWeathers.get(i);
            // draw time
            textPaint.setColor(context.getResources().getColor(R.color.hour_time));
            canvas.drawText(hourWeather.getTime(), xPositions[i], timeTextTop + textHeight, textPaint);

            // draw line
            if (i < weatherCount - 1) {
                float[] shortened = shortenSegment(xPositions[i], yPositions[i], xPositions[i + 1],
                        yPositions[i + 1], pointRadius);
                canvas.drawLine(shortened[0], shortened[1], shortened[2], shortened[3], linePaint);
            }

            // draw point
            if (i % 2 == 0) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(xPositions[i], yPositions[i], pointRadius, circlePaint);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(xPositions[i], yPositions[i], pointRadius, circlePaint);
            }

            // draw Bitmap
            Bitmap bitmap = loadScaledBitmap(hourWeather.getWeatherPhenomenaImage().intValue());
            // The icon is centered on the column's x using integer halving of the bitmap width,
            // and its top is at graphTop.
            canvas.drawBitmap(bitmap, xPositions[i] - bitmap.getWidth() / 2, graphTop, null);

            // draw temperature
            textPaint.setColor(context.getResources().getColor(R.color.hour_tempe));
            // The temperature label's baseline is below the icon at graphTop + icon height +
            // imageViewBottom, shifted 2 pixels right of the column center.
            canvas.drawText(hourWeather.getTemperatureInt() + "°", xPositions[i] + 2,
                    graphTop + bitmap.getHeight() + imageViewBottom, textPaint);
            textPaint.setColor(Color.BLACK);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the width is always 24 item widths, and the height is the
        // value computed in initialize.
        measuredWidth = itemWidth * 12 * 2;

        setMeasuredDimension(measuredWidth, height);
    }

    public void setData(SWA_WeatherEntity swaWeatherEntity) {
        SWA_HourWeatherInfo[] hourWeatherInfos;
        // A null entity, a null array, or any length other than 12 returns early and leaves the
        // current data and drawing unchanged.
        if (swaWeatherEntity == null || (hourWeatherInfos = swaWeatherEntity.getHourWeathers()) == null || hourWeatherInfos.length != 12) {
            return;
        }


        // The list is cleared and refilled in place, then passed to setHourWeathers to recompute
        // the temperature range.
        hourWeathers.clear();


        for (int i = 0; i < hourWeatherInfos.length; i++) {
            SWA_HourWeatherInfo weatherInfo = hourWeatherInfos[i];
            HourWeather weatherData = new HourWeather();
            weatherData.setOrder(i);
            weatherData.setTemperature(weatherInfo.getTemperature());
            weatherData.setWeatherPhenomenaId(weatherInfo.getWeatherPhenomenonNo());
            hourWeathers.add(weatherData);
        }
        setHourWeathers(hourWeathers);
    }
}
