/*
 * Settings screen that offers password change, about, update check, privacy terms and logout.
 * initView wires five clickable views to one shared listener. Rows that only open a screen start
 * an activity at the end of onClick, while logout and update hand off to SettingPresenter and
 * return early. The presenter calls back into onNewVersion or logout when its requests finish.
 */
package com.open.face2facestudent.business.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renlarel.base.BrowserActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.download.UpdateApkManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {

	LinearLayout ll_modify_pwd;
	View view_line;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initTitle("设置");
		initView();
	}

	private void initView() {

		ll_modify_pwd = (LinearLayout)findViewById(R.id.ll_modify_pwd);
		view_line = (View)findViewById(R.id.view_line);
		ll_modify_pwd.setOnClickListener(onClickListener);
		findViewById(R.id.ll_about_us).setOnClickListener(onClickListener);
		findViewById(R.id.ll_update).setOnClickListener(onClickListener);
		findViewById(R.id.btn_exit).setOnClickListener(onClickListener);
		findViewById(R.id.protocol).setOnClickListener(onClickListener);

		// A stored verification value hides the password row and its divider; an empty or null one
		// shows them.
		if(!TextUtils.isEmpty(PreferencesHelper.getInstance().getVerification())){
			ll_modify_pwd.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}else{
			ll_modify_pwd.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Cases that build an Intent break to the shared startActivity below; cases that handle
	 * everything themselves return first.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
				case R.id.ll_modify_pwd:
					TongjiUtil.tongJiOnEvent(SettingActivity.this, "id_setting_changePassword");
					intent = new Intent(SettingActivity.this, ModifyPWDActivity.class);
					break;
				case R.id.ll_about_us:
					TongjiUtil.tongJiOnEvent(SettingActivity.this, "id_setting_aboutus");
					intent = new Intent(SettingActivity.this, AboutUsActivity.class);
					break;

				case R.id.btn_exit:
					getPresenter().logout();
					return;
				case R.id.ll_update:
					// Shows a loading view while the presenter checks the server version.
					DialogManager.getInstance().showNetLoadingView(mContext);
					getPresenter().getVersion();
					return;
				// Starts BrowserActivity itself with a page address and a title, then returns so
				// the shared start below does not run a second time.
				case R.id.protocol:
					intent = new Intent(SettingActivity.this, BrowserActivity.class);
					intent.putExtra("params1","http://static.example/app/privacy_1.0.1.html");
					intent.putExtra("params2","隐私协议");
					startActivity(intent);
					return;
			}
			startActivity(intent);
		};
	};


	public void onNewVersion(String description,final String type , final String downUrl, String version) {

		// Only the type string free makes the update optional; any other type, including null,
		// counts as forced.
		final boolean isFree = "free".equals(type);//是否为非强制更新
		UpdateApkManager.getInstance().showUpdateDialog(this,"V" + version,description,"立即更新",isFree,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								downNewVersion(downUrl);
								// A forced update leaves the dialog open after downNewVersion is
								// called, so this button never closes it.
								if(isFree){
										dialog.dismiss();
								}
						}
				});
	}


	/**
	 * Called by the presenter once the server logout completes: calls TApplication's exit, opens
	 * the login screen, then closes this screen.
	 */
	public void logout() {
		TApplication.getInstance().exit();
		Intent intent = new Intent(this, MobileLoginActivity.class);
		startActivity(intent);
		finish();
	}
}
