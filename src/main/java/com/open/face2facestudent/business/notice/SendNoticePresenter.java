/*
 * Sends a new notice to the server as a multipart form and returns the created notice to the
 * calling screen. createNotice fills the title and content parts and either builds the form and
 * starts the create request itself or, when images were picked, passes the builder to
 * setUploadBitmap. On success the picked images are cleared and the notice goes back under
 * "params1" with RESULT_OK before the screen finishes; on failure the loading view is dismissed
 * before the base error handler runs.
 */
package com.open.face2facestudent.business.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SendNoticePresenter extends SendImgPresenter<SendNoticeActivity> {
    private final String TAG = getClass().getSimpleName();
    public final int REQUEST_CREATE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<NoticeBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeBean>> call() {
                // body is read when the request starts, so it must hold the finished form before
                // start(REQUEST_CREATE).
                return TApplication.getServerAPI().createNotice(body);
            }
        }, new NetCallBack<SendNoticeActivity, NoticeBean>() {
            @Override
            public void callBack(SendNoticeActivity v, NoticeBean noticeBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                Intent intent = new Intent();
                intent.putExtra("params1", noticeBean);
                v.setResult(Activity.RESULT_OK, intent);
                v.finish();
            }
        }, new BaseToastNetError<SendNoticeActivity>() {
            @Override
            public void call(SendNoticeActivity v, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                super.call(v, throwable);
            }
        });
    }


    /**
     * 创建公告
     *
     * @param title   标题
     * @param content 内容
     * @param havePic 是否有图片
     */
    public void createNotice(String title, String content, boolean havePic) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        if (havePic) {//有图片
            // The request id is handed over with the builder; this branch itself neither builds
            // body nor calls start.
            setUploadBitmap(builder, REQUEST_CREATE);
        } else {
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }


}
