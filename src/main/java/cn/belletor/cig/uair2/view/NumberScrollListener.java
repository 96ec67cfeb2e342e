/*
 * Keeps the level picker in step with the number picker. On each scroll-state change it parses the
 * selected value and selects the level that toLevelIndex gives.
 */
package cn.belletor.cig.uair2.view;

import cn.belletor.cig.uair2.util.NumberParser;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 预警级别和预警值联动.
 */
class NumberScrollListener implements NumberPicker.OnScrollListener {
    final AirDirtyDialog owner;

    NumberScrollListener(AirDirtyDialog airDirtyDialog) {
        owner = airDirtyDialog;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Runs on every state change, not only at rest. For example, "170" becomes 170 and selects
        // level 3.
        String item = owner.numbers[owner.numberPicker.getValue()];
        int value = NumberParser.parseInt(item);
        int index = owner.toLevelIndex(value);
        owner.descPicker.setValue(index);
    }
}
