/*
 * Runnable that downloads one DownloadFile into path/pluginId.apk for a SingleDownloadManager and
 * reports each 1 KB chunk to the manager's handler. downloadState goes from 2 while running to 3
 * when done, 4 when stopped or 1 after a failure. The file's entry is removed from the manager's
 * map when the task ends. It keeps no task list and uses no global handler, and isRunning lets the
 * manager ask whether this transfer is still active.
 */
package cn.belletor.cig.uair2.util;

import android.os.Message;
import android.util.Log;

import cn.belletor.cig.uair2.entity.DownloadFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SingleDownloadTask implements Runnable {
    final SingleDownloadManager manager;
    /**
     * volatile so that stop() from the caller's thread reaches the worker's read loop, and
     * isRunning reads the current value.
     */
    private volatile boolean running = false;
    private int downloadId;

    public SingleDownloadTask(SingleDownloadManager downloadManager, int downloadId) {
        this.manager = downloadManager;
        this.running = false;
        this.running = true;
        this.downloadId = downloadId;
    }

    public void stop() {
        this.running = false;
    }

    /**
     * Sends the shared DownloadFile itself as the message object. State 1 deletes the partial file
     * first. Equal downloadSize and totalSize promote the state to 3, for example after 2048 bytes
     * of a 2048-byte body.
     */
    public void publishProgress(DownloadFile file) {
        Message message = this.manager.handler.obtainMessage();
        if (file.downloadState == 1) {
            NumberParser.deleteFile(file.path + "/" + file.pluginId + ".apk");
        }
        if (file.totalSize == file.downloadSize) {
            file.downloadState = 3;
        }
        message.obj = file;
        message.sendToTarget();
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        DownloadFile file = (DownloadFile) this.manager.downloads.get(this.downloadId);
        file.downloadState = 2;
        Log.i("tagg", this.downloadId + " download.... ");
        while (this.running) {
            // Reached on the pass after a download of known size hit state 3. The entry is removed
            // and the thread exits without sending another message.
            if (file.downloadState == 3) {
                this.manager.downloads.remove(file.downloadID);
                this.running = false;
                break;
            }
            HttpURLConnection connection = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file.path + "/" + file.pluginId + ".apk");
                URL url = new URL(file.downloadurl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                int responseCode = connection.getResponseCode();
                // This is -1 when the response declares no length, and then the size comparison in
                // publishProgress can never mark completion.
                file.totalSize = connection.getContentLength();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    Log.i("tagg", "downloaing...");
                    byte[] buffer = new byte[1024];
                    int length = is.read(buffer);
                    while (length != -1) {
                        // stop() takes effect between chunks: the state becomes 4 and the rest of
                        // the body is not read.
                        if (this.running) {
                            fileOutputStream.write(buffer, 0, length);
                            file.downloadSize += (long) length;
                            publishProgress(file);
                            length = is.read(buffer);
                        } else {
                            file.downloadState = 4;
                            publishProgress(file);
                            this.manager.downloads.remove(file.downloadID);
                            this.running = false;
                            Log.i("tagg", file.downloadID + "stop");
                            break;
                        }
                    }
                    // Tests length == -1 rather than running, so a body of unknown length that
                    // reached the end of the stream is marked complete. After a stop, the loop
                    // exits with length still positive, so this block is skipped.
                    if (length == -1 && file.totalSize < 0) {
                        file.downloadState = 3;
                        publishProgress(file);
                    }
                } else {
                    throw new IOException("HTTP " + responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures, including a non-200 status, set state 1. publishProgress deletes the
                // partial file, and the entry is removed by downloadId.
                file.downloadState = 1;
                publishProgress(file);
                this.manager.downloads.remove(this.downloadId);
                this.running = false;
            } finally {
                // Cleanup runs on every pass, so each request's connection and file stream are
                // closed before the next one.
                if (connection != null) {
                    connection.disconnect();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
