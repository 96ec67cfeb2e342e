/*
 * Listener registered with the shared AnimationManager in initView. It makes the fish animation
 * view clickable and focusable when animation starts and inert when it stops, taking over from the
 * AppSettings.isAnimOpen() state set at setup; onDestroy removes it.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.util.AnimationListener;

class AnimationStateHandler
	implements AnimationListener
{
	final AttentionDetailFragment fragment;

	AnimationStateHandler(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onStopAnimation()
	{
		this.fragment.mFishAnimView.setClickable(false);
		this.fragment.mFishAnimView.setFocusableInTouchMode(false);
		this.fragment.mFishAnimView.setFocusable(false);
	}

	public void onStartAnimation()
	{
		this.fragment.mFishAnimView.setClickable(true);
		this.fragment.mFishAnimView.setFocusableInTouchMode(true);
		this.fragment.mFishAnimView.setFocusable(true);
	}
}
