/*
 * Presenter that posts a new topic for GroupSpeakActivity. createSpeak puts the content into a
 * form from getBuilder, adds each selected image as a "ps" part when there are pictures, and
 * stores the form in the inherited body field. It then starts REQUEST_CREATE, whose factory sends
 * body through topicSave. On success the activity's cache and the selected images are cleared,
 * RESULT_OK is set and the activity finishes. On failure, the speed text and mHavePic go to
 * ExceptionToastUtil.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.UploadFileRequestBody;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class GroupSpeakPresenter extends SendImgPresenter<GroupSpeakActivity> {
    public final int REQUEST_CREATE = 1;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().topicSave(body);
            }
        }, new NetCompleteBack<GroupSpeakActivity>() {
            @Override
            public void onComplete(GroupSpeakActivity groupSpeakActivity, OpenResponse bean) {
                TongjiUtil.tongJiOnEvent(getView(), getView().getResources().getString(R.string.id_circle_succeed));
                groupSpeakActivity.deleteCache();
                Intent intent = new Intent();
                // setResult has to come before finish so the caller receives RESULT_OK with the
                // empty intent.
                groupSpeakActivity.setResult(Activity.RESULT_OK, intent);
                TongjiUtil.tongJiOnEvent(groupSpeakActivity, "id_post_ok", "circle");
                TongjiUtil.tongJiOnEvent(groupSpeakActivity, "id_post_ok");
                clearImg();
                groupSpeakActivity.finish();
            }
        }, new BaseToastNetError<GroupSpeakActivity>() {
            @Override
            public void call(GroupSpeakActivity groupSpeakActivity, Throwable throwable) {
                TongjiUtil.tongJiOnEvent(groupSpeakActivity, groupSpeakActivity.getResources().getString(R.string.id_circle_failed));
                // mHavePic and the current upload speed tell the error report whether images were
                // being sent and how fast.
                ExceptionToastUtil.checkHttpException(throwable, groupSpeakActivity.getInternetStr(), "发帖失败", "topicSave", true, groupSpeakActivity, mHavePic);
            }
        });
    }

    private boolean mHavePic;

    public void createSpeak(String content, boolean havePic) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("content", content);
        if (havePic) {
            // mHavePic is written on every call, so a later post without images reports false
            // rather than an older true.
            mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_CREATE);
        } else {
            mHavePic = false;
            body = builder.build();
            start(REQUEST_CREATE);
        }

        // This event is logged after the request has started, in both branches.
        TongjiUtil.tongJiOnEvent(getView(), getView().getString(R.string.id_circle));
    }


    /**
     * Optional progress subscriber. It gets an Object[] of bytes written, total length and a
     * finished flag; when it is null, progress is ignored.
     */
    public Action1<Object[]> uploadImageProgress;

    private void setUploadBitmap(MultipartBody.Builder builder, int requestId) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Each selected image becomes a "ps" part named by its absolute path and sent as
        // image/png, whatever the file's real format.
        for (int index = 0; index < imagePicker.getSelectImageCount(); index++) {
            File file = new File(((ImageItem) imagePicker.getSelectedImages().get(index)).path);
            RequestBody requestImage = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("ps", file.getAbsolutePath(), new UploadFileRequestBody(requestImage, new UploadFileRequestBody.ProgressListener() {
                @Override
                public void onProgress(long totalBytesWritten, long contentLength, boolean isfinish) {
                    if (uploadImageProgress != null) {
                        Log.i("onion", "onProgress" + Thread.currentThread().getName() );
                        // Each progress callback emits one array, delivered on the main thread so
                        // the subscriber can touch views. For example, 2048 of 8192 bytes gives
                        // {2048L, 8192L, false}.
                        Observable.just(new Object[]{new Long(totalBytesWritten), new Long(contentLength), new Boolean(isfinish)})
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(uploadImageProgress);

                    }
                }
            }));
        }
        // The body is built and the request started only after every image part has been added.
        body = builder.build();
        start(REQUEST_CREATE);
    }
}
