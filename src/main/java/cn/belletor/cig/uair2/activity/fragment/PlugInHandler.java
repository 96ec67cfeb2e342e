package cn.belletor.cig.uair2.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.belletor.cig.uair2.service2.PlugInStore;
import cn.belletor.cig.uair2.entity.DownloadFile;
import cn.belletor.cig.uair2.entity.PlugInInfo;

/**
 * Applies download progress messages to the matching list entry and row.
 */
class PlugInHandler extends Handler {
    final PlugInFragment fragment;

    PlugInHandler(PlugInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.mPlugInInfos.size() == 0)
            return;

        DownloadFile downLoadFile = (DownloadFile) msg.obj;

        // downloadID is the list position recorded when the download was started in PlugINAdapter.
        // Entries before it leave the list when their own downloads finish, so the entry is looked
        // for from that position back.
        int  index = Math.min(downLoadFile.downloadID, fragment.mPlugInInfos.size() - 1);
        while (index > 0 && !fragment.mPlugInInfos.get(index).getPluginID().equals(downLoadFile.pluginId)) index--;
        
        PlugInInfo info = fragment.mPlugInInfos.get(index);
        // The plugin ID check skips the message when the plugin is no longer in the list.
        if (info.getPluginID().equals(downLoadFile.pluginId)) {
            info.setTotalsize(downLoadFile.totalSize);
            info.setDownloadState(downLoadFile.downloadState);
            info.setDownloadsize(downLoadFile.downloadSize);
            // State 4 only updates the stored sizes and state. The row is not redrawn.
            if (downLoadFile.downloadState != 4) {
                // State 3 means finished. The entry becomes "downloaded, needs install" (1) and is
                // saved. updateView then shows the toast and removes it from the list.
                if (downLoadFile.downloadState == 3) {
                    info.setInstall(1);
                    info.setLoading(false);
                    PlugInStore store = new PlugInStore();
                    store.savePlugin(info);
                    Log.i("PlugIn", "Save: " + info.getPluginName() + " Loading: " + info.getLoading());
                }
                // State 1 means failed. The entry is reset to "not downloaded" with zero sizes, so
                // the button offers the download again.
                if (downLoadFile.downloadState == 1) {
                    info.setTotalsize(0);
                    info.setDownloadState(downLoadFile.downloadState);
                    info.setDownloadsize(0);
                    info.setLoading(false);
                    info.setInstall(0);
                    fragment.showMsgToast("下载失败!");
                }

                fragment.updateView(index);
            }
        }

    }
}
