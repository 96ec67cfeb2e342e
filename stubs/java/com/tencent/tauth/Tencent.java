// Stand-in for the Tencent QQ SDK, written for this app: there is no QQ app to share through.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** With no QQ app to hand the share to, the listener hears onError at once. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(null));
	}

	/** No QQ screen is ever started, so no result is for this SDK. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
