/*
 * Presenter for AddResForPcActivity. getList builds a multipart body from an empty parameter map,
 * keeps it in body, and starts the request with id REQUEST_REGIST.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class AddResForPcPresenter extends BasePresenter<AddResForPcActivity> {
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    //具体的业务请求
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
    }
}
