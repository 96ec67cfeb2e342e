/*
 * Receives the broadcast registered in FootmarkFragment.initView and, when the system time has
 * been set, calls the fragment's resetView so the page count and date labels follow the new clock.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.iaf.framework.e.a_2;

class SystemTimeChangeBroadcastReceiver extends BroadcastReceiver{
	final FootmarkFragment footmarkFragment;

	SystemTimeChangeBroadcastReceiver(FootmarkFragment fragment) {
	    super();
	    this.footmarkFragment = fragment;
	  }

	  public void onReceive(Context context, Intent intent)
	  {
	    String action = intent.getAction();
	    a_2.e("SystemTimeChangeBroadcastReceiver:" + action);
	    // This string is the value of Intent.ACTION_TIME_CHANGED, the one action in the registered
	    // filter.
	    if ("android.intent.action.TIME_SET".equals(action))
	      footmarkFragment.resetView();
	  }

}
