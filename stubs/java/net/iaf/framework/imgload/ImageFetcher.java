// Stand-in for the app framework's image loader (net.iaf.framework), written for this app.
package net.iaf.framework.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;

/**
 * Loads a bitmap by URL off the main thread: from memory, else from the disk cache, else
 * downloaded into the disk cache; decoded to about imageSize pixels and set on the ImageView
 * on the main thread, unless the view was given another URL since.
 */
public class ImageFetcher {
	private final int imageSize;
	private final WeakHashMap<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private File diskCacheDir;
	private LruCache<String, Bitmap> memCache;
	private boolean fadeIn = true;

	public ImageFetcher(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	public void addImageCache(ImageCacheParams params) {
		diskCacheDir = params.diskCacheDir;
		memCache = new LruCache<String, Bitmap>(params.memCacheSizeKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/** Needs addImageCache first. The last argument is always true at the callers and changes nothing here. */
	public void loadImage(final String url, final ImageView imageView, boolean flag) {
		Bitmap cached = memCache.get(url);
		if (cached != null) {
			wanted.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		wanted.put(imageView, url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return fetch(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				memCache.put(url, bitmap);
				if (url.equals(wanted.get(imageView))) {
					wanted.remove(imageView);
					imageView.setImageBitmap(bitmap);
					if (fadeIn) {
						imageView.setAlpha(0f);
						imageView.animate().alpha(1f);
					}
				}
			}
		}.execute();
	}

	/** Images reach the disk as they are fetched, so there is nothing left to write. */
	public void flushCache() {
	}

	/** Drops the images held in memory; the disk cache stays. */
	public void closeCache() {
		memCache.evictAll();
		wanted.clear();
	}

	private Bitmap fetch(String url) {
		File file = new File(diskCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		try {
			if (!file.exists()) {
				diskCacheDir.mkdirs();
				File tmp = new File(file.getPath() + ".tmp");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
				} finally {
					conn.disconnect();
				}
				tmp.renameTo(file);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(file, options);
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= imageSize
					&& options.outHeight / (options.inSampleSize * 2) >= imageSize) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decode(file, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
