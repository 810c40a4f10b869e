/*
 * Loads course messages and posts new ones through two requests registered in onCreate under
 * REQUEST_COURSE_MESSAGE and REQUEST_ADDCOMMENT. Each of getList and addCommentRequest first
 * builds its request body into a field and then calls start, so the registered factory reads that
 * field when it runs. List results go into the activity's load-more container, followed by the
 * view's updateList. A successful post calls the view's addCommentSuccess. The activity sets
 * loadMoreDefault, and it must be present before getList is called.
 */
package com.open.face2facestudent.business.coursemessage;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessage;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessageBean;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 *@content 课程留言板
 */

public class CoursesMessagePresenter extends BasePresenter<CoursesMessageActivity> {

    /**
     * These ids link each start call to the request registered under the same id in onCreate.
     */
    public final int REQUEST_COURSE_MESSAGE = 1;
    protected final int REQUEST_ADDCOMMENT = 2;


    /**
     * The activity assigns this container, and it holds both the paging parameters and the shared
     * message list.
     */
    public OpenLoadMoreDefault<CourseMessage> loadMoreDefault;
    /**
     * getList rebuilds this body on every call, and the list factory reads whatever value it holds
     * at run time.
     */
    private FormBody body;
    // 发表评论入参
    private MultipartBody commentRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads body when the request runs, not when it is registered, so getList must
        // set body before calling start.
        restartableFirst(REQUEST_COURSE_MESSAGE, new Func0<Observable<OpenResponse<CourseMessageBean>>>() {
            @Override
            public Observable<OpenResponse<CourseMessageBean>> call() {
                return TApplication.getServerAPI().getCourseMessageList(body);
            }
        }, new NetCallBack<CoursesMessageActivity,CourseMessageBean>() {
            @Override
            public void callBack(final CoursesMessageActivity v, final CourseMessageBean list) {
                // Both this callback and the error handler dismiss the loading view that the
                // activity showed before its first request.
                DialogManager.getInstance().dismissNetLoadingView();
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(list.getContent());
                // The view is told to redraw only after the container has placed the new content
                // into the shared list.
                v.updateList();




            }
        },new BaseToastNetError<CoursesMessageActivity>(){
            @Override
            public void call(CoursesMessageActivity coursesMessageActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                super.call(coursesMessageActivity, throwable);
            }
        });


        // The factory reads commentRequest when the request runs, so addCommentRequest builds that
        // field before calling start.
        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addCourseMessage(commentRequest);
            }
        }, new NetCompleteBack<CoursesMessageActivity>() {
            @Override
            public void onComplete(final CoursesMessageActivity v, OpenResponse t) {

                v.addCommentSuccess();
            }
        }, new BaseToastNetError());




    }





    public void getList(long identification) {
        // The same key is overwritten on each call, so the paging map always carries the current
        // activity id.
        loadMoreDefault.pagerAble.put("activityId",identification+"");
        // The signed form is built from the whole paging map, so the page parameters go along with
        // activityId.
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_COURSE_MESSAGE);
    }

    /**
     * All values are sent as string form parts, with classId sent as clazzId and activityId sent
     * as activityId.
     */
    public void addCommentRequest(String content,long classId,long activityId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("messageContent", content);
        builder.addFormDataPart("clazzId", classId + "");
        builder.addFormDataPart("activityId", activityId+ "");
        commentRequest = builder.build();
        start(REQUEST_ADDCOMMENT);
    }
}
