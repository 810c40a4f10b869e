/*
 * Sends the create-activity form from the section screen and closes that screen once the server
 * confirms. createActivity adds the optional content, type, title and course id to a multipart
 * form. With pictures pending it passes the builder and REQUEST_CREATE to setUploadBitmap;
 * otherwise it stores the form in the inherited body and starts the request registered in
 * onCreate. On completion the loading dialog is hidden, picked images are cleared and the screen
 * finishes with result code 789. Errors go only to the base toast handler.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionSectionPresenter extends SendImgPresenter<QuestionSectionActivity> {

    /**
     * Shared by the restartable registration and by the setUploadBitmap call.
     */
    public final int REQUEST_CREATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(
                REQUEST_CREATE,
                new Func0<Observable<OpenResponse>>() {

                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().questionSectionCreate(body);
                    }
                },
                new NetCompleteBack<QuestionSectionActivity>() {
                    @Override
                    public void onComplete(QuestionSectionActivity v, OpenResponse t) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        clearImg();
                        // The caller sees the code 789, not RESULT_OK, and receives no intent
                        // data.
                        v.setResult(789);
                        v.finish();
                    }
                },
                new BaseToastNetError<QuestionSectionActivity>() {
                    @Override
                    public void call(QuestionSectionActivity v, Throwable throwable) {
                        // Only the base handler runs on failure; nothing here dismisses the dialog
                        // or clears the picked images.
                        super.call(v,throwable);

                    }
                });
    }

    /**
     * content 说话的内容   内容可以为空
     * title   话题标题
     * courseId 课程id
     * type  活动类型
     */

    public void createActivity(String content, String title, String type,long courseId, boolean havePic) {
        MultipartBody.Builder builder = getBuilder();
        // Content may be null or empty, in which case the part is left out.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("courseId", String.valueOf(courseId));

        if (havePic) {//有本地图片，先上传
            setUploadBitmap(builder,REQUEST_CREATE);

        } else {//无本地图片直接发布
            body = builder.build();

            start(REQUEST_CREATE);
        }
    }
}
