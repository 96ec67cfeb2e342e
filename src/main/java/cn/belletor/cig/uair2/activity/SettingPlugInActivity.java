/*
 * Hosts the three plug-in pages in one container and shows only the page whose tab is checked, so
 * a hidden page keeps its state. After the activity is recreated, the pages are found again by tag
 * instead of being added a second time. Results from started activities go to every page. While
 * the screen is resumed it also turns install broadcasts into installs.
 */
package cn.belletor.cig.uair2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.activity.fragment.PlugInDownLoadFragment;
import cn.belletor.cig.uair2.activity.fragment.PlugInFragment;
import cn.belletor.cig.uair2.activity.fragment.PlugInSettingFragment;
import cn.belletor.cig.uair2.view.ChooseSettingDialog;
import cn.belletor.cig.uair2.view.OnItemClickListener;
import cn.belletor.cig.uair2.view.TextONOFFItemView;

import net.iaf.framework.app.BaseFragmentActivity;

/**
 * 插件设置: 三个标签分别是服务器上的插件(PlugInFragment), 已下载的插件(PlugInDownLoadFragment)和背景设置(PlugInSettingFragment).
 */
public class SettingPlugInActivity extends BaseFragmentActivity implements OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Indexed by tab: 0 server list, 1 downloaded, 2 background setting. onCheckedChanged depends
	 * on this order.
	 */
	private Fragment[] mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_plug_in);
		((TextView) findViewById(R.id.setting_head_view_title)).setText("插件");
		((LinearLayout) findViewById(R.id.setting_head_view_left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 三页同时存在: 列表页的下载在切换标签时继续, 下载完成的消息也能送到已下载页.
		mFragments = new Fragment[] { PlugInFragment.getInstance(0), PlugInDownLoadFragment.getInstance(1),
				PlugInSettingFragment.getInstance() };
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// After recreation the fragment manager already holds the pages under these tags.
			// Reusing them, and dropping the fresh instances, keeps each page from appearing twice
			// in the container.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("plug_in_" + i);
			if (restored != null) {
				mFragments[i] = restored;
			} else {
				transaction.add(R.id.plug_in_content, mFragments[i], "plug_in_" + i);
			}
		}
		transaction.commit();
		RadioGroup tabs = (RadioGroup) findViewById(R.id.plug_in_tabs);
		// The listener is attached before check(), so a selection change made by check() reaches
		// onCheckedChanged.
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.plug_in_tab_all);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the download or setting tab maps to page 0. For example,
		// plug_in_tab_setting gives 2, so pages 0 and 1 are hidden and page 2 is shown.
		int index = checkedId == R.id.plug_in_tab_download ? 1 : checkedId == R.id.plug_in_tab_setting ? 2 : 0;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index) {
				transaction.show(mFragments[i]);
			} else {
				transaction.hide(mFragments[i]);
			}
		}
		transaction.commit();
	}

	/**
	 * 两个列表用本页的startActivityForResult打开详情页, 详情页返回的结果("plugin")交给它们.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every page receives every result, so a page can get results for requests another page
		// made.
		for (Fragment fragment : mFragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 列表中的"安装"按钮发出的安装请求; 详情页在上面时由详情页自己的BootReceiver处理, 所以只在本页显示时注册.
	 */
	private final BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PluginDetailActivity.installAPK(intent.getStringExtra("filename"));
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister call in onPause, so the receiver is active only while this
		// screen is resumed.
		registerReceiver(mInstallReceiver, new IntentFilter("android.plugin.action.INSTALL_SKIN_APK"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mInstallReceiver);
	}

	/**
	 * 背景设置: 选择"使用背景"或"完全透明", 确定后保存(AppSettings.setPluginBg)并让小部件重画.
	 */
	@Override
	public void doClick(final TextONOFFItemView view) {
		final ChooseSettingDialog dialog = new ChooseSettingDialog(this);
		// A one-element array lets the anonymous listeners change the choice. It starts from the
		// saved setting.
		final boolean[] pluginBg = { AppSettings.isPluginBg() };
		dialog.setLabels(new String[] { "使用背景", "完全透明" });
		dialog.setTitle("背景设置");
		dialog.selectOptionByFlag(pluginBg[0]);
		dialog.setOnOptionChangedListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the dialog_tts_1 option means use the background; any other checked id
				// means fully transparent.
				pluginBg[0] = checkedId == R.id.dialog_tts_1;
			}
		});
		dialog.setActionButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written only on confirm. Closing the dialog any other way leaves both the
				// setting and the item text unchanged.
				AppSettings.setPluginBg(pluginBg[0]);
				view.setContentsamllsubText(pluginBg[0] ? "使用背景" : "完全透明");
				sendBroadcast(new Intent("android.appwidget.action.UPDATE_WIDGET_SKIN"));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
