/*
 * Presenter for the discussion topic list in SpeakListActivity. It supplies the list request
 * through onCall and records the highest order value of each loaded list in an OrderListHelper. It
 * also asks the server how many newer topics exist. getNewSpeakCount builds that request from the
 * stored maximum and the class id, then starts the request registered in onCreate, whose callback
 * passes only positive counts to the activity.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 讨论小组帖子列表
 */
public class ActivitySpeakListPresenter extends SpeakBasePresenter<SpeakListActivity> {

    public final int REQUEST_NEWCOUNT = 2;
    private OrderListHelper helper;

    public ActivitySpeakListPresenter() {
        // The helper key is string2md5 of "clazzTopic" followed by the user id and the class id,
        // so the stored maximum is kept apart for each user and class.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                // The factory reads requestNewCount when the request runs, so getNewSpeakCount
                // must assign it before calling start.
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<SpeakListActivity, Integer>() {
            @Override
            public void callBack(SpeakListActivity speakListActivity, Integer integer) {
                // A count of zero or less is dropped, so the activity is told only when there is
                // something new.
                if (integer > 0)
                    speakListActivity.onNewCount(integer);
            }
        }, new BaseToastNetError());
    }

    @Override
    public void updateList(SpeakListActivity speakListFragment, BroadSpeakListBean broadSpeakBean) {
        // The maximum is recorded before the view refreshes, so a later getNewSpeakCount sends the
        // order value of this newest list.
        updateMaxOrderList(broadSpeakBean);
        speakListFragment.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody baseRequest) {
        return TApplication.getServerAPI().getSpeakList(baseRequest);
    }

    private MultipartBody requestNewCount;

    /**
     * 新帖请求
     */
    public void getNewSpeakCount() {
        MultipartBody.Builder builder = getBuilder();
        // The stored maximum is the reference point the server counts newer topics from.
        builder.addFormDataPart("orderList", String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }


    /**
     * 更新maxOrderList
     */
    private void updateMaxOrderList(BroadSpeakListBean broadSpeakBean) {
        helper.updateMaxOrderList(broadSpeakBean);
    }
}
