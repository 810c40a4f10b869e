/*
 * Adds a checked flag to a download task so it can be selected in a list; the constructor passes
 * the task fields to the parent and then applies the given state separately.
 */
package com.renlarel.utils.downloadhelper;

public class DownloadTaskManagerBean extends DownloadTask{

    private boolean isCheck;//是否被选中

    public DownloadTaskManagerBean(String url, String savedFilePath, String saveFileName, String title, String thumbnail,String lessonId,String fileType,DownloadState downloadState,String courseId,String courseName) {
        super(url, savedFilePath, saveFileName, title, thumbnail,lessonId,fileType,courseId,courseName);
        setDownloadState(downloadState);
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
