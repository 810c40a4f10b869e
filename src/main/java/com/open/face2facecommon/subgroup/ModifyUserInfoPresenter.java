/*
 * Unlike the other presenters, saveGroupDetail builds its multipart request by hand and subscribes
 * straight away, with no restartable. The form carries the group id, the edited field, and the
 * session's class, token and user id. The response is unwrapped to a ModifyGroupMsg off the main
 * thread and delivered on the main thread, where the loading dialog is closed and the screen gets
 * the result.
 */
package com.open.face2facecommon.subgroup;

import com.renlarel.base.MPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves one text field of a group (type "name" or "slogan") through the group update call, the
 * same call the logo screen uploads with.
 */
public class ModifyUserInfoPresenter extends MPresenter<ModifyUserInfoActivity> {
    public void saveGroupDetail(String type, String value, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // type is used as the form key itself, so the caller must pass the server's field name.
        params.put(type, value);
        // Class, token and user id are the values that TApplication.initLoginUser saves; after
        // exit they are 0, null and 0.
        params.put("clazzId", String.valueOf(PreferencesUtils.getInstance().getClazzId()));
        params.put("token", PreferencesUtils.getInstance().getToken());
        params.put("uid", String.valueOf(PreferencesUtils.getInstance().getUserId()));

        MultipartBody.Builder builder = new MultipartBody.Builder();
        StrUtils.buildSign(builder, params);
        MultipartBody requestBody = builder.build();

        HttpMethods.getInstance().getCommonServerAPI().saveGroupDetail(requestBody)
                .map(new HttpResponseFunc<ModifyGroupMsg>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModifyGroupMsg>() {
                    @Override
                    public void onCompleted() {

                    }

                    // HttpResponseFunc has shown the server's message; the screen stays for
                    // another try.
                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed on both error and success; this method does
                        // not open it.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(ModifyGroupMsg modifyGroupMsg) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        getView().loadSucess(modifyGroupMsg);
                    }
                });
    }
}
