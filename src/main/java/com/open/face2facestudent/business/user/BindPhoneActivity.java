/*
 * Lets the user confirm a phone number with an SMS code and bind it to their account, reusing the
 * registration layout with the password row hidden. The get-code button checks the phone and asks
 * BindPhonePresenter for a code with type "1". While it waits, a loading dialog is shown, and the
 * presenter's success callback then drives timeCountDown for the resend button. The done button
 * checks the phone and code and asks the presenter to bind. When the server confirms, the
 * presenter calls bindPhoneSuccess, which reads the shared phone field set by the latest click.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.SMSUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.utils.PreferencesHelper;

import rx.functions.Action1;

@RequiresPresenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> {

    EditText et_password, et_phone, et_code;
    TextView btn_getcode;
    Button btn_login;
    CheckBox chk_show_pwd;
    String vlaue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the branch in bindPhoneSuccess: only MODIFY_PHONE returns the number to the
        // caller, and a missing extra gives null, which takes the other branch.
        type = (ModifyUserInfoEnum) getIntent().getSerializableExtra("type");
        vlaue = getIntent().getStringExtra("value");
        // Must come before initView, because findViewById only finds views once this layout is
        // set.
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (TextView) findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(onClickListener);
        btn_login = (Button) findViewById(R.id.btn_login);
        chk_show_pwd = (CheckBox) findViewById(R.id.chk_show_pwd);

        btn_login.setOnClickListener(onClickListener);
        chk_show_pwd.setOnClickListener(onClickListener);

    }

    ModifyUserInfoEnum type;

    SMSUtil smsUtil;

    private void initData() {
        // Fills the code field with the string SMSUtil reports and locks the field against edits
        // once that string is non-empty.
        smsUtil = new SMSUtil(this, new Action1<String>() {
            @Override
            public void call(String s) {
                et_code.setText(s + "");
                try {
                    if (!TextUtils.isEmpty(s))
                        et_code.setEnabled(false);
                } catch (NumberFormatException e) {

                }
            }
        });
        btn_login.setText("完成");
        initTitle("实名手机认证");
        // Sent as the "type" form part of every code request made from this screen.
        smsType = "1";
        // The password row is hidden because binding a phone needs no password.
        findViewById(R.id.ll_pwd).setVisibility(View.GONE);//绑定手机号的时候要隐藏密码框
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_getcode://获取验证码
                    try {
                        // Each check throws InputNullException with its message when it fails, so
                        // the presenter is only called when the field is filled and the number is
                        // a valid mobile number.
                        phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                        getPresenter().getCode(phone, smsType);
                        // The presenter's success callback dismisses this dialog.
                        DialogManager.getInstance().showNetLoadingView(BindPhoneActivity.this);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.btn_login://绑定手机号
                    try {
                        // The number is stored in the field, not a local, because bindPhoneSuccess
                        // reads it after the server replies.
                        phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        String code = StrUtils.checkEditString(et_code, "请填写验证码");
                        StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                        getPresenter().bindPhone(phone, code);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.chk_show_pwd://显示/隐藏密码
                    // Checked shows the password as plain text; unchecked masks it again.
                    if (chk_show_pwd.isChecked()) {
                        //设置EditText文本为可见的
                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        //设置EditText文本为隐藏的
                        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    break;
            }
        }
    };
    String phone, smsType;

    /**
     * Receives each tick from the presenter's countdown; for example, i = 42 shows "42秒后重发"
     * disabled in grey, and any value below 1 restores the enabled "获取验证码" button.
     */
    public void timeCountDown(Integer i) {
        if (i < 1) {// 重新获取验证码
            btn_getcode.setText("获取验证码");
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            btn_getcode.setText(i + "秒后重发");
            btn_getcode.setEnabled(false);
            btn_getcode.setTextColor(getResources().getColor(R.color.text_9));
        }

    }

    /**
     * In modify mode, the new number goes back to the caller under "requestData" with the enum's
     * value as result code; otherwise the cached UserBean gets the new bind phone and is saved
     * back before closing.
     */
    public void bindPhoneSuccess() {
        //修改手机
        if (ModifyUserInfoEnum.MODIFY_PHONE == type) {

            Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
            intent.putExtra("requestData", phone);
            setResult(ModifyUserInfoEnum.MODIFY_PHONE.getValue(), intent);
            finish();
        } else {
            UserBean userInfoResponse = PreferencesHelper.getInstance().getBean(UserBean.class);
            userInfoResponse.setBindPhone(phone);
            PreferencesHelper.getInstance().saveBean(userInfoResponse);
            finish();
        }
    }

    /**
     * 结果绑定手机
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request 456 are handled: result 123 is passed on to this activity's
        // caller, and the screen closes for any result.
        if (requestCode == 456) {
            if (resultCode == 123) {
                setResult(123);
            }
            finish();
        }

    }
}
