/*
 * Loads one page of class notices from the server and feeds them into the activity's load-more
 * list, tagging each notice with a read flag kept in the local database. getList builds the
 * request body from the pager state and starts the registered request. The success callback clears
 * the list, loads the tagged notices, updates the order helper and asks the view to refresh. Read
 * flags are keyed by the current class id plus the notice id, and saveNoticeRead writes them back.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.factory.bean.NoticeList;
import com.open.face2facestudent.helpers.OrderListHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticePresenter extends BasePresenter<NoticeActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Not assigned in this class; it must be set before getList or a success callback runs, since
     * both dereference it.
     */
    public OpenLoadMoreDefault<NoticeBean> loadMoreDefault;
    private OrderListHelper helper = new OrderListHelper("noticenew");

    /**
     * Form for the next list request; the request factory reads it when the request starts, so
     * getList assigns it before calling start.
     */
    private MultipartBody body;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //注册公告列表请求
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<NoticeList>>>() {
            @Override
            public Observable<OpenResponse<NoticeList>> call() {
                return (TApplication.getServerAPI().getNoticeList(body));
            }
        }, new NetCallBack<NoticeActivity, NoticeList>() {
            @Override
            public void callBack(NoticeActivity v, NoticeList noticeList) {
                DialogManager.getInstance().dismissNetLoadingView();
                //清空数据
                loadMoreDefault.fixNumAndClear();
                //装载数据
                loadMoreDefault.loadMoreFinish(getPackageNoticeList(noticeList.getContent()));
                helper.updateMaxOrderList(noticeList);
                v.updateList();
            }
        }, new BaseToastNetError<NoticeActivity>() {
            @Override
            public void call(NoticeActivity v, Throwable throwable) {
                super.call(v, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getList() {
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        body = builder.build();
        start(REQUEST_REGIST);
    }

    /**
     * Sets the read flag on each bean in place and copies the same references into a new list; a
     * null or empty input gives an empty list, so two notices in give two flagged notices out.
     */
    public List<NoticeBean> getPackageNoticeList(List<NoticeBean> oldList) {
        List<NoticeBean> newList = new ArrayList<>();
        if (oldList != null && oldList.size() > 0) {
            for (int i = 0; i < oldList.size(); i++) {
                NoticeBean noticeBean = oldList.get(i);
                int isRead = getIsRead(noticeBean.getIdentification());
                noticeBean.setIsRead(isRead);
                newList.add(noticeBean);
            }
        }
        return newList;
    }

    public int getIsRead(long noticeId) {
        int isRead = DBManager.getIsRead(TApplication.getInstance().getClazzId(), noticeId);
        return isRead;
    }

    public void saveNoticeRead(long identification, int isRead) {
        DBManager.saveNoticeRead(TApplication.getInstance().getClazzId(), identification, isRead);
    }


}
