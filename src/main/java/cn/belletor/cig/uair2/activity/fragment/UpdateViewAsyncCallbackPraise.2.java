package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;
import android.view.View;

import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.entity.PluginPraiseEntity;

import net.iaf.framework.task.AsyncCallback;
import net.iaf.framework.exception.IException;

/**
 * Handles the result of a like request for the entry at index.
 */
class UpdateViewAsyncCallbackPraise implements AsyncCallback<PluginPraiseEntity> {
    int index = 0;
    final PlugInFragment fragment;

    public UpdateViewAsyncCallbackPraise(PlugInFragment fragment, int index) {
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
    public void onPostExecute(PluginPraiseEntity result) {
        if (result != null) {
            if (result.isIsSuccess()) {
                int visablepos = fragment.mPlugInGridView.getFirstVisiblePosition();
                int offset = index - visablepos;
                View view = fragment.mPlugInGridView.getChildAt(offset);

                // The count is only changed when the row is on screen. An off-screen like succeeds
                // on the server but is not counted locally.
                if (offset < 0 || view == null)
                    return;
                PlugInInfo info = fragment.mPlugInInfos.get(index);
                // The count is incremented locally instead of being refetched. For example, 5
                // becomes 6. Only this row's text is updated, with no adapter refresh.
                info.setLikeCount(info.getLikeCount() + 1);
                fragment.mPlugInDBController.savePlugin(info);
                Log.i("PlugIn", "Save: " + info.getPluginName() + " Loading: " + info.getLoading());
                Holder holder = (Holder) view.getTag();
                holder.mCount.setText(info.getLikeCount() + "");
            } else {
                fragment.showMsgToast("点赞失败!");
            }
        } else {
            // A null result is reported the same way as a rejected like.
            fragment.showMsgToast("点赞失败!");
        }
    }

    @Override
    public void onPreExecute() {
    }

}
