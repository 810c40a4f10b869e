/*
 * getList builds a multipart body from an empty parameter map into a private field and starts
 * REQUEST_REGIST. onCreate adds nothing to the base presenter's setup.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class TxResPresenter extends BasePresenter<TxResActivity> {

    private MultipartBody body;

    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
    }
}
