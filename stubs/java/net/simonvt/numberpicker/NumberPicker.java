// Stands in for android-numberpicker's NumberPicker: the platform NumberPicker with the fork's scroll listener type and setEditTextFocusable.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;

        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of the user's scrolling only; setValue does not call it. */
    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(new android.widget.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(android.widget.NumberPicker view, int scrollState) {
                listener.onScrollStateChange(NumberPicker.this, scrollState);
            }
        });
    }

    /** A list shorter than the current range first cuts the range to it, so it may come before or after setMaxValue. */
    @Override
    public void setDisplayedValues(String[] values) {
        if (values != null && getMaxValue() - getMinValue() >= values.length) {
            setMaxValue(getMinValue() + values.length - 1);
        }
        super.setDisplayedValues(values);
    }

    /** When false, the value cannot be typed in. */
    public void setEditTextFocusable(boolean focusable) {
        setDescendantFocusability(focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }
}
