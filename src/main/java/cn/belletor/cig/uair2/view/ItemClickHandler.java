package cn.belletor.cig.uair2.view;

import android.view.View;

/**
 * Hands a click on the row to the host activity.
 */
class ItemClickHandler implements View.OnClickListener {
    final TextONOFFItemView owner;

    ItemClickHandler(TextONOFFItemView textONOFFItemView) {
        owner = textONOFFItemView;
    }

    @Override
    public void onClick(View v) {
        owner.host.doClick(owner);
    }
}
