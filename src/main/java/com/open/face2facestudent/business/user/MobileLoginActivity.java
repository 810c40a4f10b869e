/*
 * Handles login by mobile number and SMS verification code, with links to account login and a help
 * note. onCreate binds the views, refills the last saved mobile number, prepares the error dialog,
 * asks for privacy consent and asks the presenter for the version. Clicks on the code button and
 * the login button validate input locally and only then call the presenter. The presenter reports
 * back through timeCountDown, loginSuccess, showDialog and onNewVersion. The phone and
 * verificationCode fields carry the values of the last validated login click into loginSuccess.
 */
package com.open.face2facestudent.business.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.download.UpdateApkManager;
import com.open.face2facecommon.user.PrivacyManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class MobileLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.et_userphone)
    EditText et_userphone;// 手机号
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;// 获取验证码
    @BindView(R.id.note_login)
    TextView note_login;// 提醒登陆
    @BindView(R.id.account_login)
    TextView account_login;// 账号登陆
    @BindView(R.id.img_clean_name)
    ImageView img_clean_name;// 清除手机号
    @BindView(R.id.password)
    EditText password;// 验证码
    @BindView(R.id.loginBtn)
    Button loginBtn;// 登陆按钮
    @BindView(R.id.login_copyright)
    TextView mCopyright;

    /**
     * Set only by the login button path; the code button uses a local variable of the same name,
     * so requesting a code leaves this field unchanged.
     */
    String phone;
    String verificationCode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);

        et_userphone.setText(PreferencesHelper.getInstance().getUserLoginMobile());

        img_clean_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et_userphone.getText().clear();
            }
        });
        // The clear icon is visible only while the phone field has focus.
        et_userphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_clean_name.setVisibility(View.VISIBLE);
                } else {
                    img_clean_name.setVisibility(View.GONE);
                }
            }
        });

        mCopyright.setText(getResources().getString(R.string.aopeng) + " v" + TApplication.getInstance().getVersion());

        // The error dialog is built once here, so showDialog can later show it without rebuilding
        // it.
        initLoginErrorDialog();
        showPrivacy();

        checkVersion();

        //用户信息清零
        PreferencesUtils.getInstance().saveUserId(0L);
        PreferencesUtils.getInstance().saveClazzId(0L);
    }

    /**
     * The privacy policy is asked once: agreeing is kept, refusing closes the login.
     */
    private void showPrivacy() {
        if (PreferencesHelper.getInstance().isPrivacyAgreed()) {
            return;
        }
        PrivacyManager.Builder(this)
                .setUrl("http://static.example/app/privacy_1.0.1.html")
                .setAgreeListener(v -> PreferencesHelper.getInstance().savePrivacyAgreed())
                .setRefuseListener(v -> finish())
                .build()
                .show();
    }

    private void checkVersion() {
        getPresenter().getVersion();
    }

    @OnClick({R.id.loginBtn, R.id.note_login, R.id.tv_getcode, R.id.account_login})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.account_login:// 账号登陆
                Intent intentA = new Intent(mContext, AccountLoginActivity.class);
                startActivity(intentA);
                break;

            case R.id.loginBtn:// 登陆
                // The inherited createIMIEStatus flag is set before validation, so it stays set
                // even when a check fails.
                createIMIEStatus = true;
                try {
                    // Checks run in order: phone present, code present, phone format. The first
                    // failing check throws InputNullException and its message becomes a toast, so
                    // no loading view is shown and no request is sent.
                    phone = StrUtils.checkEditString(et_userphone, "请填写手机号");
                    verificationCode = StrUtils.checkEditString(password, "请填写验证码");
                    StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");

                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().verificationLogin(phone, verificationCode);
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;

            case R.id.note_login:// 提醒登陆
                DialogManager.showGroupsNote(mContext, "提示", getResources().getString(R.string.mobile_login_note));
                break;

            case R.id.tv_getcode:
                createIMIEStatus = true;
                try {
                    final String phone = StrUtils.checkEditString(et_userphone, "请填写手机号");
                    StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");

                    DialogManager.getInstance().showNetLoadingView(mContext);
                    // Runs the same phone checks as login but skips the code field; the second
                    // argument is passed to getCode as is.
                    getPresenter().getCode(phone, "2");
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;
        }
    }

    /**
     * After the inherited login handling, the mobile number is saved so the next onCreate can
     * refill the field, and the code is stored on the application object.
     */
    @Override
    public void loginSuccess(List<UserBean> userBeanList) {
        super.loginSuccess(userBeanList);
        PreferencesHelper.getInstance().saveUserLoginMobile(phone);
        //添加手机验证码
        TApplication.getInstance().mobileCode = verificationCode;
    }

    @Override
    public void timeCountDown(Integer time) {
        // Counts below 1 restore the enabled button in the main colour. Any other value disables
        // it and shows the seconds left in the grey text colour: for example, 45 shows 45 with the
        // resend suffix, while 0 re-enables the button.
        if (time < 1) {
            tv_getcode.setText("获取验证码");
            tv_getcode.setEnabled(true);
            tv_getcode.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            tv_getcode.setText(time + "秒后重发");
            tv_getcode.setEnabled(false);
            tv_getcode.setTextColor(getResources().getColor(R.color.text_9));
        }
    }

    // 登录错误的提示消息
    CustomDialog mDialog;

    public void initLoginErrorDialog() {
        // The dialog offers cancel or a switch to account login; both buttons dismiss it first.
        mDialog = new CustomDialog(this, 0);
        mDialog.setMessage("抱歉，该手机号不存在，或使用账号密码登录");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setRightBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button b, CustomDialog d) {
                mDialog.dismiss();
            }
        });

        mDialog.setRightBtnListener("用账号登录", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button b, CustomDialog d) {
                mDialog.dismiss();
                Intent intent = new Intent(MobileLoginActivity.this, AccountLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    public void showDialog() {
        // Avoids showing the dialog on an activity that is already finishing.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    public void onNewVersion(final String msg, String force, final String downloadUrl, String version) {
        // "free".equals is false for null, so only the exact value free marks the update as
        // optional; any other value or null gives isFree false.
        final boolean isFree = "free".equals(force);
        UpdateApkManager.getInstance().showUpdateDialog(MobileLoginActivity.this, "V" + version, msg,
                "立即更新", isFree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download starts on every click, but the dialog is dismissed only
                        // when the update is optional.
                        downNewVersion(downloadUrl);
                        if (isFree) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
