package com.renlarel.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Downloads files over HTTP, each task on its own background thread, and reports back on the main
 * thread. One shared instance.
 */
public class FileDownloader {

    private static FileDownloader instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The started task writing to each path.
     */
    private final Map<String, BaseDownloadTask> runningPaths = new HashMap<>();

    private FileDownloader() {
    }

    /**
     * Creates the shared instance ahead of its first use. Downloads need nothing from the context.
     */
    public static void setup(Context context) {
        getImpl();
    }

    public static synchronized FileDownloader getImpl() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * A new task for the url; set its path and listener, then start it.
     */
    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }

    OkHttpClient getClient() {
        return client;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * @return false when another task is already writing to the path
     */
    synchronized boolean markRunning(String path, BaseDownloadTask task) {
        if (runningPaths.containsKey(path)) {
            return false;
        }
        runningPaths.put(path, task);
        return true;
    }

    /**
     * Frees the path if this task still holds it.
     */
    synchronized void markOver(String path, BaseDownloadTask task) {
        if (runningPaths.get(path) == task) {
            runningPaths.remove(path);
        }
    }
}
