/*
 * Presenter for the course screen. It registers two restartable requests, listing courses and
 * deleting a course. Each public method builds a MultipartBody from getBuilder, stores it in the
 * shared body field and starts the request by id; the request factory reads body only when it
 * runs. Because both requests share body, each uses whatever was built last. Success goes to the
 * activity's showCoursesList or updataCoursesList, and errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesPresenter extends BasePresenter<CoursesManagerActivity> {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * These ids link each registration in onCreate to its start call, so the two must match.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_DELETE = 3;

    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered in onCreate so that later start calls find the request.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<CoursesListBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesListBean>> call() {
                        // Reads body when invoked, so getCoursesList must assign it before calling
                        // start.
                        return TApplication.getServerAPI().getCourses(body);
                    }
                },
                new NetCallBack<CoursesManagerActivity, CoursesListBean>() {
                    @Override
                    public void callBack(CoursesManagerActivity activity, CoursesListBean response) {
                        activity.showCoursesList(response);
                    }
                },
                new BaseToastNetError<CoursesManagerActivity>() {
                    @Override
                    public void call(CoursesManagerActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                    }
                });

        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().deleteCourses(body);
                    }
                },
                new NetCompleteBack<CoursesManagerActivity>() {
                    @Override
                    public void onComplete(CoursesManagerActivity activity, OpenResponse response) {
                        Log.i("info", TAG + "-");
                        activity.updataCoursesList();
                    }
                },
                new BaseToastNetError());
    }

    /**
     * 获取课程列表
     */
    public void getCoursesList() {
        MultipartBody.Builder builder = getBuilder();

        body = builder.build();
        start(REQUEST_REGIST);
    }

    /**
     * 删除课程
     *
     * @param courseId
     */
    public void deleteCourses(String courseId) {
        MultipartBody.Builder builder = getBuilder();
        // courseId is the only field added to what getBuilder supplies.
        builder.addFormDataPart("courseId", courseId);

        body = builder.build();
        start(REQUEST_DELETE);
    }


}
