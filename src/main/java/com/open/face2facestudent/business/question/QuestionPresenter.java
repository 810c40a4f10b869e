/*
 * Submits a new question with an optional description and pictures, and closes the create screen
 * when the server accepts it. qaCreate fills a multipart form; with pictures pending it hands the
 * builder and REQUEST_CREATE to setUploadBitmap, otherwise it stores the built form in the
 * inherited body field and starts the request at once. The request registered in onCreate posts
 * that body. Success and failure both hide the loading dialog and log a statistics event; success
 * also clears picked images and finishes the screen with RESULT_OK.
 */
package com.open.face2facestudent.business.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionPresenter extends SendImgPresenter<QuestionCreateActivity> {

    /**
     * Id used both to register the create request in onCreate and to start it, directly or through
     * setUploadBitmap.
     */
    public final int REQUEST_CREATE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(
                REQUEST_CREATE,
                new Func0<Observable<OpenResponse<QuestionBean>>>() {

                    @Override
                    public Observable<OpenResponse<QuestionBean>> call() {
                        return TApplication.getServerAPI().qaCreate(body);
                    }
                },
                new NetCallBack<QuestionCreateActivity, QuestionBean>() {
                    @Override
                    public void callBack(QuestionCreateActivity v, QuestionBean broadSpeak) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Statistics events take the presenter's current view from getView(), not
                        // the callback's v.
                        TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_qa_succeed));
                        Intent intent = new Intent();
                        // The caller receives RESULT_OK with an empty intent; no question data is
                        // passed back.
                        v.setResult(Activity.RESULT_OK, intent);
                        // Picked images are cleared before the screen finishes, so they do not
                        // carry over to the next question.
                        clearImg();
                        v.finish();
                    }
                },
                new BaseToastNetError<QuestionCreateActivity>() {
                    @Override
                    public void call(QuestionCreateActivity v, Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_qa_failed));
                        // This handler does not call super.call; error reporting comes from
                        // checkHttpException, given the view's network text, a fallback message
                        // and a tag.
                        ExceptionToastUtil.checkHttpException(throwable, v.getInternetStr(), "提问失败", "qaquestionSave");
                    }
                });
    }

    /**
     * content 说话的内容
     * title   话题标题
     */

    public void qaCreate(String content, String title, long activityId,long courseId,boolean havePic) {
        MultipartBody.Builder builder = getBuilder();
        // A null or empty description leaves the content part out, while activityId, title and
        // courseId are always added.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("courseId", String.valueOf(courseId));

        // With pictures, the body is not built here; the builder and request id go to
        // setUploadBitmap instead.
        if (havePic) {//有本地图片，先上传
            setUploadBitmap(builder,REQUEST_CREATE);

        } else {//无本地图片直接发布
            body = builder.build();
            start(REQUEST_CREATE);
        }
       // This event fires on every call, before either request finishes, so it counts attempts
       // rather than results.
       TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_qa));
    }
}
