/*
 * Loads and edits the current user's personal page: fetching the profile, changing sex or learning
 * stage, and uploading a new avatar. onCreate registers four requests by id. Each public method
 * fills the shared body field before starting its id, because each factory reads body only when it
 * runs. The profile fetch and the two edits use getBuilder(params), while the avatar upload
 * assembles its multipart body by hand from a signed uid, the token and a scaled image file. Only
 * the upload has its own success and error handlers; these dismiss the loading view and log a
 * statistics event, and the other requests use the default toast error handler.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func0;

public class PersonalPagePresenter extends BasePresenter<MyPersonalPageActivity> {
    /**
     * Ids 1 to 4 are each bound to one request below and must not repeat.
     */
    public final int REQUEST_REGIST = 2;

    public final int REQUEST_Modify = 1;

    public final int REQUEST_Xueduan = 4;

    public final int REQUEST_UPLOADAVATAR = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<MyPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(MyPersonalPageActivity view, UserBean userInfo) {
                // A successful response whose data is null shows an empty-data toast instead of
                // updating the view.
                if (null != userInfo) {
                    view.loadSucess(userInfo);
                } else {
                    ToastUtils.showShort("数据为空");
                }
            }
        }, new BaseToastNetError());

        // Sex and learning stage hit the same modifyUserInfo endpoint; separate ids 1 and 4 let
        // each success reach a different view method.
        restartableFirst(REQUEST_Modify, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<MyPersonalPageActivity>() {
            @Override
            public void onComplete(MyPersonalPageActivity view, OpenResponse response) {
                view.modifySucess();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_Xueduan, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().modifyUserInfo(body);
            }
        }, new NetCompleteBack<MyPersonalPageActivity>() {
            @Override
            public void onComplete(MyPersonalPageActivity view, OpenResponse response) {
                view.modifyXueDuanSucess();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                return TApplication.getServerAPI().uploadPic(body);
            }
        }, new NetCallBack<MyPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(MyPersonalPageActivity view, UserBean userInfo) {
                // On success this dismisses the loading view, logs the succeed event, clears
                // ImagePicker's shared selection so a later pick starts empty, and then hands the
                // returned user to the view.
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_upload_head_succeed));
                ImagePicker.getInstance().clearSelectedImages();
                view.uploadAvatarSucess(userInfo);
            }
        }, new BaseToastNetError<MyPersonalPageActivity>() {
            @Override
            public void call(MyPersonalPageActivity view, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_upload_head_failed));
                // Passes the throwable to checkHttpException together with the view's internet
                // string, a retry message and the tag "updateAvatar".
                ExceptionToastUtil.checkHttpException(throwable, view.getInternetStr(), "上传失败,请重试", "updateAvatar");
            }
        });
    }


    private MultipartBody body;

    /**
     * 上传头像
     */
    public void upLoadAvatar(String path) {
        // Target size handed to getScaledImage; the path it returns, not the original path, is the
        // file that gets uploaded.
        int desWidth = 620;
        int desHeight = 760;
        String newImagePath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), path, desWidth, desHeight);
        // Built directly instead of through getBuilder; the signing call receives a map holding
        // only uid, so token and avatar are added to builder after signing and are not in hashMap.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("uid", String.valueOf(TApplication.getInstance().userId));
        StrUtils.buildSign(builder, hashMap);
        builder.addFormDataPart("token", TApplication.getInstance().token);
        File file = new File(newImagePath);
        // The file is declared as image/png whatever getScaledImage wrote, and the scaled path
        // doubles as the part's filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("avatar", newImagePath, requestBody);
        body = builder.build();
        // Starts only after body holds the signed, token-bearing avatar body, since the upload
        // factory reads it on invocation.
        start(REQUEST_UPLOADAVATAR);

        // Logs the upload-start event through the application instance, independent of the view
        // that the callbacks use.
        TongjiUtil.tongJiOnEvent(TApplication.getInstance(), TApplication.getInstance().getResources().getString(R.string.id_upload_head));

    }

    /**
     * Sends the "sex" field under id 1, so success reaches modifySucess.
     */
    public void modifySex(String sex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", sex);
        body = getBuilder(params).build();
        start(REQUEST_Modify);
    }

    /**
     * The parameter value is sent as "learningStage" under id 4, whose success calls
     * modifyXueDuanSucess.
     */
    public void modifyXueDuan(String xuedun) {
        HashMap<String, String> params = new HashMap<>();
        params.put("learningStage", xuedun);
        body = getBuilder(params).build();
        start(REQUEST_Xueduan);
    }

    /**
     * Sends identification as "userId" to getPersonalPage; the result arrives in the id 2
     * callback, which checks it for null.
     */
    public void getList(String identification) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", identification);
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
    }

}
