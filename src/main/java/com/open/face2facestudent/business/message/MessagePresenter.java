/*
 * Fetches the unread counts behind MessageActivity's dots. getNoticePoint builds a multipart form
 * holding the largest stored order value for each of three message kinds, then starts the request
 * registered in onCreate. The response goes to the view's updatePoint; network errors go to
 * BaseToastNetError.
 */
package com.open.face2facestudent.business.message;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MessagePresenter extends BasePresenter<MessageActivity> {
    final int REQUEST_NOTICE_POINT = 1;
    /**
     * Written by getNoticePoint and read by the request factory when the request starts; it stays
     * null until getNoticePoint runs.
     */
    MultipartBody body;
    OrderListHelper noticeHelper = new OrderListHelper("clazzQAMessage");
    OrderListHelper commentHelper = new OrderListHelper("commentMessage");
    OrderListHelper likeeHelper = new OrderListHelper("likeMessage");

    public MessagePresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory runs only when start(REQUEST_NOTICE_POINT) fires, so it picks up whatever
        // body getNoticePoint stored just before.
        restartableFirst(REQUEST_NOTICE_POINT, new Func0<Observable<OpenResponse<NoticeRemindPointBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeRemindPointBean>> call() {
                return TApplication.getServerAPI().getnoticeRemindPoint(body);
            }
        }, new NetCallBack<MessageActivity, NoticeRemindPointBean>() {
            @Override
            public void callBack(MessageActivity v, NoticeRemindPointBean userInfoResponse) {
                v.updatePoint(userInfoResponse);
            }
        }, new BaseToastNetError());
    }

    public void getNoticePoint() {
        MultipartBody.Builder builder = getBuilder();
        // Each field sends the largest order value held by one helper, keyed by the names the
        // helpers were built with: "commentMessage", "likeMessage" and "clazzQAMessage".
        builder.addFormDataPart("topicCommentMessageOrderList", String.valueOf(commentHelper.getMaxOrderList()));
        builder.addFormDataPart("topicLikeMessageOrderList", String.valueOf(likeeHelper.getMaxOrderList()));
        builder.addFormDataPart("qaAnswerMessageOrderList", String.valueOf(noticeHelper.getMaxOrderList()));
        // The body must be assigned before start, because the factory reads this field rather than
        // a parameter.
        body = builder.build();
        start(REQUEST_NOTICE_POINT);
    }
}
