/*
 * Fills the view with an anti-aliased triangle whose apex is at the top centre and whose base runs
 * along the bottom edge. The fill colour comes from the footmark_item_pmdetials_bg resource, read
 * once in each constructor.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.belletor.cig.uair2.R;

public class TriangleView extends View {  
    private Paint fillPaint;  
    private Path trianglePath;  
    private int viewWidth;  
    private int viewHeight;  
    private int fillColor;  
  
    public TriangleView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
          
        initPaint(context);  
    }  
  
    public TriangleView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initPaint(context);  
    }  
  
    public TriangleView(Context context) {  
        super(context);  
        initPaint(context);  
    }  
      
    private void initPaint(Context context){
        // The colour is read once here, so the paint does not follow later resource changes.
        fillColor=context.getResources().getColor(R.color.footmark_item_pmdetials_bg);  
        //创建三角形的path
        trianglePath=new Path();  
        fillPaint=new Paint();  
        fillPaint.setAntiAlias(true);  
        fillPaint.setColor(fillColor);  
    }
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
          
        viewHeight= getHeight();  
        viewWidth= getWidth();  
          
        // The path is reset and rebuilt from the current size on each draw, so the shape tracks
        // resizing; e.g. 40 by 20 gives points (0,20), (20,0) and (40,20).
        trianglePath.reset();
        trianglePath.moveTo(0,viewHeight);
        trianglePath.lineTo(viewWidth/2, 0);
        trianglePath.lineTo(viewWidth,viewHeight);
          
        canvas.drawPath(trianglePath, fillPaint);  
    }

}
