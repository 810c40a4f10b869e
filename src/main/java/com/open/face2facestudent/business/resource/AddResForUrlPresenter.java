/*
 * Sends a web-link resource to the server for AddResForUrlActivity. onCreate registers the request
 * under REQUEST_REGIST, together with a factory that uploads body and a callback that passes the
 * result to the view. uploadRes fills body and then starts that request.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class AddResForUrlPresenter extends BasePresenter<AddResForUrlActivity> {
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body when the request runs, not when it is registered, so body must be
        // set before start.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UrlResourceEntity>>>() {
            @Override
            public Observable<OpenResponse<UrlResourceEntity>> call() {
                return TApplication.getServerAPI().uploadRes(body);
            }
        }, new NetCallBack<AddResForUrlActivity, UrlResourceEntity>() {
            @Override
            public void callBack(AddResForUrlActivity v, UrlResourceEntity urlResourceEntity) {
                v.uploadSucess(urlResourceEntity);
            }
        }, new BaseToastNetError());
    }

    //具体的业务请求
    public void uploadRes(String linkUrl, String type, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("linkUrl", linkUrl);
        params.put("type", type);
        params.put("name", name);
        body = getBuilder(params).build();
        // Starts the request registered in onCreate, which reads the body just built.
        start(REQUEST_REGIST);
    }
}
