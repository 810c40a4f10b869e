/*
 * Loads one ClassEntity over the network for ProjectIntroduceActivity. onCreate registers request
 * REQUEST_REGIST with a factory, a success callback and an error callback, and getList then builds
 * the multipart body and starts that request. The body field is the only state they share, so
 * getList must run after onCreate and sets body before calling start.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ProjectIntroducePresenter extends BasePresenter<ProjectIntroduceActivity> {

    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ClassEntity>>>() {
            @Override
            public Observable<OpenResponse<ClassEntity>> call() {
                // Reads body when the request is made, so it sees whatever getList stored just
                // before start.
                return TApplication.getServerAPI().getProject(body);
            }
        }, new NetCallBack<ProjectIntroduceActivity, ClassEntity>() {
            @Override
            public void callBack(ProjectIntroduceActivity v, ClassEntity classInfo) {
                DialogManager.getInstance().dismissNetLoadingView();
                // A null entity only shows a toast, and the activity is never handed null.
                if (classInfo != null) v.loadSucess(classInfo);
                else {
                    ToastUtils.showShort("班级信息为空");
                }
            }
        }, new BaseToastNetError<ProjectIntroduceActivity>() {
            @Override
            public void call(ProjectIntroduceActivity v, Throwable throwable) {
                // On failure, only the loading view is closed here.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        body = getBuilder(params).build();
        start(REQUEST_REGIST);
    }

}
