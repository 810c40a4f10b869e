/*
 * Fetches a student's personal page by user id and hands the returned user to the activity. The
 * single request registered in onCreate reads the shared body field when it runs. getList
 * therefore builds body with a "userId" form field before starting it. If the server returns a
 * null user, an empty-data toast is shown instead.
 */
package com.open.face2facestudent.presenter;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentPersonalPagePresenter extends BasePresenter<StudentPersonalPageActivity> {
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UserBean>>>() {
            @Override
            public Observable<OpenResponse<UserBean>> call() {
                // body is read at call time, so the request sends whatever getList last assigned.
                return TApplication.getServerAPI().getPersonalPage(body);
            }
        }, new NetCallBack<StudentPersonalPageActivity, UserBean>() {
            @Override
            public void callBack(StudentPersonalPageActivity view, UserBean userInfo) {
                // A successful response carrying null data skips loadSucess and shows an
                // empty-data toast.
                if (null != userInfo) {
                    view.loadSucess(userInfo);
                } else {
                    ToastUtils.showShort("数据为空");
                }
            }
        }, new BaseToastNetError());
    }

    private MultipartBody body;

    /**
     * Each call replaces body before starting, so only the most recently passed id is sent when
     * the request runs.
     */
    public void getList(String identification) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", identification);
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
    }
}
