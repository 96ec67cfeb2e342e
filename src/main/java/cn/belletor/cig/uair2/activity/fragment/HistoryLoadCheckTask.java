/*
 * Runs after history loading. It dismisses the progress dialog. If no history bitmap is non-null,
 * it reports failure, resets the task counter and stops playback. Otherwise it sends message 600
 * to the fragment's handler.
 */
package cn.belletor.cig.uair2.activity.fragment;

class HistoryLoadCheckTask implements Runnable {
    final AirMapFragment fragment;

    HistoryLoadCheckTask(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {

        fragment.dismissProgressDialog();

        // An empty list also counts as all-null, so it is reported as a failure too.
        boolean isAllNull = true;
        for (int i = 0; i < fragment.historyBitmaps.size(); i++) {
            if (fragment.historyBitmaps.get(i) != null) {
                isAllNull = false;
            }
        }
        if (isAllNull) {
            fragment.showMsgToast("获取数据失败");
		/* 获取数据失败把taskDoneCount恢复成0 */
            fragment.mTaskDoneCount = 0;
            fragment.stopPlay();
            return;
        }

        fragment.mHandler.sendEmptyMessage(600);
    }

}
