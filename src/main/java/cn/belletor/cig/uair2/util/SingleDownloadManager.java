/*
 * Per-instance download manager that runs each download on a new thread and keeps a reference to
 * the latest SingleDownloadTask only. Entries live in a SparseArray keyed by downloadID, which the
 * task reads and removes. Progress goes to the instance handler, which must be set before
 * startDownload.
 */
package cn.belletor.cig.uair2.util;

import android.os.Handler;
import android.util.SparseArray;

import cn.belletor.cig.uair2.entity.DownloadFile;

public class SingleDownloadManager {
    private static final Object lock = new Object();
    Handler handler;
    SparseArray<DownloadFile> downloads = new SparseArray();
    SingleDownloadTask task;

    public SingleDownloadManager() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startDownload(DownloadFile downloadFile) {
        this.downloads.put(downloadFile.downloadID, downloadFile);
        // Overwrites any earlier task reference. isDownloading and cancelAll then see only this
        // newest task, even while an older thread is still running.
        this.task = new SingleDownloadTask(this, downloadFile.downloadID);
        new Thread(this.task).start();
    }

    public boolean isDownloading() {
        if (this.task != null) {
            return this.task.isRunning();
        }
        return false;
    }

    public void cancelAll() {
        if (this.task != null) {
            this.task.stop();
        }
        deleteUnfinished();
    }

    public void deleteUnfinished() {
        if (this.downloads != null) {
            int count = this.downloads.size();
            for (int i = 0; i < count; i++) {
                DownloadFile downloadFile = (DownloadFile) this.downloads.get(this.downloads.keyAt(i));
                if (downloadFile != null && downloadFile.downloadState != 3) {
                    NumberParser.deleteFile(downloadFile.path + "/" + downloadFile.pluginId + ".apk");
                }
            }
            this.downloads.clear();
        }
    }
}
