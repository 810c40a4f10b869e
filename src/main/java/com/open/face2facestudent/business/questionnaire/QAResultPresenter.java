/*
 * Drives the result screen through two requests that share one formBody field. REQUEST_QA_RESULT
 * loads details by activity id, and REQUEST_QA_SUBMIT posts an answer string. Each public starter
 * first fills formBody with a signed form and then starts its request, so the field holds
 * whichever form was set last. Loaded results close the loading dialog and go to onSuccessed. A
 * server error with status 205 or 900 instead finishes the screen. Submit callbacks treat the view
 * as a QADetailActivity. getAnswer builds a fixed three-entry answer list.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.factory.qa.AnswerBean;
import com.open.face2facecommon.factory.qa.QAAnswerBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class QAResultPresenter extends BasePresenter<QAResultActivity> {
    public final int REQUEST_QA_RESULT = 3;
    public final int REQUEST_QA_SUBMIT = 4;
    public FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads formBody when the request starts, so getQADetail must set it first.
        restartableFirst(REQUEST_QA_RESULT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getquestionnaireDetail(formBody);

            }
        }, new NetCallBack<QAResultActivity, QAResultBean>() {
            @Override
            public void callBack(QAResultActivity v, QAResultBean qaResultBean) {
                // The loading dialog is closed before the view is updated, on success and on both
                // error paths.
                DialogManager.getInstance().dismissNetLoadingView();
                v.onSuccessed(qaResultBean);
            }

            @Override
            public void callBackServerError(QAResultActivity v, OpenResponse t) {
                super.callBackServerError(v, t);
                DialogManager.getInstance().dismissNetLoadingView();
                // Status 205 or 900 closes the screen without a message; any other status, for
                // example 500, is logged and its message shown through showError.
                if (t.getStatus() == 205 || t.getStatus() == 900) {
                    v.finish();
                } else {
                    LogUtil.i("QAResultPresenter" + t.getStatus()+" / t = "+t.toString());
                    v.showError(t.getMessage());
                }
            }
        }, new BaseToastNetError<QAResultActivity>() {
            @Override
            public void call(QAResultActivity v, Throwable throwable) {
                super.call(v, throwable);
                DialogManager.getInstance().dismissNetLoadingView();

            }
        });

        // Shares formBody with the result request, so submit overwrites any form that getQADetail
        // stored.
        restartableFirst(REQUEST_QA_SUBMIT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().submitQA(formBody);

            }
        }, new NetCallBack<QAResultActivity, QAResultBean>() {
            // The view is cast to QADetailActivity, so this callback assumes the attached view is
            // that type.
            @Override
            public void callBack(QAResultActivity v, QAResultBean qaResultBean) {

                ((QADetailActivity) v).onSubmitSuccessed(qaResultBean);
            }
        }, new BaseToastNetError<QAResultActivity>() {
            // Runs the base error handling first, then tells the view the submission failed.
            @Override
            public void call(QAResultActivity v, Throwable throwable) {
                super.call(v, throwable);
                ((QADetailActivity) v).onFailed();
            }
        });
    }

    public void getVoteResult() {
    }

    public void getQAResult() {
    }



    /**
     * Sends the id under the key "activityId", and the response arrives at the view's onSuccessed.
     */
    public void getQADetail(String activityId) {
        Map<String, String> data = new HashMap<>();
        data.put("activityId", activityId);
        formBody = signForm(data);
        start(REQUEST_QA_RESULT);
    }

    /**
     * The answers string is sent unchanged under "answer", so the caller must encode it
     * beforehand.
     */
    public void submit(String answers) {
        Map<String, String> data = new HashMap<>();
        data.put("answer", answers);
        formBody = signForm(data);
        start(REQUEST_QA_SUBMIT);
    }


    /**
     * Pairs a question paper id with its answer list in one QAAnswerBean.
     */
    public QAAnswerBean createQAAnserBean(String questionPaperId, List<AnswerBean> answerBeanList){
        QAAnswerBean qaAnswerBean = new QAAnswerBean();
        qaAnswerBean.setQuestionPaperId(questionPaperId);
        qaAnswerBean.setAnswers(answerBeanList);

        return qaAnswerBean;

    }



    /**
     * Returns three answers in the fixed order SELECT, MUILTSELECT, SUBJECTIVE. SELECT gets
     * ["asdf"], MUILTSELECT gets ["0","1","2","3"] and SUBJECTIVE gets the single text item.
     */
    public List<AnswerBean> getAnswer(){

        List<String> select = new ArrayList<>();
        List<String> muiltiSelectItem = new ArrayList<>();
        List<String> subjectItem = new ArrayList<>();
        // Builds the strings "0" to "3", one per index, for the multi-select entry.
        for (int i=0 ;i<4;i++){
            select.add(""+i);

        }
        muiltiSelectItem.add("asdf");
        subjectItem.add("主观题");

        List<AnswerBean> answerBeanList = new ArrayList<>();

        AnswerBean answerBean = new AnswerBean();
        answerBean.setType("SELECT");
        answerBean.setAnswer(muiltiSelectItem);



        AnswerBean answerBean1 = new AnswerBean();
        answerBean1.setType("MUILTSELECT");
        answerBean1.setAnswer(select);


        AnswerBean answerBean2 = new AnswerBean();
        answerBean2.setType("SUBJECTIVE");
        answerBean2.setAnswer(subjectItem);

        // The list order sets the order in which the answers are sent.
        answerBeanList.add(answerBean);
        answerBeanList.add(answerBean1);
        answerBeanList.add(answerBean2);

        return answerBeanList;

    }



}
