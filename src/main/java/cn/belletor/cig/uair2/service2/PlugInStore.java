/*
 * Caches PlugInInfo objects as serialized blobs in the tb_plugin_apk table, keyed by plugin ID.
 * findPlugin and listPlugins deserialize rows back into objects, and savePlugin inserts or
 * replaces a row. syncInstallState drops the row for a plugin whose package is not installed, then
 * re-saves it marked as installed if its APK file has been downloaded. Serialization and database
 * errors are printed and swallowed rather than thrown.
 */
package cn.belletor.cig.uair2.service2;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.belletor.cig.uair2.dao.UairCacheOpenHelper;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;

import net.iaf.framework.db.DbHelper;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.util.SerializeUtil;

/**
 * PlugInInfo存储
 */
public class PlugInStore {

	private DbHelper database = new UairCacheOpenHelper();

	/**
	 * Returns the cached plugin for ID, or null when no row matches, the stored value is null, or
	 * deserialization fails.
	 */
	public PlugInInfo findPlugin(String ID) {
        database.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT value FROM tb_plugin_apk WHERE key=? ", new String[] { ID });

            if (cursor.moveToFirst()) {
                byte[] bytes = cursor.getBlob(0);

                if (bytes != null) {
                    return (PlugInInfo) SerializeUtil.deserialize(bytes);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // This finally block also runs after the return inside the try, so on every path the
            // cursor is closed and the transaction is ended.
            if (null != cursor) {
                cursor.close();
            }
            database.endTransaction();
        }
        return null;
    }

	public ArrayList<PlugInInfo> listPlugins() {
		Cursor cursor = database.rawQuery("SELECT value FROM tb_plugin_apk");

		ArrayList<PlugInInfo> plugins = new ArrayList<PlugInInfo>();

		// Rows with a null blob, or whose blob fails to deserialize, are skipped, so the list can
		// be shorter than the table; an empty table yields an empty list.
		while (cursor.moveToNext()) {
			byte[] bytes = cursor.getBlob(0);

			if (bytes != null) {
				try {
					Object obj = SerializeUtil.deserialize(bytes);
					plugins.add((PlugInInfo) obj);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}

		cursor.close();

		return plugins;
	}

    /**
     * 更新缓存中的插件安装状态
     */
    public void syncInstallState(Context mContext, PlugInInfo targetPlugin) {
        String apkPackageName = targetPlugin.getApkPackageName();
        // The downloaded file name is the plugin ID plus .apk, so ID 42 is looked for as 42.apk.
        String apkFileName = targetPlugin.getPluginID()+".apk";

        ArrayList<String> apkList = NumberParser.getDownloadedApkNames(mContext);
        // Nothing changes when the package is installed; otherwise the cached row is deleted
        // first, so a plugin that is neither installed nor downloaded drops out of the cache.
        if (!NumberParser.isPackageInstalled(mContext, apkPackageName)) {
            try {
                database.execSQL("DELETE FROM tb_plugin_apk where key =?", new Object[] { targetPlugin.getPluginID() });
            } catch (DBException e) {
                e.printStackTrace();
            }

            // 安装包列表中存在该插件
            if (apkList.contains(apkFileName)) {
                // Re-saved with install state 1; because the row was just deleted, savePlugin
                // takes its INSERT branch.
                targetPlugin.setInstall(1);
                savePlugin(targetPlugin);
            }
        }
    }

	
	/**
	 * {@link PlugInInfo} 添加到数据库.
	 */
	public void savePlugin(PlugInInfo plugin) {
        Log.i("tagg","savePlugin");
		if (plugin != null) {
			byte[] bytes = null;
			try {
				// On failure bytes stays null, and the write below still runs with that null
				// value.
				bytes = SerializeUtil.serialize(plugin);
			} catch (Exception e) {
				e.printStackTrace();
			}

			database.beginTransaction();
			String key = plugin.getPluginID();
			Cursor cursor = null;
			try {
				cursor = database.rawQuery("SELECT key FROM tb_plugin_apk WHERE key=? ", new String[] { key });
				// An existing row for this key is updated in place, otherwise a new one is
				// inserted, so saving the same ID twice replaces its value instead of adding a
				// second row.
				if (cursor.moveToFirst()) {
                    Log.i("PlugIn", "LikeCount: "+plugin.getLikeCount());
					database.execSQL("UPDATE tb_plugin_apk SET value=? WHERE key=? ", new Object[] { bytes, key });
				} else {
                    Log.i("tagg","=====================savePlugin");
					database.execSQL("INSERT INTO tb_plugin_apk (key , value) VALUES (?,?);", new Object[] { key, bytes });
				}

				// Reached only when both the lookup and the write succeeded.
				database.setTransactionSuccessful();
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
				database.endTransaction();
			}
		}
	}

}
