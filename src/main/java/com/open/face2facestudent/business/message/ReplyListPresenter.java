/*
 * Loads one page of replies, either likes or comments depending on isParise, and passes it to
 * ReplyListActivity. getSpeakList builds the request body from the load-more pager and starts the
 * request registered in onCreate. The factory picks the server call. The success callback feeds
 * the page to loadMoreDefault and helper, then asks the view to redraw. The error callback reports
 * the failure to loadMoreDefault. loadMoreDefault is assigned from outside and must be set before
 * getSpeakList or either callback runs.
 */
package com.open.face2facestudent.business.message;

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
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReplyListPresenter extends BasePresenter<ReplyListActivity> {

   public final int REQUEST_LIST = 1;

    /**
     * Built lazily on the first request, so its key string is fixed by the value isParise has at
     * that moment. Changing isParise later switches the endpoint but not this key.
     */
    private OrderListHelper helper;

    public boolean isParise;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(
            REQUEST_LIST,
            //1.获取数据函数，
            new Func0<Observable<OpenResponse<ReplyListBean>>>() {
                @Override
                public Observable<OpenResponse<ReplyListBean>> call() {
                    if(helper==null)
                        helper=new OrderListHelper(isParise?"likeMessage":"commentMessage");
                    if(isParise)
                        return TApplication.getServerAPI().topicLikes(getListBody);
                    else
                    return TApplication.getServerAPI().topicComments(getListBody);

                }

            },
            //2.view处理函数
            new NetCallBack<ReplyListActivity, ReplyListBean>() {
                @Override
                public void callBack(ReplyListActivity view, ReplyListBean returnData) {
                    DialogManager.getInstance().dismissNetLoadingView();
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(returnData.getContent());
                    helper.updateMaxOrderList(returnData);
                    view.updateList();
                }
            },
            //3.网络错误
            new BaseToastNetError<ReplyListActivity>(){
                @Override
                public void call(ReplyListActivity view, Throwable throwable) {
                    super.call(view, throwable);
                    DialogManager.getInstance().dismissNetLoadingView();
                    loadMoreDefault.loadMoreError();
                }
            });
    }


    /**
     * Written by getSpeakList just before start. The request factory reads this field when it
     * runs, so the body must be built before the request is started.
     */
    private MultipartBody getListBody;


    public OpenLoadMoreDefault<Reply> loadMoreDefault;

    /**
     * 获取评论列表
     * */
    public void getSpeakList(){
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        getListBody=builder.build();
        start(REQUEST_LIST);
    }

}
