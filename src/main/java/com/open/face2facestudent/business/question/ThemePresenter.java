/*
 * Loads one activity's details by activity id and course id for ThemeActivity. getTheme builds the
 * form, stores it in body and starts the request registered in onCreate, whose factory reads body
 * when it runs. A success passes the bean to updateView; a failure goes to the base toast handler.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ThemePresenter extends BasePresenter<ThemeActivity> {

    public final int REQUEST_REGIST = 2;

    /**
     * Set by getTheme before each start and read by the request factory.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(
                REQUEST_REGIST,
                new Func0<Observable<OpenResponse<ActiveInfoBean>>>() {

                    @Override
                    public Observable<OpenResponse<ActiveInfoBean>> call() {
                        return TApplication.getServerAPI().getActiveById(body);
                    }
                },
                new NetCallBack<ThemeActivity, ActiveInfoBean>() {
                    @Override
                    public void callBack(ThemeActivity v, ActiveInfoBean bean) {
                        v.updateView(bean);
                    }
                },
                new BaseToastNetError());
    }
    //根据ID取活动
    public void getTheme(long activityId,long courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        body = builder.build();
        start(REQUEST_REGIST);
    }
}
