// Stands in for RefreshableView's refresh helper interface (obfuscated name in the fork the app used): supplies the header and hears the pull states.
package com.wangjie.refreshableview.a;

import android.view.View;

public interface a_2 {
    /** Told the header's refresh height once; the stand-in keeps its own whatever the answer. */
    boolean onInitRefreshHeight(int originRefreshHeight);

    /** A header of the helper's own, or null for the stand-in's (a TextView with id refresh_head_tv). */
    View onInitRefreshHeaderView();

    /** 33 normal, 34 pulled short of the threshold, 35 past it, 36 refreshing. */
    void onRefreshStateChanged(View header, int state);
}
