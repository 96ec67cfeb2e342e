package cn.belletor.cig.uair2.view;

import android.widget.CompoundButton;

/**
 * Shows or hides the row's sub-view and reports a user's change to the host. A change made by
 * setCheckedWithFlag(..., true) is not reported.
 */
class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    final TextONOFFView owner;

    CheckedChangeHandler(TextONOFFView textONOFFView) {
        owner = textONOFFView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.expandedView != null) {
            owner.setSubViewVisiable(isChecked);
        }
        if (owner.ignoreCheckEvents) {
            owner.ignoreCheckEvents = false;
            return;
        }
        owner.host.doChecked(owner, isChecked);
    }
}
