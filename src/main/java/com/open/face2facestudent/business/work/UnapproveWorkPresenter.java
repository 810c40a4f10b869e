/*
 * Fetches the pending-homework list for UnapproveWorkActivity. onCreate registers one restartable
 * request under REQUEST_REGIST whose factory sends the body field. getList rebuilds that body
 * before starting the request, so the factory sees the body from the most recent getList. On
 * success the content goes to showList, and both outcomes call updataList.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.work.UnapproveList;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class UnapproveWorkPresenter extends BasePresenter<UnapproveWorkActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * This field is shared between getList and the request factory, and stays null until the first
     * getList call.
     */
    private MultipartBody body;
    
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST,
                () -> TApplication.getServerAPI().getWaitScoreHomeworkList(body),
                new NetCallBack<UnapproveWorkActivity, UnapproveList>() {
                    @Override
                    public void callBack(UnapproveWorkActivity v, UnapproveList list) {
                        v.showList(list.getContent());
                        v.updataList();
                    }
                }, new BaseToastNetError<UnapproveWorkActivity>() {
                    @Override
                    public void call(UnapproveWorkActivity v, Throwable throwable) {
                        // The base error handling runs first, then the refresh is closed so the
                        // view does not stay in a loading state.
                        super.call(v, throwable);
                        v.updataList();
                    }
                });
    }
    
    public void getList() {
        // The request is built from an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
        
    }
}
