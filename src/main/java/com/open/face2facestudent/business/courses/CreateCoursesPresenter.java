/*
 * Sends create and edit requests for a course as multipart forms and reports the saved course back
 * to CreateCoursesActivity. Both public methods write the shared body field and then start a
 * restartable registered in onCreate, whose factory reads body when it runs. Both registered
 * requests post to the same createCourses endpoint, and an edit differs only by its extra courseId
 * part.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateCoursesPresenter extends BasePresenter<CreateCoursesActivity> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Distinct ids for the two restartables registered in onCreate.
     */
    public final int REQUEST_RESET = 2;
    public final int REQUEST_CREATE = 3;
    /**
     * Holds whichever form was built last. Each public method replaces it right before starting a
     * request.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // On success, the returned course name is logged and the activity's success method closes
        // the screen. On error, the message is logged before the default toast handling.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {

                return TApplication.getServerAPI().createCourses(body);
            }
        }, new NetCallBack<CreateCoursesActivity, CoursesBean>() {
            @Override
            public void callBack(CreateCoursesActivity v, CoursesBean coursesBean) {
                Log.i("info", TAG + "-" + coursesBean.getName());
                v.success(coursesBean);
            }
        }, new BaseToastNetError<CreateCoursesActivity>() {
            @Override
            public void call(CreateCoursesActivity v, Throwable throwable) {
                Log.i("info", TAG + "-" + throwable.getMessage());
                super.call(v, throwable);
            }
        });
        // Registered with the same endpoint and the same callbacks as REQUEST_CREATE.
        restartableFirst(REQUEST_RESET, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {

                return TApplication.getServerAPI().createCourses(body);
            }
        }, new NetCallBack<CreateCoursesActivity, CoursesBean>() {
            @Override
            public void callBack(CreateCoursesActivity v, CoursesBean coursesBean) {
                Log.i("info", TAG + "-" + coursesBean.getName());
                v.success(coursesBean);
            }
        }, new BaseToastNetError<CreateCoursesActivity>() {
            @Override
            public void call(CreateCoursesActivity v, Throwable throwable) {
                Log.i("info", TAG + "-" + throwable.getMessage());
                super.call(v, throwable);
            }
        });
    }

    /**
     * 创建课程
     */
    public void createCourses(String name, String mainTeacherId) {
        // The builder comes from getBuilder, and both parts are added to it before build.
        MultipartBody.Builder forbuilder = getBuilder();
        forbuilder.addFormDataPart("name", name);
        forbuilder.addFormDataPart("mainTeacherId", mainTeacherId);
        body = forbuilder.build();
        start(REQUEST_CREATE);
    }

    /**
     * 修改课程
     */
    public void resetCourses(String name, String mainTeacherId, String courseId) {
        Log.i("info", TAG + "-" + "name:" + name + " / " + "mainTeacherId:" + mainTeacherId + " / " + courseId);
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("mainTeacherId", mainTeacherId);
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        // Starts REQUEST_CREATE as well. This request differs from a create only by the courseId
        // part.
        start(REQUEST_CREATE);
    }

}
