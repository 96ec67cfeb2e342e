/*
 * Callback pair through which AnimationManager tells each subscriber to start or stop animating.
 */
package cn.belletor.cig.uair2.util;

public interface AnimationListener {
    void onStartAnimation();

    void onStopAnimation();
}
