package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.PlugInEntity;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;

import net.iaf.framework.task.AsyncCallback;
import net.iaf.framework.exception.IException;

/**
 * Receives the plugin list from the server and appends the entries still worth offering. A null or
 * unsuccessful result leaves the list unchanged.
 */
class GetAllPluginAsyncCallback implements AsyncCallback<PlugInEntity> {
    final PlugInFragment fragment;

    GetAllPluginAsyncCallback(PlugInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        Log.i("PlugInFragment", "onCancelled");
    }

    @Override
    public void onException(IException e) {
        fragment.showMsgToast("网络连接失败！");
    }

    @Override
    public void onPostExecute(PlugInEntity result) {
        if (result != null) {
            Log.i("PlugInFragment", "result not null");
            if (result.isSuccess()) {
                ArrayList<PlugInInfo> plugIns = result.getEntities();
                AppSettings.getCurrentSkinPackageName();
                for (PlugInInfo info : plugIns) {
                    String packageName = info.getApkPackageName();
                    String pluginId = info.getPluginID();
                    // 只保留未安装且未下载的插件
                    if (!NumberParser.isInstalled(fragment.mContext, packageName)
                            && !fragment.mDownLoadapkName.contains(pluginId + ".apk")) {
                        // The server state is overwritten with 0 ("not downloaded"), so these
                        // cells show the download button.
                        info.setInstall(0);
                        fragment.mPlugInInfos.add(info);
                    }

                }
                fragment.mPlugInAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onPreExecute() {
        Log.i("PlugInFragment", "onPreExecute");
    }

}
