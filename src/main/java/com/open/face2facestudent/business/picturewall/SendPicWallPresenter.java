/*
 * Presenter that uploads a photo-wall post for SendPicWallActivity. onCreate registers request
 * REQUEST_CREATE, whose factory sends the inherited body field to savePhotoWall. createPicWall
 * fills a multipart builder and either passes it to setUploadBitmap or builds body itself and
 * starts the request. Both outcomes dismiss the loading dialog the activity opened and log an
 * event; success clears the images and calls sendSuccess, and failure passes the activity's speed
 * text to the error toast.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SendPicWallPresenter extends SendImgPresenter<SendPicWallActivity> {

    public final int REQUEST_CREATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body when the request runs, not when it is registered, so body must be
        // assigned before start is called.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().savePhotoWall(body);
                    }
                }, new NetCompleteBack<SendPicWallActivity>() {
                    @Override
                    public void onComplete(SendPicWallActivity v, OpenResponse t) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_pic_wall_succeed));
                        // clearImg runs before sendSuccess finishes the activity.
                        clearImg();
                        v.sendSuccess();

                    }
                },
                new BaseToastNetError<SendPicWallActivity>(){
                    @Override
                    public void call(SendPicWallActivity v, Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_pic_wall_failed));
                        // The error helper gets the current speed text, e.g. "35kb/s" or "",
                        // together with the fallback message and the tag "photowall".
                        ExceptionToastUtil.checkHttpException(throwable, v.getInternetStr(), "上传失败,请重试", "photowall");

                    }
                });
    }



    public void createPicWall(String content, String activityId, boolean havePic){
        MultipartBody.Builder builder;
        builder= getBuilder();
        // An empty description is left out of the form, while activityId is always added.
        if (!TextUtils.isEmpty(content))
            builder.addFormDataPart("content", content);
        builder.addFormDataPart("activityId",activityId);

        // With a picture, the builder goes to setUploadBitmap with 1; without one, body is built
        // here and the request starts at once.
        if (havePic==true){
            setUploadBitmap(builder, 1);
        }else {
            body = builder.build();
            start(REQUEST_CREATE);
        }

        // Logged in both branches, after the upload is started or handed on.
        TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_pic_wall));

    }
}
