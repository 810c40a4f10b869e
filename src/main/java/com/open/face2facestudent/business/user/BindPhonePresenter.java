/*
 * Runs the two network calls for the phone-binding screen: sending an SMS code and binding the
 * number. Each call is registered once in onCreate under an id. The public methods build a
 * multipart body into a field and then start that id, and the registered factory reads the field
 * when the request runs, so the body has to be stored before start. A code success shows a toast,
 * dismisses the loading dialog and starts a countdown that feeds the activity's timeCountDown; a
 * bind success calls bindPhoneSuccess.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class BindPhonePresenter extends BasePresenter<BindPhoneActivity> {

    /**
     * Only GETCODE and RESTET_BINDPHONE are registered and started in this class.
     */
    final int REGISTER = 1;
    final int GETCODE = 2;
    final int RESTET_PWD = 3;
    final int RESTET_BINDPHONE = 4;
    MultipartBody getCodeRequest;
    MultipartBody bindPhoneRequest;
    String userName;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取验证码
        restartableFirst(GETCODE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Reads getCodeRequest at call time, so it sends whatever getCode stored last.
                return TApplication.getServerAPI().getSmsCode(getCodeRequest);
            }
        }, new NetCompleteBack<BindPhoneActivity>() {
            @Override
            public void onComplete(BindPhoneActivity v, OpenResponse t) {
                v.showToast("已发送验证码,请注意接收");
                DialogManager.getInstance().dismissNetLoadingView();
                // Each tick's integer goes to the view, which re-enables the resend button once it
                // drops below 1.
                CountDownTimeUtil.start(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        v.timeCountDown(integer);
                    }
                });
            }
        }, new BaseToastNetError());
        //绑定手机号
        restartableFirst(RESTET_BINDPHONE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().bindPhone(bindPhoneRequest);
            }
        }, new NetCompleteBack<BindPhoneActivity>() {
            @Override
            public void onComplete(BindPhoneActivity v, OpenResponse t) {
                v.bindPhoneSuccess();
            }
        }, new BaseToastNetError());

    }

    /**
     * @param phone   手机号
     * @param smsType 验证码类型
     */
    public void getCode(String phone, String smsType) {
        // getBuilder comes from BasePresenter; the form parts are appended to it.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", smsType);
        getCodeRequest = builder.build();
        start(GETCODE);
    }

    //修改手机
    public void bindPhone(String bindPhone, String phoneCode) {
        MultipartBody.Builder builder = getBuilder();
        // The number is sent as "bindPhone" together with the code the user typed in.
        builder.addFormDataPart("bindPhone", bindPhone);
        builder.addFormDataPart("code", phoneCode);
        bindPhoneRequest = builder.build();
        start(RESTET_BINDPHONE);
    }

}
