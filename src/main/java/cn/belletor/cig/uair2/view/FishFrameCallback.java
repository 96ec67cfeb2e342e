/*
 * Switches a FishLayout from its first fish animation to the looping swim animation. When the
 * first animation's last frame appears, it loads fish_move as the image background and starts it,
 * and owner.fishAnimation then points at the new animation.
 */
package cn.belletor.cig.uair2.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import cn.belletor.cig.uair2.R;

class FishFrameCallback extends LastFrameCallback {
    final FishLayout owner;

    FishFrameCallback(FishLayout fishLayout,
                      AnimationDrawable animation, Drawable.Callback otherCallback) {
        super(animation, otherCallback);
        owner = fishLayout;
    }

    @Override
    public void onLastFrameShown() {
        // 在第一次动画播放完成后, 切换图片到游动动画.
        owner.fishImage.setBackgroundResource(R.drawable.fish_move);
        // The background is cast, so fish_move must inflate to an AnimationDrawable or a
        // ClassCastException is thrown.
        owner.fishAnimation = (AnimationDrawable) owner.fishImage.getBackground();
        owner.fishAnimation.start();
    }
}
