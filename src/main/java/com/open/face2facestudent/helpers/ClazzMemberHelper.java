/*
 * Fetches one class member's profile from the server and writes it to the local database. A
 * multipart form always carries the target userId. When the app has a non-zero userId it also
 * carries uid, token and clazzId. The call runs on the IO scheduler and is handled on the main
 * thread. Only a response whose data is present with status 1 is saved; errors are just logged.
 */
package com.open.face2facestudent.helpers;

import android.util.Log;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClazzMemberHelper {
    public static void requestMember(String memberId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        Log.i("onion", "uid" + TApplication.getInstance().userId);
        // With no logged-in user, the request goes out carrying only userId.
        if (TApplication.getInstance().userId != 0) {
            builder.addFormDataPart("uid", String.valueOf(TApplication.getInstance().userId));
            builder.addFormDataPart("token", TApplication.getInstance().token);
            builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        }
        builder.addFormDataPart("userId", memberId);
        final Observable<OpenResponse<UserBean>> memberResponseCall = TApplication.getServerAPI()
                .getPersonalPage(builder.build());
        memberResponseCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<UserBean>>() {
                    @Override
                    public void call(OpenResponse<UserBean> httpResponse) {
                        UserBean body = httpResponse.getData();
                        // Skips responses with no data or a status other than 1, so nothing is
                        // saved for them.
                        if (body == null || body.getStatus() != 1) {
                            return;
                        }
                        // clazzId is read when the response arrives, so a class switched
                        // mid-request stores the member under the new class.
                        DBManager.saveClazzMember(body.getName(), body.getMiniAvatar(),
                                TApplication.getInstance().clazzId, body.getRole(),
                                body.getIdentification(), body.getAppStatus(), body.getWorkPlace());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged and dropped; there is no retry.
                        Log.i("onion", "查不到此人" + throwable);
                    }
                });

    }
}
