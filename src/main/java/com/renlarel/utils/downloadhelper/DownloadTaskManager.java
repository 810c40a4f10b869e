package com.renlarel.utils.downloadhelper;

import android.content.Context;
import android.os.SystemClock;

import com.renlarel.filedownloader.BaseDownloadTask;
import com.renlarel.filedownloader.FileDownloadListener;
import com.renlarel.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs DownloadTasks through FileDownloader and keeps each one's row in the database up to date.
 * Tasks are told apart by url. Must be used from the main thread, where all listener calls arrive
 * as well.
 */
public class DownloadTaskManager {

    /**
     * Shortest time between two progress events, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private static DownloadTaskManager instance;

    private final MyDownloadDBHelper dbHelper = new MyDownloadDBHelper();
    /**
     * Running downloads by url.
     */
    private final Map<String, BaseDownloadTask> runningDownloads = new HashMap<>();
    /**
     * The task objects given to startDownload, by url.
     */
    private final Map<String, DownloadTask> runningTasks = new HashMap<>();
    private final Map<String, DownloadListener> listeners = new HashMap<>();

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            FileDownloader.setup(context.getApplicationContext());
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * Whether a task with the same url is downloading.
     */
    public boolean existRunningTask(DownloadTask task) {
        return runningDownloads.containsKey(task.getUrl());
    }

    /**
     * Records the task in the database and downloads its url to filePath/fileName.
     */
    public void startDownload(final DownloadTask task) {
        final String url = task.getUrl();
        final String path = new File(task.getFilePath(), task.getFileName()).getAbsolutePath();
        task.setDownloadState(DownloadState.DOWNLOADING);
        if (dbHelper.query(url) == null) {
            dbHelper.insert(task);
        } else {
            dbHelper.update(task);
        }

        final BaseDownloadTask download = FileDownloader.getImpl().create(url);
        download.setPath(path).setCallbackProgressMinInterval(PROGRESS_INTERVAL).setListener(new FileDownloadListener() {
            private int lastBytes;
            private long lastTime;

            @Override
            protected void pending(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask baseTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                if (!isCurrent(url, download)) {
                    return;
                }
                lastBytes = soFarBytes;
                lastTime = SystemClock.uptimeMillis();
                task.setTotalSize(totalBytes);
                DownloadListener listener = listeners.get(url);
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }

            @Override
            protected void progress(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
                if (!isCurrent(url, download)) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                int speed = 0;
                if (now > lastTime) {
                    // bytes per millisecond * 1000 / 1024 = KB per second
                    speed = (int) ((soFarBytes - lastBytes) * 1000L / (now - lastTime) / 1024);
                }
                lastBytes = soFarBytes;
                lastTime = now;
                task.setFinishedSize(soFarBytes);
                task.setTotalSize(totalBytes);
                DownloadListener listener = listeners.get(url);
                if (listener != null) {
                    listener.onDownloadProgress(soFarBytes, totalBytes, speed);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask baseTask) {
            }

            @Override
            protected void completed(BaseDownloadTask baseTask) {
                if (!isCurrent(url, download)) {
                    return;
                }
                int fileSize = (int) new File(path).length();
                task.setFinishedSize(fileSize);
                task.setTotalSize(fileSize);
                task.setDownloadState(DownloadState.FINISHED);
                DownloadListener listener = end(task);
                if (listener != null) {
                    listener.onDownloadFinish(path);
                }
            }

            @Override
            protected void paused(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
                // Only deleteDownloadTask pauses, and it has already let go of the task.
            }

            @Override
            protected void error(BaseDownloadTask baseTask, Throwable e) {
                if (!isCurrent(url, download)) {
                    return;
                }
                task.setDownloadState(DownloadState.FAILED);
                DownloadListener listener = end(task);
                if (listener != null) {
                    listener.onDownloadFail();
                }
            }

            @Override
            protected void warn(BaseDownloadTask baseTask) {
                // Another download is writing the same file, so this one never started.
                error(baseTask, null);
            }
        });
        runningDownloads.put(url, download);
        runningTasks.put(url, task);
        download.start();
    }

    /**
     * Receives the events of the task with this url, in place of any listener registered before.
     */
    public void registerListener(DownloadTask task, DownloadListener listener) {
        listeners.put(task.getUrl(), listener);
    }

    /**
     * Cancels the download with the task's url (its partial file is removed), tells its listener
     * onDownloadStop, and deletes the task's row.
     */
    public void deleteDownloadTask(DownloadTask task) {
        String url = task.getUrl();
        BaseDownloadTask download = runningDownloads.remove(url);
        DownloadTask runningTask = runningTasks.remove(url);
        DownloadListener listener = listeners.remove(url);
        if (download != null) {
            download.pause();
            runningTask.setDownloadState(DownloadState.STOPPED);
            if (listener != null) {
                listener.onDownloadStop();
            }
        }
        dbHelper.delete(task);
    }

    private boolean isCurrent(String url, BaseDownloadTask download) {
        return runningDownloads.get(url) == download;
    }

    /**
     * Saves the task's final state and forgets it; returns the listener to tell.
     */
    private DownloadListener end(DownloadTask task) {
        String url = task.getUrl();
        runningDownloads.remove(url);
        runningTasks.remove(url);
        dbHelper.update(task);
        return listeners.remove(url);
    }
}
