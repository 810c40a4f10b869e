/*
 * Carries what a download needs and what it reports back: descriptive fields fixed by the
 * constructor, plus a state and byte counts that DownloadTaskManager updates as the download runs.
 * A new task starts in INITIALIZE with both sizes at 0. startDownload sets DOWNLOADING, and later
 * callbacks set FINISHED, FAILED or STOPPED.
 */
package com.renlarel.utils.downloadhelper;

/**
 * One file to download into savedFilePath/saveFileName, with the lesson and course it belongs to.
 * The url identifies the task in DownloadTaskManager and in the database.
 */
public class DownloadTask {
    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String thumbnail;
    private String lessonId;
    private String fileType;
    private String courseId;
    private String courseName;
    /**
     * Starts with a value, so getDownloadState never returns null before startDownload is called.
     */
    private DownloadState downloadState = DownloadState.INITIALIZE;
    private int finishedSize;
    /**
     * Stays 0 until the server answers; the manager then copies the total it reports, and after
     * completion sets it to the saved file's length.
     */
    private int totalSize;

    /**
     * savedFilePath is the folder and saveFileName the name inside it; DownloadTaskManager joins
     * them with new File(folder, name) to get the target path.
     */
    public DownloadTask(String url, String savedFilePath, String saveFileName, String title, String thumbnail, String lessonId, String fileType, String courseId, String courseName) {
        this.url = url;
        this.filePath = savedFilePath;
        this.fileName = saveFileName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.lessonId = lessonId;
        this.fileType = fileType;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Only list entries (DownloadTaskManagerBean) can be selected; a plain task never is.
     */
    public boolean isCheck() {
        return false;
    }
}
