package cn.belletor.cig.uair2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.fragment.PlugInDownLoadFragment;
import cn.belletor.cig.uair2.activity.fragment.PlugInFragment;
import cn.belletor.cig.uair2.activity.fragment.PlugInSettingFragment;
import cn.belletor.cig.uair2.view.OnItemClickListener;
import cn.belletor.cig.uair2.view.TextONOFFItemView;

import net.iaf.framework.app.BaseFragmentActivity;

/**
 * 插件设置: 三个标签分别是服务器上的插件(PlugInFragment), 已下载的插件(PlugInDownLoadFragment)和背景设置(PlugInSettingFragment).
 */
public class SettingPlugInActivity extends BaseFragmentActivity implements OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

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
		RadioGroup tabs = (RadioGroup) findViewById(R.id.plug_in_tabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.plug_in_tab_all);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.plug_in_tab_download) {
			fragment = PlugInDownLoadFragment.getInstance(1);
		} else if (checkedId == R.id.plug_in_tab_setting) {
			fragment = PlugInSettingFragment.getInstance();
		} else {
			fragment = PlugInFragment.getInstance(0);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.plug_in_content, fragment).commit();
	}

	/**
	 * 背景设置行只显示当前设置(AppSettings.isPluginBg), 点击不做修改.
	 */
	@Override
	public void doClick(TextONOFFItemView view) {
	}
}
