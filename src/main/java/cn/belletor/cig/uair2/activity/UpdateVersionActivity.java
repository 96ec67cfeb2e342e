/*
 * Shows an update offer built from the intent extras and downloads the package when the user
 * confirms, with progress shown on the button. SingleDownloadManager reports through the Handler:
 * state 3 installs the file and closes the screen, state 1 re-enables the button for another try,
 * and other messages update the percentage.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.DownloadFile;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.SingleDownloadManager;
import cn.belletor.cig.uair2.app.AppSettings;

/**
 * 发现新版本: 显示版本号, 大小和更新说明; 立即更新从服务器下载安装包, 再交给系统安装.
 */
public class UpdateVersionActivity extends Activity {
	/**
	 * UpdateVersionSuccessActivity reads the version and prompt under these same keys.
	 */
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
		// A missing size leaves the parentheses out of the title.
		String size = intent.getStringExtra(KEY_SIZE);
		((TextView) findViewById(R.id.update_version_title)).setText("发现新版本 "
				+ intent.getStringExtra(KEY_VERSION) + (size != null ? " (" + size + ")" : ""));
		((TextView) findViewById(R.id.update_version_prompt)).setText(intent.getStringExtra(KEY_PROMPT));
		final Button ok = (Button) findViewById(R.id.update_version_ok);
		ok.setText("立即更新");
		final SingleDownloadManager downloader = new SingleDownloadManager();
		// 下载进度显示在按钮上; 下完后交给系统安装.
		downloader.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DownloadFile file = (DownloadFile) msg.obj;
				if (file.downloadState == 3) {
					// 装好新版本后的第一次检查显示更新成功.
					AppSettings.setNewUpdate(true);
					// The file name is the pluginId set in onClick plus ".apk", that is "uair2-" +
					// version + ".apk".
					PluginDetailActivity.installAPK(file.pluginId + ".apk");
					finish();
				} else if (file.downloadState == 1) {
					Toast.makeText(UpdateVersionActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
					ok.setText("立即更新");
					ok.setEnabled(true);
				} else if (file.totalSize > 0) {
					// 100L makes the product a long, so large files don't overflow int. For
					// example, 2,500,000 of 10,000,000 bytes shows 25%. The totalSize check above
					// keeps this from dividing by zero.
					ok.setText("下载中 " + (int) (file.downloadSize * 100L / file.totalSize) + "%");
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled until a failure so that a second tap cannot start another download.
				ok.setEnabled(false);
				DownloadFile file = new DownloadFile();
				file.downloadurl = intent.getStringExtra(KEY_URL);
				file.path = NumberParser.getDownloadDir(UpdateVersionActivity.this);
				file.pluginId = "uair2-" + intent.getStringExtra(KEY_VERSION);
				downloader.startDownload(file);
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
