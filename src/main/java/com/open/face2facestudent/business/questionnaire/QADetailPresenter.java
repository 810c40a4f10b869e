/*
 * Fetches one questionnaire by paper id. getQADetail puts paperId into a signed form, stores it in
 * formBody and starts request 3, whose factory reads formBody only when it runs. The success
 * callback ignores the returned bean, and errors go to the default BaseToastNetError handling.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class QADetailPresenter extends BasePresenter<QADetailActivity> {

    public final int REQUEST_QA_DETAIL = 3;

    public FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registers how request REQUEST_QA_DETAIL is built and answered; the factory reads the
        // formBody field at call time rather than capturing it here.
        restartableFirst(REQUEST_QA_DETAIL, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getquestionnaireById(formBody);

            }
        }, new NetCallBack<QADetailActivity, QAResultBean>() {
            @Override
            public void callBack(QADetailActivity v, QAResultBean list) {

            }
        }, new BaseToastNetError<QADetailActivity>() {
            @Override
            public void call(QADetailActivity v, Throwable throwable) {
                super.call(v, throwable);

            }
        });
    }
    public void getQADetail(String paperId){
        Map<String, String> data = new HashMap<>();
        data.put("paperId",paperId);
        // formBody has to be assigned before start, because the factory reads the field when the
        // request begins.
        formBody = signForm(data);
        start(REQUEST_QA_DETAIL);
    }

}
