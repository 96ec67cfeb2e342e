/*
 * When the level picker comes to rest, moves the number picker to the first value of the chosen
 * level's group.
 */
package cn.belletor.cig.uair2.view;

import cn.belletor.cig.uair2.util.NumberParser;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 预警级别滚动监听
 */
class LevelScrollListener implements NumberPicker.OnScrollListener {
    final AirDirtyDialog owner;

    LevelScrollListener(AirDirtyDialog airDirtyDialog) {
        owner = airDirtyDialog;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Acts only at rest, so the number picker does not jump while the level picker is still
        // scrolling.
        if (scrollState == SCROLL_STATE_IDLE) {
            int index = owner.descPicker.getValue();
            String[] expand = owner.numberGroups[index];
            // For example, level 4 takes "200", which is position 20 in numbers.
            int value = NumberParser.findOptionIndex(expand[0], owner.numbers);
            owner.numberPicker.setValue(value);
        }
    }
}
