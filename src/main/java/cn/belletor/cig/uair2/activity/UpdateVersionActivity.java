package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;

/**
 * 发现新版本: 显示版本号, 大小和更新说明; 立即更新交给系统按下载地址下载安装包.
 */
public class UpdateVersionActivity extends Activity {
	public static final String KEY_VERSION = "version";
	public static final String KEY_URL = "url";
	public static final String KEY_ISMUSTUPDATE = "is_must_update";
	public static final String KEY_PROMPT = "prompt";
	public static final String KEY_SIZE = "size";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_version);
		final Intent intent = getIntent();
		String size = intent.getStringExtra(KEY_SIZE);
		((TextView) findViewById(R.id.update_version_title)).setText("发现新版本 "
				+ intent.getStringExtra(KEY_VERSION) + (size != null ? " (" + size + ")" : ""));
		((TextView) findViewById(R.id.update_version_prompt)).setText(intent.getStringExtra(KEY_PROMPT));
		Button ok = (Button) findViewById(R.id.update_version_ok);
		ok.setText("立即更新");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 装好新版本后的第一次检查显示更新成功.
				AppSettings.setNewUpdate(true);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra(KEY_URL))));
				finish();
			}
		});
		Button cancel = (Button) findViewById(R.id.update_version_cancel);
		// 强制更新时不能跳过.
		if (intent.getBooleanExtra(KEY_ISMUSTUPDATE, false)) {
			cancel.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
