/*
 * Submits a new group created in CreateGroupActivity as a multipart form and tells the activity
 * when the server accepts it. createGroup fills the form, then either builds it into the inherited
 * body field and starts the REQUEST_REGIST request, or, when a picture is attached, hands the
 * builder and request id to setUploadBitmap. On completion the activity's uploadSucess is called,
 * and errors go to the base toast handler.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.ClazzMember;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateCroupPresenter extends SendImgPresenter<CreateGroupActivity> {
    public final int REQUEST_REGIST = 2;

    public CreateCroupPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {

            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().createCroup(body);
            }
        }, new NetCompleteBack<CreateGroupActivity>() {
            @Override
            public void onComplete(CreateGroupActivity targetView, OpenResponse response) {
               targetView.uploadSucess();
            }
        }, new BaseToastNetError<CreateGroupActivity>() {

            @Override
            public void call(CreateGroupActivity t, Throwable throwable) {
                super.call(t, throwable);
            }
        });
    }
    public void createGroup(List<ClazzMember> clazzmemebers,String content, String title, String type,   long courseId, String endTime, int specifyStudent, boolean havePic) {
        MultipartBody.Builder builder = getBuilder();
        // Content is optional and left out when null or empty; the other fields are always added.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("endTime", endTime);
        builder.addFormDataPart("specifyStudent", specifyStudent+"");
        builder.addFormDataPart("courseId",String.valueOf(courseId));
        // Members are listed only when specifyStudent is 1, one userIdList part per member, so
        // three members give three parts; otherwise clazzmemebers is not read.
        if(specifyStudent==1){
            for(int i=0;i<clazzmemebers.size();i++){
                builder.addFormDataPart("userIdList", String.valueOf(clazzmemebers.get(i).memberid));
            }
        }
        if (havePic) {
            setUploadBitmap(builder, REQUEST_REGIST);
        } else {
            body = builder.build();
            start(REQUEST_REGIST);
        }
    }
}
