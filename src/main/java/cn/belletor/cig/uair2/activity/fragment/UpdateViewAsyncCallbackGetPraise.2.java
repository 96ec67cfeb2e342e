package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;

import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.entity.PluginGetPraiseEntity;
import cn.belletor.cig.uair2.entity.PluginGetPraiseInfo;

import net.iaf.framework.task.AsyncCallback;
import net.iaf.framework.exception.IException;

/**
 * Copies the server's like count into the entry at index and saves it.
 */
class UpdateViewAsyncCallbackGetPraise implements AsyncCallback<PluginGetPraiseEntity> {
    int index = 0;
    final PlugInFragment fragment;

    public UpdateViewAsyncCallbackGetPraise(PlugInFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onException(IException e) {
        fragment.showMsgToast("网络连接失败!");
    }

    @Override
    public void onPostExecute(PluginGetPraiseEntity result) {
        Log.i("tagg", "index" + index);
        if (result != null) {
            if (result.isIsSuccess()) {
                PluginGetPraiseInfo info = result.getEntity();
                if (info != null) {
                    // The list may have shrunk or been cleared since the request, so the index is
                    // checked first.
                    if (index < fragment.mPlugInInfos.size()) {
                        fragment.mPlugInInfos.get(index).setLikeCount(info.getLikeCount());
                        fragment.mPlugInDBController.savePlugin(fragment.mPlugInInfos.get(index));

                    }
                }
                // Notifies the whole adapter even when the entity is null.
                fragment.mPlugInAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPreExecute() {
    }

}
