package cn.belletor.cig.uair2.view;

import cn.belletor.cig.uair2.util.AnimationListener;

/**
 * Starts and stops the weather animation of its layout together with the other animations.
 */
class WeatherChangeCallback implements AnimationListener {
    final WeatherAnimLayout owner;

    WeatherChangeCallback(WeatherAnimLayout weatherAnimLayout) {
        owner = weatherAnimLayout;
    }

    @Override
    public void onStartAnimation() {
        owner.startAnimation();
    }

    @Override
    public void onStopAnimation() {
        owner.stopAnimation();
    }
}
