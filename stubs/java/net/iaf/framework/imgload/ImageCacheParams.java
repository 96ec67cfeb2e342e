// Stand-in for the app framework's image loader (net.iaf.framework), written for this app.
package net.iaf.framework.imgload;

import android.content.Context;

import java.io.File;

/** Where an ImageFetcher keeps its images: a folder of the app's cache dir and a memory share. */
public class ImageCacheParams {
	final File diskCacheDir;
	int memCacheSizeKb = 1024;

	public ImageCacheParams(Context context, String uniqueName) {
		diskCacheDir = new File(context.getCacheDir(), uniqueName);
	}

	/** Memory cache size as a share of the app's maximum memory. */
	public void setMemCacheSizePercent(Context context, float percent) {
		memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}
