/*
 * Fetches one activity record for ChatGroupNoteActivity. getTheme encodes the two ids as multipart
 * form fields into body and starts REQUEST_REGIST. The factory registered in onCreate sends that
 * body to getActiveById; the result goes to the activity's updateView, and errors go to
 * BaseToastNetError.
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

public class ChatGroupPresenter extends BasePresenter<ChatGroupNoteActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Written by getTheme and read by the request factory when the request runs, so it must be set
     * before start.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<ActiveInfoBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActiveInfoBean>> call() {
                        return TApplication.getServerAPI().getActiveById(body);
                    }
                }, new NetCallBack<ChatGroupNoteActivity, ActiveInfoBean>(){

                    @Override
                    public void callBack(ChatGroupNoteActivity v, ActiveInfoBean activeInfoBean) {
                        v.updateView(activeInfoBean);
                    }
                },
                new BaseToastNetError());
    }
    public void getTheme(long activityId, long courseId) {
        MultipartBody.Builder builder = getBuilder();
        // Ids are sent as decimal strings, so 1024 becomes "1024" and a missing id becomes "-1".
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId",String.valueOf(courseId));

        body = builder.build();
        start(REQUEST_REGIST);

    }
}
