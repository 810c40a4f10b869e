/*
 * Uploads a new avatar for the current user and reports the result to SetHeadActivity.
 * upLoadAvatar builds a multipart body into the shared body field, then starts restartable request
 * 3. That request's factory, registered once in onCreate, reads the field when it runs, so the
 * body must be built before start is called. On success the loading view is dismissed, an event is
 * logged, the picker selection is cleared and the activity receives the user. On error, the only
 * step taken here is logging an event.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func0;

public class SetHeadPresenter extends BasePresenter<SetHeadActivity>{
    public final int REQUEST_UPLOADAVATAR = 3;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers request id REQUEST_UPLOADAVATAR before any start call; the factory reads body
        // only when invoked, not at registration.
        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().uploadPic(body);
            }
        }, new NetCallBack<SetHeadActivity, UserBean>() {
            @Override
            public void callBack(SetHeadActivity view, UserBean user) {
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_upload_head_succeed));
               ImagePicker.getInstance().clearSelectedImages();
                view.uploadAvatarSucess(user);
            }
        }, new BaseToastNetError<SetHeadActivity>() {
            @Override
            public void call(SetHeadActivity activity, Throwable throwable) {
                TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_upload_head_failed));
            }
        });
    }

    private MultipartBody body;
    public void  upLoadAvatar(String path){
        // The image is rescaled first, with 620 and 760 passed as the size arguments, and the
        // returned path, not the original, is what gets uploaded.
        String newPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), path, 620, 760);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(TApplication.getInstance().userId));
        // buildSign receives the builder and the uid map before the token and file parts are
        // added.
        StrUtils.buildSign(builder, params);
        builder.addFormDataPart("token",TApplication.getInstance().token);
        File pictureFile = new File(newPath);
        RequestBody pictureBody = RequestBody.create(MediaType.parse("image/png"), pictureFile);
        // The file part is named avatar and uses the scaled path as its filename.
        builder.addFormDataPart("avatar", newPath, pictureBody);
        body = builder.build();
        // Start must follow the body assignment, because the factory reads body when the request
        // runs.
        start(REQUEST_UPLOADAVATAR);
        TongjiUtil.tongJiOnEvent(TApplication.getInstance(),TApplication.getInstance().getResources().getString(R.string.id_upload_head));
    }
}
