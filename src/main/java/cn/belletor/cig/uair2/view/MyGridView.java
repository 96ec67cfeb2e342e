/*
 * GridView that measures at its full content height instead of a scrolling viewport height, so it
 * can sit inside a scrolling parent and show every row.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public MyGridView(Context context)
	{
		super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		// A MeasureSpec packs its mode into the top two bits, so the size is shifted right by 2 to
		// keep it inside the size field; AT_MOST then lets the grid grow to fit all rows.
		int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
