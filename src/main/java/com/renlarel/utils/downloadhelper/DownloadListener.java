package com.renlarel.utils.downloadhelper;

/**
 * Events of one download registered with {@link DownloadTaskManager}; all arrive on the main
 * thread.
 */
public interface DownloadListener {
    /**
     * The server answered and bytes are about to arrive.
     */
    void onDownloadStart();

    /**
     * Part of the listener contract; the manager has no pause, so it does not raise this.
     */
    void onDownloadPause();

    /**
     * The download was cancelled by deleteDownloadTask.
     */
    void onDownloadStop();

    /**
     * @param filepath the complete file: the task's file path joined with its file name
     */
    void onDownloadFinish(String filepath);

    void onDownloadFail();

    /**
     * @param finishedSize bytes written so far
     * @param totalSize    bytes in all, -1 when the server sends no length
     * @param speed        KB per second since the previous progress event
     */
    void onDownloadProgress(int finishedSize, int totalSize, int speed);
}
