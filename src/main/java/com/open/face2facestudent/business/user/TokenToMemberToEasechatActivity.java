/*
 * Drives the step from a login result into one chosen class: several classes open
 * SwitchClassActivity, while a single class goes straight to selectClazz. From there the activity
 * and its presenter take turns: selectClazz asks for a token, getTokenSucess stores it and asks
 * for class members, and loadClazzMemberListSucess saves them to the local database off the main
 * thread. When that save completes, the chat login starts and MainActivity opens with the
 * reset-password flag. currentClass and currentUserBean are set in selectClazz and read by the
 * later steps, so that method must run first.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.easechat.F2fEaseHelper;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.PermissionUtils;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class TokenToMemberToEasechatActivity <P extends TokenToMemberToEasechatPresenter> extends BaseActivity<TokenToMemberToEasechatPresenter> {


    /**
     * Starts false and becomes true only when READ_PHONE_STATE is granted in initPermission.
     */
    boolean createIMIEStatus = false;


    /**
     * Class picked in selectClazz; getTokenSucess, loginIM and logoutCallBack build the chat
     * account name from its identification.
     */
    ClassEntity currentClass;
    UserBean currentUserBean;
    /**
     * Intent extra key that carries the presenter's needResetPwd flag to MainActivity or
     * SwitchClassActivity.
     */
    public static final String KEY_RESET_PWD = "key_reset_pwd";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the granted callback is handled, so a denial leaves createIMIEStatus false.
     */
    protected void initPermission() {
        LogUtil.e("初始化权限验证");
        PermissionUtils.getInstance().requestPermission(mContext, null, new GrantedListener<List<String>>() {
            @Override
            public void permissionSuccess(List<String> permission) {
                createIMIEStatus = true;
            }
        }, "android.permission.READ_PHONE_STATE");
    }

    /**
     * Picking the class whose identification equals the current clazzId just closes this screen
     * with no requests. Otherwise the reset flag is true only when getResetPassword() returns
     * exactly 1.
     */
    public void selectClazz(ClassEntity item, UserBean currentUserBean) {
        if (TApplication.getInstance().clazzId == item.identification) {
            finish();
            return;
        }

        getPresenter().setNeedResetPwd(currentUserBean.getResetPassword() == 1);
        // Stored before the token request because getTokenSucess and the chat login read these
        // fields when the responses arrive.
        this.currentClass = item;
        this.currentUserBean = currentUserBean;
        //IM登录
        DialogManager.getInstance().showNetLoadingView(mContext, "正在切换班级，请稍等...");

        // The notifier can be null, in which case cancelling pending notifications is skipped.
        if (F2fEaseHelper.getInstance().getNotifier() != null)
            F2fEaseHelper.getInstance().getNotifier().cancelNotificaton();

        // The token request uses the class entry's userid, not the user's identification; its
        // result comes back through getTokenSucess.
        getPresenter().getToken("" + item.userid);
    }

    public void getTokenSucess(String token) {
        currentUserBean.setToken(token);
        TApplication.getInstance().initLoginUser(currentUserBean, currentClass);

        // The chat account name and password are the same string: class identification, a dot,
        // then user identification, so class 12 and user 345 give "12.345".
        PreferencesHelper.getInstance().putImLoginUsername(currentClass.identification + "." + currentUserBean.getIdentification());
        PreferencesHelper.getInstance().putImLoginPassword(currentClass.identification + "." + currentUserBean.getIdentification());

        // Read after initLoginUser has run with the selected class; the version is sent as a
        // decimal string and the reply lands in loadClazzMemberListSucess.
        long version = DBManager.getMemberVersion(TApplication.getInstance().clazzId);
        getPresenter().getClassMembers("" + version);
    }

    public void loadClazzMemberListSucess(final ClazzMemberBean clazzes) {
        // defer postpones the database update until subscription, so it runs on the io scheduler
        // rather than the calling thread, and completion is observed on the main thread.
        Observable.defer(new Func0<Observable<Object>>() {
                    @Override
                    public Observable<Object> call() {
                        return Observable.<Object>just(DBManager.updateClazzMembers(TApplication.getInstance().getClazzId(), clazzes, DateUtil.getTime4Millions()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The chat login only starts here and finishes asynchronously, while
                        // initUserBean already opens MainActivity and finishes this screen.
                        loginIM();
                        DialogManager.getInstance().dismissNetLoadingView();
                        initUserBean();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the save fails, a toast is the only response; the chat login and
                        // navigation do not run.
                        ToastUtils.show(mContext, "切换班级错误，请稍后再试");
                    }

                    @Override
                    public void onNext(Object emGroup) {
                    }
                });
    }

    /**
     * 登录成功后初始化
     */
    private void initUserBean() {
        // A null or empty mobileCode makes the stored verification null.
        if (!TextUtils.isEmpty(TApplication.getInstance().mobileCode))
            PreferencesHelper.getInstance().putVerification(TApplication.getInstance().mobileCode);
        else
            PreferencesHelper.getInstance().putVerification(null);

        isLoginFinish = true;

        // Opens MainActivity with the reset flag chosen in selectClazz, then finishes this screen.
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.putExtra(KEY_RESET_PWD, getPresenter().isNeedResetPwd());
        startActivity(mainIntent);
        finish();
    }

    private void loginIM() {
        // An existing chat session is logged out first; logoutCallBack then logs in with the new
        // account whether the logout succeeds or fails.
        if (F2fEaseHelper.getInstance().isLoggedIn()) {
            F2fEaseHelper.getInstance().logout(false, logoutCallBack);
        } else {
            EMlogin(currentClass, currentUserBean, currentClass.identification + "."
                            + currentUserBean.getIdentification(),
                    currentClass.identification + "."
                            + currentUserBean.getIdentification());
        }
    }

    /**
     * Both outcomes end in EMlogin with the same class-dot-user name and password; the error path
     * also hides the loading view.
     */
    EMCallBack logoutCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            EMlogin(currentClass, currentUserBean, currentClass.identification + "."
                            + currentUserBean.getIdentification(),
                    currentClass.identification + "."
                            + currentUserBean.getIdentification());
        }

        @Override
        public void onError(int i, String s) {
            DialogManager.getInstance().dismissNetLoadingView();
            EMlogin(currentClass, currentUserBean, currentClass.identification + "."
                            + currentUserBean.getIdentification(),
                    currentClass.identification + "."
                            + currentUserBean.getIdentification());
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

    /**
     * Set true by initUserBean, getLoadFail and loginFaile; protected, so subclasses can read it.
     */
    protected boolean isLoginFinish = true;

    /**
     * The presenter calls this when the token or member-list request fails; it hides the loading
     * view and resets the flag but leaves this screen open.
     */
    public void getLoadFail() {
        DialogManager.getInstance().dismissNetLoadingView();
        isLoginFinish = true;
    }

    /**
     * Hyphenate callbacks are posted through runOnUiThread before loading data or showing toasts;
     * on success all local groups and conversations are loaded into memory.
     */
    public void EMlogin(ClassEntity item, final UserBean userBean, String name, String pwd) {
        EMClient.getInstance().login(name, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {

                    public void run() {

                        // manually load all local groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("IM登录失败: " + code + " " + message);
                runOnUiThread(new Runnable() {

                    public void run() {
                        ToastUtils.show(getApplicationContext(), "聊天服务登录失败，请稍后重试");
                    }
                });
            }
        });
    }

    /**
     * Users are grouped by class with CommityUtils; a null or empty result returns after the
     * dialog is hidden. Several classes open SwitchClassActivity with the users, the classes, the
     * reset flag and params2 set to true; exactly one class is selected directly with its matching
     * user.
     */
    public void loginSuccess(List<UserBean> userBeanList) {
        Log.e("open", "父类 loginSuccess");
        DialogManager.getInstance().dismissNetLoadingView();

        List<ClassEntity> classEntities = CommityUtils.getClzzListFromUserList(userBeanList);
        if (classEntities == null || classEntities.isEmpty())
            return;

        if (classEntities.size() > 1) {
            Intent intent = new Intent(mContext, SwitchClassActivity.class);

            intent.putExtra(KEY_RESET_PWD, getPresenter().isNeedResetPwd());
            intent.putExtra("params1", (Serializable) userBeanList);
            intent.putExtra("CLAZZS", (Serializable) classEntities);
            intent.putExtra("params2", true);
            startActivity(intent);

        } else {
            ClassEntity item = classEntities.get(0);
            UserBean currentUserBean = CommityUtils.getClazzInUser(userBeanList, item.userid);
            selectClazz(item, currentUserBean);
        }
    }

    /**
     * No-op here; the presenter calls it with a non-null list from the CLAZZLIST request.
     */
    public void loadClazzListSucess(List<UserBean> userBeanList) {
    }

    /**
     * The presenter calls this on login and code errors and on login server errors; it hides the
     * loading view.
     */
    public void loginFaile() {
        isLoginFinish = true;
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * No-op here; called when the code request returns an empty phone.
     */
    public void setPhoneViewshow() {
    }


    /**
     * No-op here; receives each tick from CountDownTimeUtil after a code is sent.
     */
    public void timeCountDown(Integer integer) {
    }
}
