/*
 * Runs the network side of the question detail screen through three restartable requests: the
 * answer list, the question by id, and posting an answer. Each public method builds a
 * MultipartBody into a field, then calls start with the matching id, and the registered factory
 * reads that field. Results go back to QuestionDetailActivity through its public methods. List
 * paging comes from the loadMoreDefault container, which the activity assigns. Question ids come
 * from the questionBean set by setQuestion or by the by-id callback, so both must be present
 * before getAnswerList or addAnswer runs.
 */
package com.open.face2facestudent.business.question;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionDetailPresenter extends BasePresenter<QuestionDetailActivity> {
    private QuestionBean  questionBean;
    /**
     * Request bodies built by the public methods. Each factory below reads the one for its request
     * id when it runs.
     */
    private MultipartBody getlist;
    private MultipartBody getBroadSpeak;
    private MultipartBody addAnswer;

    public final int REQUEST_LIST =2;
    public final int REQUEST_BOARDSPEAK =3;
    public final int REQUEST_ADDANSWER =4;

    public OpenLoadMoreSpeak     loadMoreDefault;//上拉加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On success the container's state is reset with fixNumAndClear before the new page is
        // appended, and only then is the activity told to redraw. The error path still calls
        // updateList so an active pull-to-refresh is closed, then marks the container as failed.
        restartableFirst(REQUEST_LIST,
                new Func0<Observable<OpenResponse<Reply1ListBean>>>() {
                    @Override
                    public Observable<OpenResponse<Reply1ListBean>> call() {
                        return TApplication.getServerAPI().getAnswerList(getlist);
                    }
                },
                new NetCallBack<QuestionDetailActivity, Reply1ListBean>() {

                    @Override
                    public void callBack(QuestionDetailActivity activity, Reply1ListBean replyListBean) {
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(replyListBean.getContent());
                        activity.updateList();
                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                        activity.updateList();
                        loadMoreDefault.loadMoreError();
                    }
                });

        restartableFirst(REQUEST_BOARDSPEAK,
                new Func0<Observable<OpenResponse<QuestionBean>>>() {
                    @Override
                    public Observable<OpenResponse<QuestionBean>> call() {
                        return TApplication.getServerAPI().getQuestionById(getBroadSpeak);
                    }
                },
                new NetCallBack<QuestionDetailActivity, QuestionBean>() {

                    @Override
                    public void callBack(QuestionDetailActivity activity, QuestionBean questionBean) {
                        // The bean is stored here before initBroadSpeak, because that call leads
                        // straight into getAnswerList, which reads questionBean's ids.
                        QuestionDetailPresenter.this.questionBean = questionBean;
                        activity.initBroadSpeak( questionBean );
                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                    }
                });

        restartableFirst(REQUEST_ADDANSWER,
                new Func0<Observable<OpenResponse<QuestionAnswerBean>>>() {
                    @Override
                    public Observable<OpenResponse<QuestionAnswerBean>> call() {
                        return TApplication.getServerAPI().addAnswer(addAnswer);
                    }
                },
                new NetCallBack<QuestionDetailActivity, QuestionAnswerBean>() {

                    @Override
                    public void callBack(QuestionDetailActivity activity, QuestionAnswerBean questionAnswerBean) {
                        addSuccess(activity,questionAnswerBean);
                    }
                },
                new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                    }
                });
    }

    /**
     * The count is incremented on the same bean object the activity holds, so addCommentSuccess
     * displays the new value. The bean is also returned as the activity result under "params1",
     * for example going from 3 to 4 answers, so the list screen can swap it in. The paging anchor
     * is then cleared and the direction set to DOWN, so the reload starts from the first page and
     * takes the refresh branch of updateList.
     */
    private void addSuccess(QuestionDetailActivity activity, QuestionAnswerBean homeBroadSpeak) {
        questionBean.answerCount++;
        activity.addCommentSuccess();
        Intent intent = new Intent();
        intent.putExtra("params1", questionBean);
        activity.setResult(activity.RESULT_OK, intent);
        loadMoreDefault.pagerAble.anchor=null;
        loadMoreDefault.pagerAble.direction= TwoFrontPagerAble.Direction.DOWN;
        getAnswerList();
    }

    public void setQuestion(QuestionBean questionBean) {
        this.questionBean=questionBean;
    }
    /**
     * Page parameters come from the container's pagerAble. A null anchor means the first page. A
     * NullPointerException is thrown if loadMoreDefault or questionBean is still unset.
     */
    public void getAnswerList() {
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("activityId", String.valueOf(questionBean.getActivityId()));
        builder.addFormDataPart("courseId", String.valueOf(questionBean.getCourseId()));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionBean.getIdentification()));
        getlist = builder.build();
        start(REQUEST_LIST);
    }
    /**
     * The ids arrive as read from the intent, so a missing extra is sent as -1.
     */
    public void getQuestion(long activityId,long courseId,long questionId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK);
    }

    /**
     * The content has already been checked in the activity as non-empty and at most 500
     * characters.
     */
    public void addAnswer(String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(questionBean.getActivityId()));
        builder.addFormDataPart("courseId", String.valueOf(questionBean.getCourseId()));
        builder.addFormDataPart("qaQuestionId", String.valueOf(questionBean.getIdentification()));
        builder.addFormDataPart("content", content);
        addAnswer = builder.build();
        start(REQUEST_ADDANSWER);
    }
}
