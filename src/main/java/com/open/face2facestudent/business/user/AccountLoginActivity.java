/*
 * Provides the username and password login screen. It also needs a verification code, plus a
 * mobile number once the presenter reveals the phone row. onCreate binds the views, prefills the
 * last login name and zeroes the stored user and class ids. The get-code button asks the presenter
 * for a code by phone when that row is visible, and by username otherwise. Presenter callbacks
 * drive the button countdown, reveal the phone row and deliver candidate users. loginSuccess picks
 * the user whose name equals the typed one and selects that user's first class.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

/**
 * 账号密码登陆
 */
@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class AccountLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.note_login)
    TextView note_login;
    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.img_clean_name)
    ImageView img_clean_name;
    @BindView(R.id.img_clean_pwd)
    ImageView img_clean_pwd;
    @BindView(R.id.toggle_iv)
    ImageView iv_toggle;
    @BindView(R.id.chk_show_pwd)
    CheckBox chk_show_pwd;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.account_login_copyright)
    TextView mCopyright;

    @BindView(R.id.et_userphone)
    EditText phoneNumber;

    @BindView(R.id.phoneLayout)
    View phoneLayout;

    @BindView(R.id.vcode)
    EditText vCode;

    @BindView(R.id.tv_getcode)
    TextView getVCode;

    /**
     * This field is written by the get-code-by-name path and by F2fLogin. loginSuccess compares
     * returned usernames against it, so it must be set before the presenter replies.
     */
    String currentUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. Every bound field is null until this runs.
        ButterKnife.bind(this);
        tv_title.setText("账号密码登录");
        username.setText(PreferencesHelper.getInstance().getUserLoginName());
        // Each clear icon is visible only while its own field has focus.
        this.password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    img_clean_pwd.setVisibility(View.VISIBLE);
                } else {
                    img_clean_pwd.setVisibility(View.GONE);
                }
            }
        });
        this.username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        // reset all local cache info
        PreferencesUtils.getInstance().saveUserId(0L);
        PreferencesUtils.getInstance().saveClazzId(0L);
        getVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 手机号输入框可见时按手机号获取验证码，
                 * 否则通过用户名发送获取验证码的请求
                 */
                if(phoneLayout.getVisibility() == View.VISIBLE){
                    // A failed check throws InputNullException, and its message is shown as a
                    // toast. The loading view and request start only after both checks pass.
                    String phone = null;
                    try {
                        phone = StrUtils.checkEditString(phoneNumber, "请填写手机号");
                        StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        getPresenter().getCode(phone, "1");
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        return;
                    }
                }else{
                    // Without a phone row the code is requested by username, and this value is
                    // kept for the later comparison in loginSuccess.
                    currentUsername = username.getText().toString();
                    if(TextUtils.isEmpty(currentUsername)){
                        showToast("请输入用户名");
                        return;
                    }else{
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        getPresenter().getCodeByUserName(currentUsername);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码倒计时
     *
     * @param integer
     */
    @Override
    public void timeCountDown(Integer integer) {
        // A tick below 1 restores the clickable button. For example, 60 shows "60秒后重发" with the
        // button disabled, and 0 enables it again.
        if (integer < 1) {
            getVCode.setText("获取验证码");
            getVCode.setEnabled(true);
            getVCode.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            getVCode.setText(integer + "秒后重发");
            getVCode.setEnabled(false);
            getVCode.setTextColor(getResources().getColor(R.color.text_9));
        }
    }

    @OnClick(value = {R.id.note_login, R.id.toggle_iv, R.id.chk_show_pwd, R.id.img_clean_name, R.id.img_clean_pwd, R.id.loginBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean_name:
                username.getText().clear();
                break;
            case R.id.img_clean_pwd:
                password.getText().clear();
                break;
            case R.id.loginBtn:
                createIMIEStatus = true;
                F2fLogin();
                break;
            case R.id.note_login:
                DialogManager.showGroupsNote(mContext, "提示", getResources().getString(R.string.login_note));
                break;
            case R.id.chk_show_pwd:
                if (chk_show_pwd.isChecked()) {
                    // A checked box shows the password as plain text, and an unchecked one masks
                    // it again.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation method is swapped.
                password.setSelection(password.length());
                break;
            case R.id.toggle_iv:
                // The toggle icon closes this screen.
                finish();
                break;
        }
    }

    /**
     * Checks run in order: username, password, phone (only when its row is visible) and code. The
     * first failure shows a toast and stops. phone is passed as null when the phone row is hidden.
     */
    public void F2fLogin() {
        currentUsername = username.getText().toString();
        String currentPassword = password.getText().toString();
        String phone = null;

        if (TextUtils.isEmpty(currentUsername)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            showToast("请输入密码");
            return;
        }
        String codeV = null;
        try {
            if (phoneLayout.getVisibility() == View.VISIBLE) {
                phone = StrUtils.checkEditString(phoneNumber, "请填写手机号");
                StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
            }
            codeV = StrUtils.checkEditString(vCode, "请填写验证码");
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().accountlogin(currentUsername, currentPassword, phone, codeV);
    }

    @Override
    public void loginSuccess(List<UserBean> userBeanList) {
        DialogManager.getInstance().dismissNetLoadingView();
        // A null or empty list shows a failure toast. The login name is still saved below.
        if(userBeanList == null || userBeanList.isEmpty()){
            showToast("登陆失败");

        }else{
            UserBean uBean = null;

            for (UserBean userBean : userBeanList) {
                // Only the first matching username is used. A match with no classes calls
                // selectClazz nowhere and shows no toast, because uBean is already non-null.
                if(currentUsername.equals(userBean.getUsername())) {
                    uBean = userBean;
                    List<ClassEntity> list = uBean.getClazzs();
                    if(list != null && !list.isEmpty()){
                        // The first class is chosen, and it is given the user's identification
                        // before being selected.
                        ClassEntity entity = list.get(0);
                        entity.userid =  uBean.getIdentification();//赋值用户id
                        selectClazz(entity, uBean);
                    }
                    break;
                }
            }
            if(uBean == null){
                showToast("没找到这个用户");
            }
        }
        // This runs on every reply, success or not: it stores the typed name for prefilling next
        // time and clears the application's mobileCode.
        PreferencesHelper.getInstance().saveUserLoginName(currentUsername);
        TApplication.getInstance().mobileCode = null;

    }

    @Override
    public void setPhoneViewshow() {
        // Once the row is visible, both the get-code and login paths also require a valid mobile
        // number.
        phoneLayout.setVisibility(View.VISIBLE);
    }
}
