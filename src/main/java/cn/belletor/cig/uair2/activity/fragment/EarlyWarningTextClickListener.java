/*
 * Click handler on the warning text that opens EarlyWarnDialogActivity with the current warning as
 * the "earlywarning" extra. It does nothing while that text view holds no text.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.Intent;
import android.view.View;

import cn.belletor.cig.uair2.activity.EarlyWarnDialogActivity;

class EarlyWarningTextClickListener
	implements View.OnClickListener
{
	final AttentionDetailFragment fragment;

	EarlyWarningTextClickListener(AttentionDetailFragment fragment){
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
