/*
 * Loads the user's replies page by page. getSpeakList builds a form body from the load-more
 * container's paging state plus the current class id, then starts the request registered in
 * onCreate. On success, the container clears its count and takes the content, the loading view is
 * dismissed and the fragment redraws. On error, the toast base class handles the throwable, the
 * loading view is dismissed and the container is told the load failed.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply;
import com.open.face2facestudent.factory.bean.group.ReplyListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MyReplyPresenter extends BasePresenter<MyReplyFragment> {
    /**
     * Assigned by MyReplyFragment.initView; getSpeakList and both callbacks dereference it, so it
     * must be set before the first getSpeakList call.
     */
    public OpenLoadMoreDefault<Reply> loadMoreDefault;

    public final int REQUEST_LIST = 1;


    /**
     * Latest body from getSpeakList; the request factory reads it only when REQUEST_LIST starts,
     * so it must be assigned before start.
     */
    MultipartBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<ReplyListBean>>>() {
            @Override
            public Observable<OpenResponse<ReplyListBean>> call() {
                return TApplication.getServerAPI().getMyComment(body);
            }
        }, new NetCallBack<MyReplyFragment, ReplyListBean>() {
            @Override
            public void callBack(MyReplyFragment v, ReplyListBean speakListBeanOpenResponse) {
                // fixNumAndClear runs before loadMoreFinish hands the new content to the
                // container.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(speakListBeanOpenResponse.getContent());
                DialogManager.getInstance().dismissNetLoadingView();
                v.updateList();
            }
        }, new BaseToastNetError<MyReplyFragment>() {
            @Override
            public void call(MyReplyFragment v, Throwable throwable) {
                super.call(v, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
                loadMoreDefault.loadMoreError();
            }
        });
    }


    public void getSpeakList() {
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        //设置班级id
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        // Built before start(REQUEST_LIST) because the factory registered in onCreate reads this
        // field.
        body = builder.build();
        start(REQUEST_LIST);
    }
}
