/*
 * Runs the server requests behind ClassIntroduceActivity. onCreate registers four restartable
 * requests, one per content kind, and each builds its call from the shared homeworkNewBody form.
 * Each success handler dismisses the loading dialog and passes the OrgnizationBean to the
 * activity's loadSucess, and BaseToastNetError handles failures. The public get methods put one id
 * into a parameter map, sign it into homeworkNewBody and start the matching request, so the body
 * is always assigned before start.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.OrgnizationBean;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ClassIntroducePresenter extends BasePresenter<ClassIntroduceActivity> {
    /**
     * Request ids key both the restartableFirst registrations and the start calls, so each must be
     * distinct within this presenter.
     */
    private static final int REQUEST_PRO = 1;
    private static final int REQUEST_ORG = 2;
    private static final int REQUEST_CLAZZ = 3;
    private static final int REQUEST_LIVE = 4;
    /**
     * All four factories share this field, and each get call overwrites it, so a request reads the
     * most recently signed form.
     */
    private FormBody homeworkNewBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads homeworkNewBody when it is called rather than when it is registered,
        // so it sees the body set by the get method that triggered it.
        restartableFirst(REQUEST_PRO, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getProjectMsg(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity v, OrgnizationBean bean) {
                // Closes the loading dialog opened in the activity's onCreate before handing over
                // the result, including a null bean.
                DialogManager.getInstance().dismissNetLoadingView();
                v.loadSucess(bean);
            }
        }, new BaseToastNetError());

        // Organization lookup; it reports results through the same loadSucess path as the other
        // three requests.
        restartableFirst(REQUEST_ORG, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getOrgnization(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
                    @Override
                    public void callBack(ClassIntroduceActivity v, OrgnizationBean bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        v.loadSucess(bean);
                    }
                },

                new BaseToastNetError());
        restartableFirst(REQUEST_CLAZZ, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getClazz(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity v, OrgnizationBean bean) {
                DialogManager.getInstance().dismissNetLoadingView();
                v.loadSucess(bean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_LIVE, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getLive(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity v, OrgnizationBean bean) {
                DialogManager.getInstance().dismissNetLoadingView();
                v.loadSucess(bean);
            }
        }, new BaseToastNetError());
    }

    /**
     * The organization endpoint takes its id under the key "id", unlike the other requests.
     */
    public void getList(long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        homeworkNewBody = signForm(params);
        start(REQUEST_ORG);
    }

    /**
     * The project endpoint expects "projectId"; for example, getProject(5) signs {projectId: "5"}.
     */
    public void getProject(long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", String.valueOf(id));
        homeworkNewBody = signForm(params);
        start(REQUEST_PRO);
    }
    /**
     * Sends "clazzId" to the class endpoint.
     */
    public void getClazz(long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", String.valueOf(id));
        homeworkNewBody = signForm(params);
        start(REQUEST_CLAZZ);
    }
    /**
     * Uses the same "clazzId" key as getClazz but calls the live endpoint; getLive(7) signs
     * {clazzId: "7"} and starts REQUEST_LIVE.
     */
    public void getLive(long id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", String.valueOf(id));
        homeworkNewBody = signForm(params);
        start(REQUEST_LIVE);
    }

}
