/*
 * Fetches group-management data for one instant-messaging id and passes each result to the
 * activity's updateView. onCreate registers two requests under distinct ids, and each one reads
 * the shared body field when it runs. The public methods therefore build body with an "imId" form
 * field first and only then start the matching id. Both requests share the same success path and a
 * toast-based error handler, so they differ only in which server endpoint they call.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.MemberManagementActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MemberManagementPresenter extends BasePresenter<MemberManagementActivity> {
    /**
     * Id 2 is bound to getActiveBeanByIMId and id 3 to getByImId, so the two values must stay
     * distinct.
     */
    public final int REQUEST_REGIST = 2;

    public final int REQUEST_GROUP = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                // body is read when the factory is invoked, not when it is registered, so it holds
                // whatever the last public method built.
                return TApplication.getServerAPI().getActiveBeanByIMId(body);
            }
        }, new NetCallBack<MemberManagementActivity, ActivityBean>() {
            @Override
            public void callBack(MemberManagementActivity view, ActivityBean result) {
                view.updateView(result);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getByImId(body);
            }
        }, new NetCallBack<MemberManagementActivity, ActivityBean>() {
            @Override
            public void callBack(MemberManagementActivity view, ActivityBean result) {
                view.updateView(result);
            }
        }, new BaseToastNetError());
    }

    private MultipartBody body;


    //获取个人群组管理
    public void getMemberManagement(String activityId) {
        // Starts from the no-argument builder and appends imId itself, whereas getGroupInfo passes
        // imId through getBuilder(params); both send the same field name, but to different
        // endpoints.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("imId", activityId);
        body = builder.build();
        // Must follow the assignment of body, because the factory for id 2 reads that field when
        // it runs.
        start(REQUEST_REGIST);
    }

    //获取群组管理信息
    public void getGroupInfo(String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imId", activityId);
        body = getBuilder(params).build();
        start(REQUEST_GROUP);
    }

}
