// Stand-in for the Tencent QQ SDK's error report, written for this app.
package com.tencent.tauth;

public class UiError {
	/** More about the error; null when there is nothing more to say. */
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
