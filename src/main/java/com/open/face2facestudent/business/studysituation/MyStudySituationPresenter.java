/*
 * Fetches the learning statistics for one user and delivers them to MyStudySituationActivity.
 * onCreate registers the request under REQUEST_REGIST. userLearnStatisticsByUserId stores a signed
 * form body in the body field and then starts that request.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MyStudySituationPresenter extends BasePresenter<MyStudySituationActivity> {
    public final int REQUEST_REGIST = 2;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads the body field at call time, so start(REQUEST_REGIST) has to come
        // after body is assigned.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<StudentStudySituation>>>() {
                    @Override
                    public Observable<OpenResponse<StudentStudySituation>> call() {
                        return TApplication.getServerAPI().userLearnStatisticsByUserId(body);
                    }
                }, new NetCallBack<MyStudySituationActivity, StudentStudySituation>() {
                     @Override
                     public void callBack(MyStudySituationActivity v, StudentStudySituation studentStudySituation) {
                         DialogManager.getInstance().dismissNetLoadingView();
                         v.setData(studentStudySituation);
                     }
                 },
                new BaseToastNetError<MyStudySituationActivity>(){
                    @Override
                    public void call(MyStudySituationActivity v, Throwable throwable) {
                        super.call(v, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    public void userLearnStatisticsByUserId(String userId) {//用户id
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", userId);
        // signForm turns the single userId entry into the form body. Assigning it before start is
        // what makes the request carry this user's id.
        body = signForm(params);
        start(REQUEST_REGIST);
    }
}
