package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class UnapproveWorkPresenter extends BasePresenter<UnapproveWorkActivity> {
    /**
     * Request id passed to start.
     */
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;
    
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
    
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        // The request body is built from an empty parameter map and kept in a field for the
        // request to use.
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
        
    }
}
