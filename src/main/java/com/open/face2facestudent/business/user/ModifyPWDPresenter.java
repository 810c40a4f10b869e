/*
 * Sends the password change request and handles its reply. onCreate registers request id 2 with a
 * factory that posts the body field. modifyPWD fills that field and then starts the request, so
 * the body must be built before start is called.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.RsaTools;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ModifyPWDPresenter extends BasePresenter<ModifyPWDActivity> {

	public final int REQUEST_REGIST = 2;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
			@Override
			public Observable<OpenResponse> call() {
				return TApplication.getServerAPI().updatePWD(body);
			}
		}, new NetCompleteBack<ModifyPWDActivity>() {
			@Override
			public void onComplete(ModifyPWDActivity v, OpenResponse t) {
				// On success an analytics event is logged, the server's message or a default
				// success text is shown as a toast, and the screen closes. Errors go to
				// BaseToastNetError.
				TongjiUtil.tongJiOnEvent(v, "id_setting_changePassword_ok");

				v.showToast(TextUtils.isEmpty(t.getMessage()) ? "修改密码成功" : t.getMessage());
				v.finish();
			}
		}, new BaseToastNetError());
	}

	MultipartBody body;

	public void modifyPWD(String oldPwd, String newPwd) {
		MultipartBody.Builder builder = getBuilder();
		// Both passwords are RSA-encrypted before they are added as form fields.
		builder.addFormDataPart("oldPassword", RsaTools.encryptRSA(oldPwd));
		builder.addFormDataPart("newPassword", RsaTools.encryptRSA(newPwd));
		body = builder.build();
		start(REQUEST_REGIST);

	}
}
