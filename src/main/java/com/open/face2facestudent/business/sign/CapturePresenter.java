/*
 * Sends the requests that follow a QR code scan: a sign-in carrying signId, userId and an optional
 * timestamp, and a PC-side QR login carrying location, clientId and an optional activityId. Each
 * public method builds a FormBody, stores it in a field, then starts a restartable request
 * registered in onCreate, whose factory reads that field when it runs. Server errors go to
 * onSignError, and successes go to onSignSuccess or pcLoginSuccess. A ConnectException goes to
 * onNetError, and other failures go to the base toast handler.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**使用二维码签到的Presenter
 */

public class CapturePresenter extends BasePresenter<CaptureActivity> {
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_PC_LOGIN = 3;//pc端二维码登录
    /**
     * Read lazily by the REQUEST_REGIST factory, so it must be assigned before start; each sign
     * call overwrites it.
     */
    private FormBody body;
    private FormBody pcLoginBody;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the sign-in request under id 2; nothing is sent until start(REQUEST_REGIST) is
        // called.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().signFinish(body);
                    }
                },
                new NetCompleteBack<CaptureActivity>() {

                    @Override
                    public void callBackServerError(CaptureActivity v, OpenResponse t) {
                        v.onSignError(t.getMessage());
                    }

                    @Override
                    public void onComplete(CaptureActivity v, OpenResponse t) {
                        v.onSignSuccess(t.getMessage());
                    }

                },new BaseToastNetError<CaptureActivity>(){
                    @Override
                    public void call(CaptureActivity v, Throwable throwable) {
                        // A connection failure gets its own handler; every other error falls back
                        // to the base toast behaviour.
                        if (throwable instanceof ConnectException){
                            v.onNetError();
                        }else{
                            super.call(v, throwable);
                        }
                    }
                });

        // Unlike the sign-in path, every outcome here dismisses the network loading view first.
        restartableFirst(REQUEST_PC_LOGIN,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().qrCodeLogin(pcLoginBody);
                    }
                },
                new NetCompleteBack<CaptureActivity>() {

                    @Override
                    public void callBackServerError(CaptureActivity v, OpenResponse t) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        v.onSignError(t.getMessage());
                    }

                    @Override
                    public void onComplete(CaptureActivity v, OpenResponse t) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        v.pcLoginSuccess(t.getMessage());
                    }

                },new BaseToastNetError<CaptureActivity>(){
                    @Override
                    public void call(CaptureActivity v, Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (throwable instanceof ConnectException){
                            v.onNetError();
                        }else{
                            super.call(v, throwable);
                        }
                    }
                });
    }

    public void sign(String signId, String timestamp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        params.put("userId", String.valueOf(TApplication.getInstance().userId));
        // A null or empty timestamp is left out of the form rather than sent as an empty value.
        if (!TextUtils.isEmpty(timestamp)) {
            params.put("timestamp", timestamp);
        }
        // The body is assigned before start because the registered factory builds the request from
        // this field.
        body = signForm(params);
        start(REQUEST_REGIST);
    }

    public void signPcLogin(String location,String clientId,String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("clientId", clientId);
        // A null or empty activityId is omitted, so the login form then has only location and
        // clientId.
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        pcLoginBody = signForm(params);
        start(REQUEST_PC_LOGIN);
    }
}
