/*
 * Lazily created singleton that keeps a list of AnimationListener subscribers and broadcasts start
 * or stop calls to them. Its constructor registers an AnimationPrefListener with AppSettings. That
 * listener calls notifyStartAnimation or notifyStopAnimation when the animation preference
 * changes, so subscribers only need addListener and removeListener.
 */
package cn.belletor.cig.uair2.util;

import android.content.SharedPreferences;

import cn.belletor.cig.uair2.app.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationManager {
    private static AnimationManager instance = null;
    private ArrayList<AnimationListener> listeners;
    /**
     * Kept in a field so the manager holds a strong reference to the listener it registered with
     * AppSettings.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    private AnimationManager() {
        this.listeners = new ArrayList();
        this.prefListener = new AnimationPrefListener(this);
        AppSettings.registerPrefsListener(this.prefListener);
    }

    public static AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    /**
     * Calls each non-null listener in the order it was added. A callback must not add or remove
     * listeners, because the iterator would then throw ConcurrentModificationException.
     */
    final void notifyStartAnimation() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AnimationListener al = (AnimationListener) it.next();
            if (al != null) {
                al.onStartAnimation();
            }
        }
    }

    final void notifyStopAnimation() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AnimationListener al = (AnimationListener) it.next();
            if (al != null) {
                al.onStopAnimation();
            }
        }
    }

    /**
     * Compares with equals, so a listener added twice is still notified only once.
     */
    public void addListener(AnimationListener al) {
        if (!this.listeners.contains(al)) {
            this.listeners.add(al);
        }
    }

    public void removeListener(AnimationListener al) {
        if (this.listeners.contains(al)) {
            this.listeners.remove(al);
        }
    }
}
