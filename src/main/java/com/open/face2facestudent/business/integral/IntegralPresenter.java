/*
 * Fetches a user's points history from the server one page at a time and hands each result to
 * IntegralDetailActivity. getDetailsByUserId adds the user id to loadMoreDefault's parameters,
 * signs them into the shared body field and starts REQUEST_DETAILS. The request registered in
 * onCreate then sends that body. loadMoreDefault must be assigned before either method runs,
 * because this class never creates it.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;
import com.open.face2facecommon.factory.integral.IntegralDetailList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Loads the user's points history for IntegralDetailActivity, page by page as loadMoreDefault
 * asks.
 */
public class IntegralPresenter extends BasePresenter<IntegralDetailActivity> {
    public final int REQUEST_DETAILS = 1;
    public OpenLoadMoreDefault<IntegralDetailBean> loadMoreDefault;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers REQUEST_DETAILS: the factory builds the call from the current body each time,
        // the callback passes the page to the view, and errors go to BaseToastNetError.
        restartableFirst(REQUEST_DETAILS, new Func0<Observable<OpenResponse<IntegralDetailList>>>() {
            @Override
            public Observable<OpenResponse<IntegralDetailList>> call() {
                return TApplication.getServerAPI().getDetailsByUserId(body);
            }
        }, new NetCallBack<IntegralDetailActivity, IntegralDetailList>() {
            @Override
            public void callBack(IntegralDetailActivity v, IntegralDetailList list) {
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(list.getContent());
                // The pager fills the adapter's own list: the history of all pages so far.
                v.loadIntegralSucess(v.onionRecycleAdapter.getData());
                v.updateList();
            }
        }, new BaseToastNetError());
    }

    /**
     * 积分明细: the next page of the user's entries in the current class.
     */
    public void getDetailsByUserId(String userId) {
        loadMoreDefault.pagerAble.put("userId", userId);
        // The body is signed before start because the request factory reads this field when it
        // runs.
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_DETAILS);
    }
}
