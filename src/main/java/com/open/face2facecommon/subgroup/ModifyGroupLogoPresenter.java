/*
 * Uploads a new group logo for ModifyGroupLogoActivity. It scales the chosen image through
 * ImageCompressUtils and collects the group, class, token and user id into a map. It passes that
 * map with a multipart builder to StrUtils.buildSign, then adds the file part and posts the body
 * through saveGroupDetail. The response is mapped by HttpResponseFunc, the request runs on the IO
 * scheduler, and the result is delivered on the main thread to the view's uploadAvatarSucess.
 * onError and onCompleted do nothing, so the view is only called back on success.
 */
package com.open.face2facecommon.subgroup;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.MPresenter;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyGroupLogoPresenter extends MPresenter<ModifyGroupLogoActivity> {
    public void upLoadAvatar(String path, String groupId) {
        // The scaled copy's path, not the original, is what gets uploaded and used as the part's
        // filename.
        String imagePath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance()
                .getApplicationContext(), path, 620, 760);

        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("clazzId", String.valueOf(PreferencesUtils.getInstance().getClazzId()));
        params.put("token", PreferencesUtils.getInstance().getToken());
        params.put("uid", String.valueOf(PreferencesUtils.getInstance().getUserId()));
        File pictureFile = new File(imagePath);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The form fields are handed to buildSign before the file part is added, so the file part
        // comes after them in the body.
        StrUtils.buildSign(builder, params);
        // The part is always labelled image/png, whatever format the picked image has.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), pictureFile);
        builder.addFormDataPart("file", imagePath, fileBody);
        MultipartBody requestBody = builder.build();

        // Delivery is switched to the main thread so that getView() touches the views only on the
        // UI thread.
        HttpMethods.getInstance().getCommonServerAPI().saveGroupDetail(requestBody)
                .map(new HttpResponseFunc<ModifyGroupMsg>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModifyGroupMsg>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ModifyGroupMsg modifyGroupMsg) {
                        getView().uploadAvatarSucess(modifyGroupMsg);
                    }
                });

    }
}
