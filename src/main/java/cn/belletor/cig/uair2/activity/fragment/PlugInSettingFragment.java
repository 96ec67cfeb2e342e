package cn.belletor.cig.uair2.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.view.TextONOFFItemView;

import net.iaf.framework.app.BaseFragment;

/**
 * Settings page for the plug-in. It shows the current background mode; a click on the row goes to the
 * host activity (SettingPlugInActivity.doClick), which changes it.
 */
public class PlugInSettingFragment extends BaseFragment {

	private TextONOFFItemView mTextONOFFItemView;

	public static PlugInSettingFragment getInstance() {
		PlugInSettingFragment fragment = new PlugInSettingFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_plug_in_setting_view, null);
		mTextONOFFItemView = (TextONOFFItemView) v.findViewById(R.id.plug_in_setting_bg);
		mTextONOFFItemView.showBottomLine();
		
		// The subtitle is read from AppSettings.isPluginBg() when the view is built; afterwards the
		// host's doClick sets it.
		if(AppSettings.isPluginBg()){
			mTextONOFFItemView.setContentsamllsubText("使用背景");
		}else{
			mTextONOFFItemView.setContentsamllsubText("完全透明");
		}
		
		return v;
	}
}
