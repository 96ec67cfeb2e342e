/*
 * Forwards animation start and stop events to a FishLayout. Start shows the fish moving and
 * updates the season image. Stop halts the season and fish animations and then places the fish
 * according to owner.fishValue.
 */
package cn.belletor.cig.uair2.view;

import cn.belletor.cig.uair2.util.AnimationListener;

class FishLayoutListener implements AnimationListener {
    final FishLayout owner;

    FishLayoutListener(FishLayout fishLayout) {
        owner = fishLayout;
    }

    @Override
    public void onStartAnimation() {
        owner.showFishMove();
        owner.updateSeasonImage();
    }

    @Override
    public void onStopAnimation() {
        owner.stopSeasonAnimation();
        owner.stopFishAnimations();
        owner.setFishLoction(owner.fishValue);
    }
}
