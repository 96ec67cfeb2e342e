/*
 * Process-wide coordinator that runs file downloads on a fixed pool of three worker threads.
 * startDownload records each DownloadFile in a SparseArray keyed by downloadID and submits a
 * DownloadTask. The task reads that entry back, posts progress to the instance handler, and
 * removes itself from downloads and tasks when it ends. globalHandler receives only the final
 * completion state, and cancelAll stops every listed task and deletes partial files.
 */
package cn.belletor.cig.uair2.util;

import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import cn.belletor.cig.uair2.entity.DownloadFile;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance;
    private static final Object lock = new Object();
    /**
     * Static. DownloadTask posts the completed state here only when this handler is non-null.
     */
    static Handler globalHandler;
    Handler handler;
    /**
     * Shared with the worker threads, which read and remove entries. Because the key is
     * downloadID, starting a second download with the same ID replaces the earlier entry.
     */
    SparseArray<DownloadFile> downloads = new SparseArray();
    ArrayList<DownloadTask> tasks = new ArrayList();
    private ExecutorService executor;

    private DownloadManager() {
        Log.i("tagg", "new");
        this.executor = Executors.newFixedThreadPool(3);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new DownloadManager();
            }
        }
        return instance;
    }

    public static void setGlobalHandler(Handler handler) {
        globalHandler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * handler must be set before this call, because every progress message from the task is sent
     * through it.
     */
    public void startDownload(DownloadFile downloadFile) {
        this.downloads.put(downloadFile.downloadID, downloadFile);
        DownloadTask task = new DownloadTask(this, downloadFile.downloadID);
        this.tasks.add(task);
        this.executor.submit(task);
    }

    /**
     * stop only clears a task's running flag, so a task in the middle of a transfer reacts at its
     * next 1024-byte chunk.
     */
    public void cancelAll() {
        while (this.tasks.size() != 0) {
            ((DownloadTask) this.tasks.remove(0)).stop();
        }
        deleteUnfinished();
    }

    /**
     * Entries in state 3 keep their file, and every other entry's path/pluginId.apk is deleted.
     * The map is then cleared whether or not those tasks have finished.
     */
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

    public boolean isDownloading() {
        return this.tasks.size() > 0;
    }
}
