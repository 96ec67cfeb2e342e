// Stand-in for ShareSDK's one-key share panel, written for this app: it lists only the custom entries.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

/** A share panel whose entries are the custom ones; picking one runs its listener. */
public class OnekeyShare {
	private final ArrayList<String> labels = new ArrayList<String>();
	private final ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
	private String title;

	public void disableSSOWhenAuthorize() {
	}

	/** No platform is listed here, so hidden ones need nothing. */
	public void addHiddenPlatform(String platform) {
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
		labels.add(label);
		listeners.add(listener);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The text and the image go to platforms, which this panel does not list. */
	public void setText(String text) {
	}

	public void setImagePath(String imagePath) {
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listeners.get(which).onClick(((AlertDialog) dialog).getListView());
					}
				}).show();
	}
}
