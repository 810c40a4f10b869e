package com.renlarel.utils.downloadhelper;

/**
 * State of a {@link DownloadTask}. The database stores the constant's name (toString), and
 * MyDownloadDBHelper matches 'FINISHED' in its queries.
 */
public enum DownloadState {
    /**
     * Created, not started yet.
     */
    INITIALIZE,
    DOWNLOADING,
    FINISHED,
    FAILED,
    /**
     * Cancelled through DownloadTaskManager.deleteDownloadTask.
     */
    STOPPED
}
