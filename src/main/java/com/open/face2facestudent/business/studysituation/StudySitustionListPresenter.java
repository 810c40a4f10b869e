/*
 * Fetches the class ranking list and the signed-in user's own ranking for
 * StudySitustionListActivity. onCreate registers one restartable request for each.
 * getSitustionList and getSitustionPersonal each build a signed form, store it in the shared body
 * field and start their request, and both factories read that field when they run. Results go to
 * the view's onSucess and onSucessPerson, and the loading dialog is dismissed after the list
 * succeeds or either request fails.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudySitustionListPresenter extends BasePresenter<StudySitustionListActivity> {

    /**
     * Request ids pairing each start() call with its restartableFirst registration; REQUEST_REGIST
     * is the ranking list.
     */
    public final int REQUEST_PERSON = 1;
    public final int REQUEST_REGIST = 2;

    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //排行榜列表----------------------------
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<List<SituationItemBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<SituationItemBean>>> call() {
                        return TApplication.getServerAPI().userLearnStatisticsByClazzId(body);
                    }
                },
                new NetCallBack<StudySitustionListActivity, List<SituationItemBean>>() {
                    @Override
                    public void callBack(StudySitustionListActivity view, List<SituationItemBean> rankingBeens) {
                        // The personal success callback does not dismiss the dialog, so on success
                        // the dialog closes here, when the list arrives.
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.onSucess(rankingBeens);
                    }
                }, new BaseToastNetError<StudySitustionListActivity>() {
                    @Override
                    public void call(StudySitustionListActivity view, Throwable throwable) {
                        // The parent handler runs first, then the dialog opened by the activity is
                        // closed.
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });


        //个人排行----------------------------
        restartableFirst(REQUEST_PERSON,
                new Func0<Observable<OpenResponse<StudentStudySituation>>>() {
                    @Override
                    public Observable<OpenResponse<StudentStudySituation>> call() {
                        return TApplication.getServerAPI().userLearnStatisticsByUserId(body);
                    }
                },
                new NetCallBack<StudySitustionListActivity, StudentStudySituation>() {
                    @Override
                    public void callBack(StudySitustionListActivity view, StudentStudySituation rankingBeen) {
                        view.onSucessPerson(rankingBeen);
                    }
                }, new BaseToastNetError<StudySitustionListActivity>() {
                    @Override
                    public void call(StudySitustionListActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }


    //排行榜
    public void getSitustionList() {
        HashMap<String, String> mapParams = new HashMap<>();
        // The map is empty, so only what signForm itself produces is sent.
        body = signForm(mapParams);

        start(REQUEST_REGIST);
    }

    //个人排行
    public void getSitustionPersonal() {
        HashMap<String, String> mapParams = new HashMap<>();
        // The user id comes from stored preferences and is sent as text.
        mapParams.put("userId", PreferencesUtils.getInstance().getUserId() + "");
        body = signForm(mapParams);

        start(REQUEST_PERSON);
        
    }
    
}
