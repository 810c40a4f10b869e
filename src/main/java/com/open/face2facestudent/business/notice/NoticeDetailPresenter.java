/*
 * Fetches one notice by id and passes it to NoticeDetailActivity.setViewData, while network
 * failures go to the toast error handler. getNotice must be the entry point: it fills body before
 * starting the request, and the request factory reads that field.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailActivity> {

    public final int REQUEST_REGIST = 2;
    /**
     * Holds the last built request and is rebuilt on every getNotice call.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(
                REQUEST_REGIST,
                new Func0<Observable<OpenResponse<NoticeBean>>>() {
                    @Override
                    public Observable<OpenResponse<NoticeBean>> call() {
                        return TApplication.getServerAPI().getNotice(body);
                    }

                },
                new NetCallBack<NoticeDetailActivity, NoticeBean>() {
                    @Override
                    public void callBack(NoticeDetailActivity view, NoticeBean returnData) {
                        view.setViewData(returnData);
                    }
                },
                new BaseToastNetError());
    }

    /**
     * 获取通知公告
     */
    public void getNotice(String id) {
        MultipartBody.Builder builderR = getBuilder();
        // The id is sent as the form field "id", added on top of whatever getBuilder already puts
        // in.
        builderR.addFormDataPart("id", id);
        body = builderR.build();
        start(REQUEST_REGIST);
    }
}
