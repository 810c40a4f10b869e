/*
 * Sends profile edits to the server's modifyUserInfo endpoint and tells the activity which edit
 * finished. onCreate registers three ids that all call the same endpoint with the shared body
 * field. They differ only in the success callback: a toast plus loadSucess, modifyXueKeSucess, or
 * modifyUnitSucess. Each public method builds body from a single form field via getBuilder(params)
 * and then starts its id. The field that is sent decides what changes on the server, and the id
 * decides which view method is told.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.ModifyUserInfoActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoActivity> {
    /**
     * Ids 2, 4 and 5 must stay distinct, since each one selects its own registered request and
     * success callback.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_XUEKE = 4;
    public final int REQUEST_UNIT = 5;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // All three factories read body when they are invoked, so each request sends
                // whichever body was assigned last before start.
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse response) {
                view.loadSucess();
                ToastUtils.showShort("修改成功");
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_XUEKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse response) {
                view.modifyXueKeSucess();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_UNIT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<ModifyUserInfoActivity>() {
            @Override
            public void onComplete(ModifyUserInfoActivity view, OpenResponse response) {
                view.modifyUnitSucess();
            }
        }, new BaseToastNetError());
    }

    private MultipartBody body;

    /**
     * Sends identification as the "phone" form field; on success the view's loadSucess runs and
     * then a success toast is shown.
     */
    public void getList(String identification) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", identification);
        body = getBuilder(params).build();

        // Starting after body is assigned ensures the factory sees the new phone value rather than
        // an earlier edit's body.
        start(REQUEST_REGIST);
    }

    private Object request;

    /**
     * The subject edit goes through id 4, so on success only modifyXueKeSucess is called and no
     * toast is shown here.
     */
    public void modifyXueKe(String subject){
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", subject);
        body = getBuilder(params).build();
        start(REQUEST_XUEKE);
    }

    /**
     * The workPlace edit goes through id 5, so its success reaches modifyUnitSucess; it reuses the
     * shared body field like the other edits.
     */
    public void modifyUnit(String workPlace){
        HashMap<String, String> params = new HashMap<>();
        params.put("workPlace", workPlace);
        body = getBuilder(params).build();
        start(REQUEST_UNIT);
    }

}
