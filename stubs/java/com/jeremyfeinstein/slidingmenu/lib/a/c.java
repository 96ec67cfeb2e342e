// Stands in for the SlidingMenu library's activity interface (obfuscated name in the fork the app used): what a sliding-menu activity offers its fragments.
package com.jeremyfeinstein.slidingmenu.lib.a;

public interface c {
    /** Opens the menu when it is closed, closes it otherwise. */
    void toggle();
}
