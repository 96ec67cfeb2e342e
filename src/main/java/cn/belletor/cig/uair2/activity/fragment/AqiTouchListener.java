/*
 * Touch listener on the AQI layout that forwards every touch event to onAQIClick and returns false
 * so the event is not consumed.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class AqiTouchListener
	implements View.OnTouchListener
{
	final AttentionDetailFragment fragment;

	AqiTouchListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		this.fragment.onAQIClick(v);
		return false;
	}
}
