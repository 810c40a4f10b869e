/*
 * Moves download tasks between memory and ActiveAndroid DownloadInfoModel rows and runs this
 * package's queries over them. Each read selects rows and turns every one into a new DownloadTask
 * through Mode2Task, while insert goes the other way through Task2Mode. Update and delete first
 * find the row whose url matches the task, so url acts as the row key there. The download state is
 * stored as text, which is why the finished filters compare against the literal 'FINISHED'.
 */
package com.renlarel.utils.downloadhelper;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadDBHelper {

     /**
      * Builds a new model from the task and saves it; nothing here looks for an earlier row with
      * the same url.
      */
     void insert(DownloadTask task) {
        DownloadInfoModel downloadInfoModel = Task2Mode(task);
        downloadInfoModel.save();
    }

    /**
     * Returns one task for the url through executeSingle, or null when no row matches.
     */
    DownloadTask query(String url) {
        DownloadInfoModel downloadInfoModel = new Select().from(DownloadInfoModel.class).where("url=?", url).executeSingle();
        if (downloadInfoModel != null) {
            return Mode2Task(downloadInfoModel);
        }
        return null;
    }
    /**
     * Looks the row up by its lessonId column, not by url, and returns null when none matches.
     */
    DownloadTask queryId(String id) {
        DownloadInfoModel downloadInfoModel = new Select().from(DownloadInfoModel.class).where("lessonId=?", id).executeSingle();
        if (downloadInfoModel != null) {
            return Mode2Task(downloadInfoModel);
        }
        return null;
    }
     List<DownloadTask> queryAll() {
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }
     List<DownloadTask> queryAllForType(String type) {
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).where("fileType=?", type).execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }
     /**
      * Keeps only rows whose stored state text is exactly 'FINISHED'; queryUnDownloaded below
      * takes the complement.
      */
     List<DownloadTask> queryDownloaded() {
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).where( "downloadState='FINISHED'").execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }
     List<DownloadTask> queryUnDownloaded() {
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).where( "downloadState<>'FINISHED'").execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }
     /**
      * Changes only the state, thumbnail and the two sizes, leaving url, paths, title and ids as
      * first inserted; it does nothing if no row has the task's url.
      */
     void update(DownloadTask task) {
        DownloadInfoModel downloadInfoModel = new Select().from(DownloadInfoModel.class).where("url=?", task.getUrl()).executeSingle();
        if (downloadInfoModel != null) {
            // The enum is written with toString(), the same form insert uses.
            downloadInfoModel.setDownloadState(task.getDownloadState().toString());
            downloadInfoModel.setThumbnail(task.getThumbnail());
            downloadInfoModel.setTotalSize(task.getTotalSize());
            downloadInfoModel.setFinishedSize(task.getFinishedSize());
            downloadInfoModel.save();
        }
    }
     /**
      * Removes at most the single row that executeSingle returns for the url.
      */
     void delete(DownloadTask task) {
        DownloadInfoModel downloadInfoModel = new Select().from(DownloadInfoModel.class).where("url=?", task.getUrl()).executeSingle();
        if (downloadInfoModel != null) {
            downloadInfoModel.delete();
        }
    }
     List<DownloadTask> queryFinishForLesson() {
        // Grouping by courseId gives at most one task per course, and rows whose fileType is 'db'
        // are left out before grouping.
        List<DownloadInfoModel> downloadInfoModelList = new Select().distinct().from(DownloadInfoModel.class).groupBy("courseId").where("fileType<>'db'").execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }
     List<DownloadTask> queryDownloadedForCourseId(String courseId) {
        // Combines the finished-state filter with a bound courseId, giving the completed downloads
        // of one course.
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).where( "downloadState='FINISHED'and courseId=?",courseId).execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }

     /**
      * The caller's text is used as the whole where clause, with no bound arguments.
      */
     List<DownloadTask> querySelectWhere(String where) {
        List<DownloadInfoModel> downloadInfoModelList = new Select().from(DownloadInfoModel.class).where(where).execute();
        List<DownloadTask> downloadTaskList = new ArrayList<>();
        for (DownloadInfoModel downloadInfoModel : downloadInfoModelList) {
            downloadTaskList.add(Mode2Task(downloadInfoModel));
        }
        return downloadTaskList;
    }

     /**
      * Loads every matching row and deletes them one at a time; an empty result deletes nothing.
      */
     void deletList(String where) {
        List<DownloadInfoModel> downloadInfoModel = new Select().from(DownloadInfoModel.class).where(where).execute();
         for(int i=0;i<downloadInfoModel.size();i++){
             downloadInfoModel.get(i).delete();
         }
    }
    private DownloadTask Mode2Task(DownloadInfoModel downloadInfoModel){
        DownloadTask downloadTask = new DownloadTask(downloadInfoModel.getUrl(),downloadInfoModel.getFilepath(),downloadInfoModel.getFilename(),
                downloadInfoModel.getTitle(),downloadInfoModel.getThumbnail(),
                downloadInfoModel.getLessonId(),downloadInfoModel.getFileType(),downloadInfoModel.getCourseId(),downloadInfoModel.getCourseName());
        // valueOf throws IllegalArgumentException if the stored text matches no DownloadState
        // constant name, so the text saved by insert and update must be a constant name.
        downloadTask.setDownloadState(DownloadState.valueOf(downloadInfoModel.getDownloadState()));
        // Sizes are copied after construction because the DownloadTask constructor takes no size
        // or state arguments.
        downloadTask.setFinishedSize(downloadInfoModel.getFinishedSize());
        downloadTask.setTotalSize(downloadInfoModel.getTotalSize());
        return downloadTask;
    }
    private DownloadInfoModel Task2Mode(DownloadTask task){
        // Model constructor arguments go in this order: url, state text, path, name, title,
        // thumbnail, finished size, total size, lessonId, fileType, courseId, courseName.
        DownloadInfoModel downloadInfoModel = new DownloadInfoModel(task.getUrl(),task.getDownloadState().toString(),task.getFilePath(),task.getFileName()
                ,task.getTitle(),task.getThumbnail()
                ,task.getFinishedSize(),task.getTotalSize(),task.getLessonId(),task.getFileType(),task.getCourseId(),task.getCourseName());
        return downloadInfoModel;
    }
}
