/*
 * Runs the network requests behind the login and class-switch screens and routes each result to a
 * method on TokenToMemberToEasechatActivity. onCreate registers one restartable per request id. A
 * public method later builds the request body, stores it in a field and calls start with that id,
 * and the registered factory reads the field when it runs. Replies reach the activity through
 * NetCallBack success and server-error handlers and BaseToastNetError network-error handlers. The
 * token and member-list requests form the class switch, their results driving getTokenSucess and
 * loadClazzMemberListSucess, and needResetPwd is shared with the activity for building its
 * intents.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.RsaTools;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class TokenToMemberToEasechatPresenter <P extends TokenToMemberToEasechatActivity> extends BasePresenter<TokenToMemberToEasechatActivity> {

    /**
     * Request ids passed to restartableFirst and start; the registered ids are distinct, so each
     * start call picks exactly one pipeline.
     */
    final int REQUEST_TOKEN = 1111;
    final int ACCOUNT_LOGIN = 1;
    final int REQUEST_CLASSMEMBER = 9999;
    final int REQUEST_CLASSMEMBER_LIST = 10;
    final int GETCODE = 2;
    final int MOBILE_LOGIN = 3;
    final int CLAZZLIST = 4;
    private static final int REQUEST_VERSION = 5;
    final int GETCODE_BY_PHONE = 6;

    /**
     * Each body must be assigned before its start call, because the matching factory in onCreate
     * reads the field when the request is built.
     */
    private MultipartBody accountLoginBody;
    private MultipartBody mobileLoginBody;
    private MultipartBody tokenBody;
    private MultipartBody clazzListBody;

    /**
     * Shared by GETCODE and GETCODE_BY_PHONE; getCode and getCodeByUserName each rebuild it before
     * starting.
     */
    private MultipartBody getCodeRequest;
    private MultipartBody classMemberBody;
    private FormBody mMembersBody;

    /**
     * Set by the activity's selectClazz from the user's reset flag and copied into intents by
     * loginSuccess and initUserBean.
     */
    private boolean needResetPwd;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取短信验证码
        restartableFirst(GETCODE, new Func0<Observable<OpenResponse>>() {
            // Sends the phone and type stored in getCodeRequest by getCode.
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().getSmsCode(getCodeRequest);
            }
        }, new NetCompleteBack<TokenToMemberToEasechatActivity>() {
            @Override
            public void onComplete(final TokenToMemberToEasechatActivity activity, OpenResponse result) {
                // On success a toast is shown, the loading view hidden and a countdown started
                // whose ticks go to the activity's timeCountDown.
                activity.showToast("已发送验证码,请注意接收");
                DialogManager.getInstance().dismissNetLoadingView();

                CountDownTimeUtil.start(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        activity.timeCountDown(integer);
                    }
                });

            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                // After the base network-error handling, the activity's loading state is reset
                // through loginFaile.
                super.call(activity, e);
                activity.loginFaile();
            }
        });

        //手机号登录
        restartableFirst(MOBILE_LOGIN, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().mobilelogin(mobileLoginBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, List<UserBean>>() {
            // The base handling runs first; a response status of 210 then casts the activity to
            // MobileLoginActivity and shows its dialog.
            @Override
            public void call(TokenToMemberToEasechatActivity activity, OpenResponse response) {
                super.call(activity, response);
                if (response.getStatus() == 210) {
                    MobileLoginActivity page = (MobileLoginActivity) (activity);
                    page.showDialog();
                }
            }

            // A null user list is reported as a failed login by toast; a non-null list goes to
            // loginSuccess, which offers or selects a class.
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, List<UserBean> userBeanList) {
                if (userBeanList != null)
                    activity.loginSuccess(userBeanList);
                else
                    ToastUtils.showShort("登录失败");
            }

            // Server errors only reset the loading state through loginFaile.
            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity activity, OpenResponse response) {
                activity.loginFaile();
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.loginFaile();
            }
        });

        //账号手机登录
        restartableFirst(ACCOUNT_LOGIN, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().login(accountLoginBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, List<UserBean>>() {
            // Same result handling as the mobile login, without the status-210 dialog.
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, List<UserBean> userBeanList) {
                if (userBeanList != null) {
                    activity.loginSuccess(userBeanList);
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity activity, OpenResponse response) {
                activity.loginFaile();
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.loginFaile();
            }
        });

        //获取成员列表
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            // Posts mMembersBody, the signed form built by getClassMembers.
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, ClazzMemberBean>() {

            // The member list goes to the activity, which saves it and continues to the chat
            // login.
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, ClazzMemberBean response) {
                activity.loadClazzMemberListSucess(response);
            }

            @Override
            public void callBackServerError(TokenToMemberToEasechatActivity activity, OpenResponse response) {
                activity.getLoadFail();
            }

        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                // Network failures hide the loading view through getLoadFail and add a short toast
                // with the member error text.
                super.call(activity, e);
                activity.getLoadFail();
                ToastUtils.showShort("获取成员(错误-804)");
            }
        });

        //Token请求
        restartableFirst(REQUEST_TOKEN, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getToken(tokenBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, String>() {
            // The token goes to getTokenSucess, which starts the member request; there is no
            // callBackServerError override here, and network errors end in getLoadFail.
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, String token) {
                activity.getTokenSucess(token);
            }

        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.getLoadFail();
            }
        });

        //班级列表
        restartableFirst(CLAZZLIST, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().switchClass(clazzListBody);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, List<UserBean>>() {
            // A null list hides the loading view and shows an empty-data toast; errors use a plain
            // BaseToastNetError with no activity callback.
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, List<UserBean> userBeanList) {
                if (userBeanList != null) {
                    activity.loadClazzListSucess(userBeanList);
                } else {
                    DialogManager.getInstance().dismissNetLoadingView();
                    ToastUtils.showShort("数据为空");
                }
            }
        }, new BaseToastNetError());

        //检查版本更新
        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, VersionInfo>() {
            @Override
            public void callBack(TokenToMemberToEasechatActivity activity, VersionInfo versionInfo) {
                // Prompts only for a strictly newer build: server iVersion 12 against installed
                // version code 11 calls onNewVersion on the activity cast to MobileLoginActivity,
                // while 11 against 11 does nothing.
                if (versionInfo != null && versionInfo.getiVersion() > TApplication.getInstance().getVersionCode()) {
                    ((MobileLoginActivity) activity).onNewVersion(versionInfo.getDescription(), versionInfo.getType(), versionInfo.getDownloadUrl(), versionInfo.getVersion());
                }
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            // super is not called, so the base error handling is skipped for a failed version
            // check.
            @Override
            public void call(TokenToMemberToEasechatActivity activitiy, Throwable e) {

            }
        });

        //获取验证码
        restartableFirst(GETCODE_BY_PHONE, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getCodeByUserName(getCodeRequest);
            }
        }, new NetCallBack<TokenToMemberToEasechatActivity, String>() {

            // The reply is the phone number the code went to; an empty reply asks for a phone
            // number and calls setPhoneViewshow, otherwise the number is shown in a toast and the
            // countdown starts.
            @Override
            public void callBack(final TokenToMemberToEasechatActivity activity, String phone) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    activity.setPhoneViewshow();
                } else {
                    ToastUtils.showShort("验证码已发送到手机" + phone + "，请查收");
                    CountDownTimeUtil.start(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            activity.timeCountDown(integer);
                        }
                    });

                }
            }
        }, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
            // Only the base network-error handling runs; unlike GETCODE, loginFaile is not called.
            @Override
            public void call(TokenToMemberToEasechatActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });

    }

    //获取切换班级列表
    public void getClazzList(String uid, String token) {
        // Starts from a plain MultipartBody.Builder instead of getBuilder(), so the body holds
        // only the uid and token parts.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("uid", uid);
        bodyBuilder.addFormDataPart("token", token);
        clazzListBody = bodyBuilder.build();
        start(CLAZZLIST);
    }

    //获取验证码
    public void getCode(String username, String flag) {
        // type is the caller's flag; the new body replaces any earlier getCodeRequest.
        MultipartBody.Builder bodyBuilder = getBuilder();
        bodyBuilder.addFormDataPart("phone", username);
        bodyBuilder.addFormDataPart("type", flag);
        getCodeRequest = bodyBuilder.build();
        start(GETCODE);
    }

    //手机+验证码登录
    public void verificationLogin(String username, String verification) {
        // The result is handled by the MOBILE_LOGIN callbacks, including the status-210 dialog.
        MultipartBody.Builder bodyBuilder = getBuilder();
        bodyBuilder.addFormDataPart("phone", username);
        bodyBuilder.addFormDataPart("verification", verification);
        mobileLoginBody = bodyBuilder.build();
        start(MOBILE_LOGIN);
    }

    //账号+密码 ||   手机号+密码 ||     手机号+验证码  登录
    public void accountlogin(String username, String password, String phone, String verification) {
        // Resets the current class id to 0 before logging in, so selectClazz compares the next
        // pick against 0 rather than the previous class.
        TApplication.getInstance().clazzId = 0;
        MultipartBody.Builder bodyBuilder = getBuilder();
        bodyBuilder.addFormDataPart("username", username);
        // The password is RSA-encrypted with RsaTools before sending; phone is skipped when null,
        // while username and verification are always added and so need non-null strings.
        String encrypt = RsaTools.encryptRSA(password);
        bodyBuilder.addFormDataPart("password", encrypt);
        if (phone != null) {
            bodyBuilder.addFormDataPart("phone", phone);
        }
        bodyBuilder.addFormDataPart("verification", verification);

        accountLoginBody = bodyBuilder.build();
        start(ACCOUNT_LOGIN);
    }

    // 获取token
    public void getToken(String uid) {
        // A plain builder holding only userId; the activity passes the class entry's userid as a
        // string.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("userId", uid);
        tokenBody = bodyBuilder.build();
        start(REQUEST_TOKEN);
    }

    //获取班级名单
    public void getClassMembers(String version) {
        // version is the locally stored member version; signForm turns the map into a FormBody
        // instead of a multipart body.
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        mMembersBody = signForm(params);
        start(REQUEST_CLASSMEMBER_LIST);
    }

    //检查版本更新
    public void getVersion() {
        // No body is stored, since the version check factory passes no parameters.
        start(REQUEST_VERSION);
    }

    public boolean isNeedResetPwd() {
        return needResetPwd;
    }

    public void setNeedResetPwd(boolean needResetPwd) {
        this.needResetPwd = needResetPwd;
    }

    /**
     * The value passed as phone is sent under the username part; the reply is handled under
     * GETCODE_BY_PHONE.
     */
    public void getCodeByUserName(String phone) {
        MultipartBody.Builder bodyBuilder = getBuilder();
        bodyBuilder.addFormDataPart("username", phone);
        getCodeRequest = bodyBuilder.build();
        start(GETCODE_BY_PHONE);
    }
}
