/*
 * Presenter bound to ReflectActivity, holding a request id constant and a multipart body field;
 * its onCreate only runs BasePresenter's setup and registers no requests.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import okhttp3.MultipartBody;

/**
 * 类描述：反馈意见
 */

public class ReflectPresenter extends BasePresenter<ReflectActivity>{

    public final int REQUEST_REGIST = 2;
    private MultipartBody body;
    @Override
    protected void onCreate( Bundle savedState) {
        super.onCreate(savedState);


    }
}
