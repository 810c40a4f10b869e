/*
 * Loads the current user's sign-in tasks and pushes them into the activity's list through the
 * shared load-more container. getList adds userId to the container's pagerAble parameters, builds
 * the form body from them, and starts the request. On success, the callback resets and then fills
 * the container before asking the activity to redraw.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.sign.SignRecordBean;
import com.open.face2facestudent.factory.bean.sign.SignTaskList;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**签到记录列表
 */

public class SignRecordPresenter extends BasePresenter<SignRecoderActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Assigned by the activity in initView; getList and the success callback both fail with a null
     * reference if it is unset.
     */
    public OpenLoadMoreDefault<SignRecordBean> loadMoreDefault;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<SignTaskList>>>() {
                    @Override
                    public Observable<OpenResponse<SignTaskList>> call() {
                        return TApplication.getServerAPI().signTaskList(body);
                    }
                },
                new NetCallBack<SignRecoderActivity, SignTaskList>() {
                    @Override
                    public void callBack(SignRecoderActivity v, SignTaskList list) {
                        // fixNumAndClear runs before loadMoreFinish on every successful response,
                        // and only then is the activity told to redraw.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(list.getContent());
                        v.updateList();
                    }
                },
                new BaseToastNetError());
    }

    public void getList() {
        // Putting userId under the same key on each call overwrites the old value, so repeated
        // pages carry a single userId entry.
        loadMoreDefault.pagerAble.put("userId", "" + TApplication.getInstance().userId);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }
}
