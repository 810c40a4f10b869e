/*
 * Loads pages of question-and-answer messages for QAMessageActivity. getSpeakList builds a request
 * body from the load-more container's paging state and starts the request registered in onCreate.
 * On success the container receives the page content, the largest order value is stored through
 * OrderListHelper, and the view redraws. On failure the error toast shows, the view redraws, and
 * the container is told the load failed.
 */
package com.open.face2facestudent.business.message;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.QAMessage;
import com.open.face2facestudent.factory.bean.QAMessageListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QAMessagePresenter extends BasePresenter<QAMessageActivity> {
   public final int REQUEST_LIST = 2;
   private MultipartBody getListBody;
    private OrderListHelper helper = new OrderListHelper("clazzQAMessage");
    /**
     * Assigned by QAMessageActivity before its first getSpeakList call, and null until then.
     */
    public OpenLoadMoreDefault<QAMessage> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<QAMessageListBean>>>() {
            @Override
            public Observable<OpenResponse<QAMessageListBean>> call() {
                return TApplication.getServerAPI().messageqaanswer(getListBody);
            }
        }, new NetCallBack<QAMessageActivity, QAMessageListBean>() {
            @Override
            public void callBack(QAMessageActivity v, QAMessageListBean bean) {
                // fixNumAndClear runs before loadMoreFinish receives the new page content.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(bean.getContent());
                // Stores the value under "clazzQAMessage", the same key MessagePresenter's helper
                // uses when it requests the unread counts.
                helper.updateMaxOrderList(bean);
                v.updateList();
            }
        }, new BaseToastNetError<QAMessageActivity>() {
            @Override
            public void call(QAMessageActivity v, Throwable throwable) {
                super.call(v, throwable);
                v.updateList();
                loadMoreDefault.loadMoreError();
            }
        });
    }

    public void getSpeakList() {
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        // The body is rebuilt on every call from the current paging state and stored in the field
        // the request factory reads at start.
        getListBody = builder.build();
        start(REQUEST_LIST);
    }
}
