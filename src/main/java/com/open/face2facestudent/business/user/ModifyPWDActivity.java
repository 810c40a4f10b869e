/*
 * Lets the user change the password. The complete button checks the three fields locally and only
 * then hands the old and new passwords to ModifyPWDPresenter.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(ModifyPWDPresenter.class)
public class ModifyPWDActivity extends BaseActivity<ModifyPWDPresenter> {

	TextView btn_complete;

	EditText et_old_password, et_new_password, et_confirm_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		initTitle("修改密码");
		initView();
	}

	private void initView() {
		// Views are looked up by hand and need the layout set in onCreate, so initView must run
		// after setContentView.
		btn_complete = (TextView) findViewById(R.id.btn_complete);
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);

		btn_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenUtils.closeKeybord(ModifyPWDActivity.this);
				try {
					String oldpwd = StrUtils.checkEditString(et_old_password, "请输入原密码");
					String newpwd = StrUtils.checkEditString(et_new_password, "请输入新密码");
					// Length must be 8 to 18 characters inclusive: 7 fails, 8 and 18 pass, 19
					// fails.
					StrUtils.checkString(newpwd.length() > 7 && newpwd.length() < 19, "密码应在8-18位");
					// The confirm field is read only after the new password passes the length
					// check, so a short password is reported before a missing confirmation.
					String confirmpwd = StrUtils.checkEditString(et_confirm_password, "请输入确认密码");
					StrUtils.checkString(confirmpwd.equals(newpwd), "输入两次密码不一致");
					// Any failed check throws InputNullException, whose message is shown as a
					// toast, and the request is never made.
					StrUtils.checkString(!newpwd.equals(oldpwd), "新密码与原密码一致");

					getPresenter().modifyPWD(oldpwd, newpwd);
					DialogManager.getInstance().showNetLoadingView(ModifyPWDActivity.this);
				} catch (InputNullException e) {
					showToast(e.getMessage());
				}
			}
		});
	}
}
