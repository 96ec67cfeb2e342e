/*
 * Refresh helper installed by initRefreshView that sets the header text for each state code and
 * turns a refresh into message 1 for the fragment's handler.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

import com.wangjie.refreshableview.a.a_2;

class RefreshStateListener
	implements a_2
{
	final AttentionDetailFragment fragment;

	RefreshStateListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public boolean onInitRefreshHeight(int height)
	{
		return false;
	}

	public void onRefreshStateChanged(View view, int state)
	{
		TextView headText = (TextView)view.findViewById(R.id.refresh_head_tv);
		switch (state) {
			case 33:
				headText.setText("正常状态");
				break;
			case 34:
				headText.setText("往下拉可以刷新");

				break;
			case 35:
				headText.setText("放手可以刷新");
				// This message carries no area data, so MessageHandler's area check stops it.
				this.fragment.mHandler.sendMessage(this.fragment.mHandler.obtainMessage(1));

				break;
			case 36:
				headText.setText("正在刷新");
				// Sends message 1 with area data only while no refresh is running, since message 1
				// sets isRefresh; the sun view is first redrawn for the current time.
				if (!this.fragment.isRefresh) {
					this.fragment.sunviewgroup.refreshForCurrentTime();
					Message msg = this.fragment.editMessage(1);
					this.fragment.mHandler.sendMessage(msg);
				}
			default:
			break;
		}
	}

	public View onInitRefreshHeaderView() {
		return null;
	}
}
