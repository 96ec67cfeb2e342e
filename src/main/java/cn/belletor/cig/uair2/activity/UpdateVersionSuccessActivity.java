/*
 * Reuses the update layout to confirm an installed update: version and prompt come from the
 * extras, the cancel button is hidden, and the only button closes the screen.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

/**
 * 更新完成后第一次检查版本时显示: 当前版本号和这次更新的内容.
 */
public class UpdateVersionSuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_version);
		((TextView) findViewById(R.id.update_version_title)).setText("已更新到 "
				+ getIntent().getStringExtra(UpdateVersionActivity.KEY_VERSION));
		((TextView) findViewById(R.id.update_version_prompt)).setText(getIntent().getStringExtra(
				UpdateVersionActivity.KEY_PROMPT));
		// There is nothing to decline here, so only the close button stays.
		findViewById(R.id.update_version_cancel).setVisibility(View.GONE);
		Button ok = (Button) findViewById(R.id.update_version_ok);
		ok.setText("知道了");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
