/*
 * Click handler on the warning icon that opens EarlyWarnDialogActivity with the fragment's current
 * warning as the "earlywarning" extra. It does nothing while the warning text view is empty.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.Intent;
import android.view.View;

import cn.belletor.cig.uair2.activity.EarlyWarnDialogActivity;

class EarlyWarningIconClickListener
	implements View.OnClickListener
{
	final AttentionDetailFragment fragment;

	EarlyWarningIconClickListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (this.fragment.mEarlyWarningContentText.getText().length() > 0)
		{
			Intent mIntent = new Intent(this.fragment.getActivity(), EarlyWarnDialogActivity.class);
			mIntent.putExtra("earlywarning", this.fragment.mEarlyWaringInfo);
			this.fragment.startActivity(mIntent);
		}
	}
}
