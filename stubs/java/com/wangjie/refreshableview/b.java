// Stands in for RefreshableView's scroll listener (obfuscated name in the fork the app used), told by NestScrollView of its scrolling.
package com.wangjie.refreshableview;

public interface b {
    void onScrollChanged(int x, int y, int oldx, int oldy);

    /** y is the scroll position where the scrolling stopped. */
    void onScrollStopped(int y);

    void onScrolling();
}
