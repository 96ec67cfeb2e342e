/*
 * Receives one entry's like count from the server and writes it into the fragment's list at the
 * index given at creation. It then saves that entry to the store and refreshes the grid.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.PluginGetPraiseEntity;
import cn.belletor.cig.uair2.entity.PluginGetPraiseInfo;

import net.iaf.framework.async.AsyncCallback;
import net.iaf.framework.exception.IException;

class UpdateViewAsyncCallbackGetPraise implements AsyncCallback<PluginGetPraiseEntity> {

    final PlugInDownLoadFragment fragment;
    int index = 0;

    public UpdateViewAsyncCallbackGetPraise(PlugInDownLoadFragment downLoadFragment, int idx) {
        index = idx;
        fragment = downLoadFragment;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(PluginGetPraiseEntity result) {
        if (result != null && result.isIsSuccess()) {
            PluginGetPraiseInfo info = result.getEntity();

            // The index is checked against the current size because resetData may have rebuilt the
            // list before the reply arrives; a null entity skips the write, but the grid is still
            // refreshed.
            if (info != null && index < fragment.mPlugInInfos.size()) {
                fragment.mPlugInInfos.get(index).setLikeCount(info.getLikeCount());
                fragment.mPlugInDBController.savePlugin(fragment.mPlugInInfos.get(index));
            }

            fragment.mPlugInAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onException(IException e) {
        fragment.showMsgToast("网络连接失败!");
    }
}
