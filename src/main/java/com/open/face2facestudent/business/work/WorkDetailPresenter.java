/*
 * Sends the work-detail screen's server requests and routes each reply back to the activity.
 * onCreate registers four requests by id, each with a factory that calls the server API with the
 * shared body field, a success callback and an error callback. The public methods fill body with
 * multipart form fields and then start the matching id. Because every factory reads the same body,
 * it must be built right before start, and the request sends the body built last. The activity
 * creates loadMoreDefault, and comment pages go through it.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.work.HomeworkList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 作业详情
 */
public class WorkDetailPresenter extends BasePresenter<WorkDetailActivity> {

    /**
     * Assigned by the activity in initView; getCommentList reads its pagerAble paging state, so it
     * must be set first.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;
    private MultipartBody body;
    /**
     * Each id links a start call in the methods below to its registration in onCreate.
     */
    public final int REQUEST_WORK = 2;
    public final int REQUEST_COMMENT = 3;
    public final int REQUEST_COMMENT_LIST = 5;
    public final int REQUEST_MARK = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_WORK, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().getHomeworkDetail(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity v, HomeworkBean homeworkBean) {
                // The loading dialog is dismissed on both success and failure of the homework
                // request.
                DialogManager.getInstance().dismissNetLoadingView();
                v.showHeadView(homeworkBean);
            }
        }, new BaseToastNetError<WorkDetailActivity>(){
            @Override
            public void call(WorkDetailActivity v, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_MARK, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().homeworkMark(body);
            }
        }, new NetCompleteBack<WorkDetailActivity>(){
            @Override
            public void onComplete(WorkDetailActivity v, OpenResponse t){
                // Completion only shows the icon again for the activity's current grade; the reply
                // body is not read.
                v.setMarkIcon(true);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_COMMENT_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                return TApplication.getServerAPI().getCommentListk(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkList>() {
            @Override
            public void callBack(WorkDetailActivity v, HomeworkList result) {
                // A page with content replaces the helper's list through fixNumAndClear and then
                // loadMoreFinish. showComment runs even when content is null, so a refresh still
                // completes.
                if (result.getContent() != null) {
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(result.getContent());
                }
                v.showComment(result.getContent());
            }
        }, new BaseToastNetError<WorkDetailActivity>() {
            @Override
            public void call(WorkDetailActivity v, Throwable throwable) {
                super.call(v, throwable);
            }
        });

        restartableFirst(REQUEST_COMMENT, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().commentHomework(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity v, HomeworkBean result) {
                // A posted comment clears the input and reloads the comment list from the
                // activity's stored homework.
                v.setCommentEdt("");
                v.getCommentList();
                Log.i("info", "HomeworkBean:" + result.getContent());
            }
        }, new BaseToastNetError());
    }

    /**
     * 获取作业详情
     */
    public void getWorkById(String activityId, String userId) {
        // Each request method builds a fresh body from the base builder plus its own fields, then
        // starts its request.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("userId", userId);
        body = builder.build();
        start(REQUEST_WORK);
    }
    /**
     * 获取评论和打分列表
     */
    public void getCommentList(String activityId, String homeworkId, String courseId) {
        // Unlike the other methods, this one creates its builder from the helper's paging state.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_COMMENT_LIST);
    }

    /**
     * 评论
     */
    public void sendComment(String activityId, String homeworkId, String courseId, String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("content", content);
        body = builder.build();
        start(REQUEST_COMMENT);
    }

    /**
     * 评分
     */
    public void doMark(String activityId, String homeworkId, String courseId, String scoreLevel) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        // The content field is sent as the fixed text "content", along with the chosen scoreLevel.
        builder.addFormDataPart("content", "content");
        builder.addFormDataPart("scoreLevel", scoreLevel);
        body = builder.build();
        start(REQUEST_MARK);
    }
}
