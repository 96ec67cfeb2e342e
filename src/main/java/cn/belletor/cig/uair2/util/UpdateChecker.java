/*
 * Holds the state for one version check: the context, a loading dialog, and the message dialog
 * that UpdateCallback and its click listeners share.
 */
package cn.belletor.cig.uair2.util;

import android.content.Context;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.service2.VersionController;
import cn.belletor.cig.uair2.view.CommonDialog;
import cn.belletor.cig.uair2.view.LoadingDialog;

public class UpdateChecker {
	CommonDialog messageDialog;
	VersionController versionService;
	Context context;
	LoadingDialog loadingDialog;
	boolean showLoading;

	public UpdateChecker(Context context, boolean isShowLoading) {
		this.context = context;
		showLoading = isShowLoading;
		versionService = new VersionController();
		loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
		loadingDialog.setMessage("正在检测新版本");

	}

	/**
	 * When showLoading is set, the loading dialog appears before the request, and UpdateCallback
	 * hides it on a result or an error.
	 */
	public void checkUpdate(){
		if(showLoading){
			loadingDialog.show();
		}
		versionService.checkVersion(new UpdateCallback(this));
	}
}
