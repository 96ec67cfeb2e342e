/*
 * Click handler on the fish view that reports this page's area id to the animation listener when
 * one is set.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;

class FishClickListener
	implements View.OnClickListener
{
	final AttentionDetailFragment fragment;

	FishClickListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (this.fragment.mOnAnimListener != null)
			this.fragment.mOnAnimListener.onFishClick(this.fragment.mAreaId);
	}
}
