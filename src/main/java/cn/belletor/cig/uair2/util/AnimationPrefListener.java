/*
 * Watches preference changes and acts only on the "is_open_anim" key. It tells AnimationManager to
 * start or stop animations according to AppSettings.isAnimOpen.
 */
package cn.belletor.cig.uair2.util;

import android.content.SharedPreferences;

import cn.belletor.cig.uair2.app.AppSettings;

class AnimationPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final AnimationManager manager;

    AnimationPrefListener(AnimationManager animationManager) {
        this.manager = animationManager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, and the new value is read from AppSettings rather than from the
        // sharedPreferences argument.
        if ("is_open_anim".equals(key)) {
            if (AppSettings.isAnimOpen()) {
                this.manager.notifyStartAnimation();
            } else {
                this.manager.notifyStopAnimation();
            }
        }
    }
}
