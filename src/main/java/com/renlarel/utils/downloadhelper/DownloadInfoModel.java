/*
 * Stores one download as a row of the download_info table through ActiveAndroid, whose Model base
 * class maps each @Column field to the column named in its annotation. The full constructor fills
 * every column at once. After that, only downloadState, thumbnail, finishedSize and totalSize have
 * setters, so url, file names, title and ids stay fixed for the life of the object.
 */
package com.renlarel.utils.downloadhelper;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid row of one DownloadTask. Column names are the ones MyDownloadDBHelper queries
 * (url, lessonId, fileType, downloadState, courseId); downloadState holds a DownloadState name.
 */
@Table(name = "download_info")
public class DownloadInfoModel extends Model {
    /**
     * The url links the row to its DownloadTask; it has no setter, so it cannot change after
     * construction.
     */
    @Column(name = "url")
    private String url;
    /**
     * Holds the text of a DownloadState constant's name rather than the enum itself, so readers
     * must turn it back into a DownloadState.
     */
    @Column(name = "downloadState")
    private String downloadState;
    @Column(name = "filepath")
    private String filepath;
    @Column(name = "filename")
    private String filename;
    @Column(name = "title")
    private String title;
    @Column(name = "thumbnail")
    private String thumbnail;
    @Column(name = "finishedSize")
    private int finishedSize;
    @Column(name = "totalSize")
    private int totalSize;
    @Column(name = "lessonId")
    private String lessonId;
    @Column(name = "fileType")
    private String fileType;
    @Column(name = "courseId")
    private String courseId;
    @Column(name = "courseName")
    private String courseName;

    /**
     * Used by ActiveAndroid when it loads rows.
     */
    public DownloadInfoModel() {
    }

    /**
     * Arguments follow the field order; downloadState must be passed as the state's name string to
     * match what queries compare against.
     */
    public DownloadInfoModel(String url, String downloadState, String filepath, String filename, String title, String thumbnail,
                             int finishedSize, int totalSize, String lessonId, String fileType, String courseId, String courseName) {
        this.url = url;
        this.downloadState = downloadState;
        this.filepath = filepath;
        this.filename = filename;
        this.title = title;
        this.thumbnail = thumbnail;
        this.finishedSize = finishedSize;
        this.totalSize = totalSize;
        this.lessonId = lessonId;
        this.fileType = fileType;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadState() {
        return downloadState;
    }

    /**
     * Changes only this object; the row changes only when the model is saved again through
     * ActiveAndroid.
     */
    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
}
