/*
 * Handles the result of the version check that UpdateChecker.checkUpdate starts, reading and
 * writing the checker's context, dialogs and showLoading flag. onPostExecute passes the entity to
 * handleVersion, and onException only hides the loading dialog. A version the comparison marks as
 * newer opens UpdateVersionActivity. Otherwise a silent check may open
 * UpdateVersionSuccessActivity once, and a visible check shows an up-to-date message dialog whose
 * buttons are the rate and close listeners in this package.
 */
package cn.belletor.cig.uair2.util;

import android.content.Intent;
import android.util.Log;

import cn.belletor.cig.uair2.activity.UpdateVersionActivity;
import cn.belletor.cig.uair2.activity.UpdateVersionSuccessActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.VersionInfo;
import cn.belletor.cig.uair2.entity.VersionUpdateEntity;
import cn.belletor.cig.uair2.view.CommonDialog;

import java.util.ArrayList;

import net.iaf.framework.exception.IException;
import net.iaf.framework.task.TaskCallback;

class UpdateCallback extends TaskCallback {

	final UpdateChecker checker;

	UpdateCallback(UpdateChecker updatechecker) {
		checker = updatechecker;
	}

	public void handleVersion(VersionUpdateEntity versionUpdateEntity) {
		Log.i("UpdateHandler", "onPostExecute");
		// The loading dialog is shown only when showLoading is set, so it is hidden under the same
		// condition.
		if (checker.showLoading) {
			checker.loadingDialog.hide();
		}
		if (versionUpdateEntity != null && versionUpdateEntity.isIsSuccess()) {
			VersionInfo versionInfo = versionUpdateEntity.getEntity();
			if (versionInfo != null) {
				Log.i("UpdateHandler", versionInfo.toString());
				String ver = versionInfo.getVersion();
				// A result of -1 leads to the update screen; any other value is handled as up to
				// date.
				int compareResult = checker.versionService.compareVersion(ver);
				if (compareResult == -1) {
					String url = versionInfo.getApkUrl();
					String size = versionInfo.getApkSize();
					ArrayList<String> desc = versionInfo.getDesc();
					// Numbers each description line and joins them with newlines, e.g. ["Fix",
					// "Speed"] becomes "1.Fix\n2.Speed".
					StringBuffer sb = new StringBuffer();
					int index = 1;
					for (String s : desc) {
						if (index != 1) {
							sb.append("\n");
						}
						sb.append(index + "." + s);
						index++;
					}
					Intent intent = new Intent(checker.context.getApplicationContext(), UpdateVersionActivity.class);
					intent.putExtra(UpdateVersionActivity.KEY_VERSION, ver);
					intent.putExtra(UpdateVersionActivity.KEY_URL, url);
					// Passed as false, so this path offers the update without requiring it.
					intent.putExtra(UpdateVersionActivity.KEY_ISMUSTUPDATE, false);
					intent.putExtra(UpdateVersionActivity.KEY_PROMPT, sb.toString());
					intent.putExtra(UpdateVersionActivity.KEY_SIZE, size);
					checker.context.startActivity(intent);

				} else {
					if (!checker.showLoading) {

						// Only a silent check, with no loading dialog, shows the what's-new
						// screen, and only once, since the flag is cleared before the activity
						// starts.
						if (AppSettings.isNewUpdate()) {
							AppSettings.setNewUpdate(false);
							ArrayList<String> desc = versionInfo.getDesc();
							StringBuffer sb = new StringBuffer();
							int index = 1;
							for (String s : desc) {
								if (index != 1) {
									sb.append("\n");
								}
								sb.append(index + "." + s);
								index++;
							}
							Intent intent = new Intent(checker.context.getApplicationContext(), UpdateVersionSuccessActivity.class);
							intent.putExtra(UpdateVersionActivity.KEY_VERSION, ver);
							intent.putExtra(UpdateVersionActivity.KEY_PROMPT, sb.toString());
							checker.context.startActivity(intent);
						}
					} else {
						// The new dialog is stored on the checker so the rate and close listeners
						// can reach it through handler.checker and dismiss it.
						checker.messageDialog = new CommonDialog(checker.context);
						checker.messageDialog.setTitle("提示信息");
						checker.messageDialog.setContent("您当前是最新版本，无需更新，欢迎去论坛看看！");
						checker.messageDialog.setConfirmButton("给我们评分", new RateAppClickListener(this));
						checker.messageDialog.setCancelButton("关闭", new CloseClickListener(this));
						checker.messageDialog.show();
					}

				}
			} else {
				// With success but no version info, only a visible check tells the user; a silent
				// one does nothing.
				if (checker.showLoading) {
					checker.messageDialog = new CommonDialog(checker.context);
					checker.messageDialog.setTitle("提示信息");
					checker.messageDialog.setContent("您当前是最新版本，无需更新，欢迎去论坛看看！");
					checker.messageDialog.setConfirmButton("给我们评分", new RateAppDialogClickListener(this));
					checker.messageDialog.setCancelButton("关闭", new CloseDialogClickListener(this));
					checker.messageDialog.show();
				}
			}

		}
	}

	public void onCancelled() {
		Log.i("UpdateHandler", "onCancelled");
	}

	public void onException(IException exception) {
		Log.i("UpdateHandler", "onException");

		// On failure the loading dialog is hidden and no message is shown.
		if (checker.showLoading) {
			checker.loadingDialog.hide();
		}
	}

	public void onPostExecute(Object obj) {
		handleVersion((VersionUpdateEntity) obj);
	}

	public void onPreExecute() {
		Log.i("UpdateHandler", "onPreExecute");
	}

}
