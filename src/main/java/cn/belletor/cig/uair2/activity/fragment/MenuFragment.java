/*
 * Shows a menu of six rows, each of which opens its own activity. onCreateView stores the host
 * activity, finds the rows and registers this fragment as their click listener. onClick then maps
 * the tapped row's id to the activity it starts. onResume and onPause call b_2.a and b_2.b with
 * the page name "Settings".
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.AboutActivity;
import cn.belletor.cig.uair2.activity.BaseSettingActivity;
import cn.belletor.cig.uair2.activity.FeedbackActivity;
import cn.belletor.cig.uair2.activity.SettingMoreActivity;
import cn.belletor.cig.uair2.activity.SettingNotificationActivity;
import cn.belletor.cig.uair2.activity.SettingPlugInActivity;

import com.a.a.b_2;

/**
 * 更多界面
 *
 */
public class MenuFragment extends Fragment implements View.OnClickListener{

	/**
	 * Captured in onCreateView and used both to build each Intent and to start it.
	 */
	private Activity mActivity;
	private View mLayoutFour;
	private View mLayoutFive;
	private View mLayoutOne;
	private View mLayoutTwo;
	private View mLayoutThree;
	private View mLayoutSix;

	/**
	 * The same name is passed to both b_2 calls, so the resume and pause calls pair up.
	 */
	private static final String mPageName = "Settings";

	/**
	 * Must run after initView, because it uses the views found there.
	 */
	private void initListener() {
		mLayoutOne.setOnClickListener(this);
		mLayoutTwo.setOnClickListener(this);
		mLayoutThree.setOnClickListener(this);
		mLayoutFour.setOnClickListener(this);
		mLayoutFive.setOnClickListener(this);
		mLayoutSix.setOnClickListener(this);
	}

	private void initView(View v) {
		mLayoutOne = v.findViewById(R.id.one);
		mLayoutTwo = v.findViewById(R.id.two);
		mLayoutThree = v.findViewById(R.id.three);
		mLayoutFour = v.findViewById(R.id.four);
		mLayoutFive = v.findViewById(R.id.five);
		mLayoutSix = v.findViewById(R.id.six);

	}

	/**
	 * Only the six row ids start an activity; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.one:
            intent = new Intent(mActivity, BaseSettingActivity.class);
            mActivity.startActivity(intent);
			break;

		case R.id.two:
			intent = new Intent(mActivity, SettingNotificationActivity.class);
			mActivity.startActivity(intent);
			break;

		case R.id.three:
			intent = new Intent(mActivity, SettingPlugInActivity.class);
			mActivity.startActivity(intent);
			break;
		case R.id.four:
			intent = new Intent(mActivity, SettingMoreActivity.class);
			mActivity.startActivity(intent);
			break;

		case R.id.five:
			intent = new Intent(mActivity, FeedbackActivity.class);
			mActivity.startActivity(intent);
			break;

		case R.id.six:
			intent = new Intent(mActivity, AboutActivity.class);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs before initListener so the row fields are set before listeners are
		// attached.
		View view=inflater.inflate(R.layout.layout_menu, null);
		mActivity=getActivity();
		initView(view);
		initListener();

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.b(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.a(mPageName);
	}
}
