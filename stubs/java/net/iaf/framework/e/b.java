// Stand-in for the app framework's object store (net.iaf.framework), written for this app.
package net.iaf.framework.e;

import android.content.Context;

import net.iaf.framework.util.SerializeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Serializable objects kept by key, one file per key in the app's files dir. Each read
 * deserializes the file again, so callers get the latest saved value as a fresh copy.
 */
public class b {
	private final File dir;

	private b(Context context) {
		dir = context.getFilesDir();
	}

	public static b a(Context context) {
		return new b(context);
	}

	/** The object saved under the key, or null when none is. */
	public Object a(String key) throws IOException, ClassNotFoundException {
		File file = new File(dir, key);
		synchronized (b.class) {
			if (!file.exists()) {
				return null;
			}
			return SerializeUtil.deserialize(Files.readAllBytes(file.toPath()));
		}
	}

	/** Saves the object under the key; false when it could not be written. */
	public boolean a(Object value, String key) {
		File tmp = new File(dir, key + ".tmp");
		synchronized (b.class) {
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				out.write(SerializeUtil.serialize(value));
			} catch (IOException ex) {
				ex.printStackTrace();
				return false;
			}
			return tmp.renameTo(new File(dir, key));
		}
	}
}
