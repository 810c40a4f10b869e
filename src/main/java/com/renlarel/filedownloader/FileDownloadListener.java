package com.renlarel.filedownloader;

/**
 * Callbacks of one {@link BaseDownloadTask}. All of them run on the main thread except
 * {@link #blockComplete}, which runs on the download thread just before {@link #completed}.
 */
public abstract class FileDownloadListener {

    /**
     * The task was accepted and waits for its connection.
     */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * The server answered. totalBytes is -1 when the server sends no length; isContinue is false,
     * as every download starts from the first byte.
     */
    protected abstract void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    /**
     * Bytes written so far, at most once per the task's minimum progress interval, and once more
     * when the last byte has been written.
     */
    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Runs on the download thread once the file is complete at its path.
     */
    protected abstract void blockComplete(BaseDownloadTask task);

    /**
     * Not raised by this downloader, which does not retry on its own; a failure goes to
     * {@link #error}.
     */
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    /**
     * The task was stopped by {@link BaseDownloadTask#pause()}; its partial file is removed.
     */
    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /**
     * The task was not started, because another task is already downloading to the same path.
     */
    protected abstract void warn(BaseDownloadTask task);
}
