/*
 * Handles the server's reply listing all plugins. On success it appends one fixed extra entry and
 * works out each entry's install state from the device and the downloaded-apk list. It stores
 * entries whose ID is not yet in the local store, rebuilds the fragment's list through resetData
 * and refreshes the grid. Failures only log or show a network toast.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.PlugInEntity;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;

import net.iaf.framework.async.AsyncCallback;
import net.iaf.framework.exception.IException;

class GetAllPluginAsyncCallback implements AsyncCallback<PlugInEntity> {
    final PlugInDownLoadFragment fragment;

    GetAllPluginAsyncCallback(PlugInDownLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        Log.i(PlugInDownLoadFragment.TAG, "onPreExecute");

    }

    @Override
    public void onPostExecute(PlugInEntity result) {
        if (result != null && result.isSuccess()) {
            ArrayList<PlugInInfo> tmpinfo = result.getEntities();

            // A fixed entry is added to every successful reply, so it goes through the same state
            // check and store step as the server's entries.
            PlugInInfo info3 = new PlugInInfo();
            info3.setApkPackageName("cn.belletor.cig.uair2.poem");
            info3.setPluginID("app-release");
            info3.setPluginName("秋叶");
            tmpinfo.add(info3);


            int plugin_size = tmpinfo.size();
            String currentskinname = AppSettings.getCurrentSkinPackageName();

            for (int i = 0; i < plugin_size; i++) {
                PlugInInfo pluginInf = tmpinfo.get(i);
                String pluginApkPackageName = pluginInf.getApkPackageName();
                String apkfilename = pluginInf.getPluginID() + ".apk";

                // States match the adapter's button labels: 273 is installed and current skin, 17
                // is installed but not current, 1 means the apk is already downloaded, and 0
                // covers the rest. For example, an installed package other than the current skin
                // gets 17.
                if (NumberParser.isPackageInstalled(fragment.mContext, pluginApkPackageName)) {
                    if (currentskinname.equals(pluginApkPackageName))
                        pluginInf.setInstall(273);
                    else
                        pluginInf.setInstall(17);
                } else if (fragment.mDownLoadapkName.contains(apkfilename))
                    pluginInf.setInstall(1);
                else {
                    pluginInf.setInstall(0);
                }

                // Only IDs missing from the store are saved; an existing record is left as it is
                // by this call.
                if (fragment.mPlugInDBController.findPlugin(pluginInf.getPluginID()) == null)
                    fragment.mPlugInDBController.savePlugin(pluginInf);
                // resetData clears the fragment list and reloads it from the store, so the grid
                // shows stored entries rather than this reply directly.
                fragment.resetData();
            }

            fragment.mPlugInAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled() {
        Log.i(PlugInDownLoadFragment.TAG, "onCancelled");
    }

    @Override
    public void onException(IException e) {
        fragment.showMsgToast("网络连接失败！");
    }

}
