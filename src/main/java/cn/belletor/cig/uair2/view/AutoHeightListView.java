/*
 * ListView that always measures its height with an AT_MOST limit of maxHeight, ignoring the height
 * constraint its parent passed in.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoHeightListView extends ListView {
    private int maxHeight = 0;

    public AutoHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, so with the default maxHeight of 0 the list is
        // capped at zero height until setMaxHeight is called.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
