/*
 * Handles the reply to a like request for one grid row. On success it adds one to that entry's
 * like count, saves it and writes the new count straight into the row's visible cell; any failure
 * shows a toast.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;

import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.entity.PluginPraiseEntity;

import net.iaf.framework.async.AsyncCallback;
import net.iaf.framework.exception.IException;

class UpdateViewAsyncCallbackPraise implements AsyncCallback<PluginPraiseEntity> {

    final PlugInDownLoadFragment fragment;
    int index = 0;

    public UpdateViewAsyncCallbackPraise(PlugInDownLoadFragment downLoadFragment, int idx) {
        fragment = downLoadFragment;
        index = idx;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(PluginPraiseEntity result) {
        if (result != null) {
            if (result.isIsSuccess()) {
                int first = fragment.mPlugInGridView.getFirstVisiblePosition();
                // Grid children are only the visible cells, so the child index is the position
                // minus the first visible one; for example, position 7 with first visible 4 gives
                // child 3. If the row is off screen, nothing is updated or saved.
                int pos = index - first;
                View v = fragment.mPlugInGridView.getChildAt(pos);

                if (pos >= 0 && v != null && index < fragment.mPlugInInfos.size()) {
                    PlugInInfo info = fragment.mPlugInInfos.get(index);
                    info.setLikeCount(info.getLikeCount() + 1);

                    fragment.mPlugInDBController.savePlugin(info);

                    Holder holder = (Holder) v.getTag();
                    holder.mCount.setText("" + info.getLikeCount());
                }
            } else {
                fragment.showMsgToast("点赞失败!");
            }
        } else {
            fragment.showMsgToast("点赞失败!");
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
