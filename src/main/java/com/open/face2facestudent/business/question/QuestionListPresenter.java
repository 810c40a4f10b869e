/*
 * Fetches a paged list of questions for one activity and course and feeds each page into a shared
 * load-more helper. getSpeakList builds a multipart form from the helper's paging state plus both
 * ids and stores it in getListBody. It then starts the request registered in onCreate, whose
 * factory reads that stored body when it runs. On success the helper is reset and refilled before
 * the view redraws; on failure the base handler runs, the view redraws and the helper is marked as
 * errored.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.factory.bean.question.QuestionListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionListPresenter extends BasePresenter<QuestionListActivity> {

    /**
     * Public and never assigned in this class, so it must be set from outside before getSpeakList
     * or either callback runs.
     */
    public OpenLoadMoreDefault<QuestionBean> loadMoreDefault;

    /**
     * Holds the form built by the latest getSpeakList call; the request factory reads it at start
     * time, so it has to be assigned before start(REQUEST_LIST).
     */
    private MultipartBody getListBody;

    public final int REQUEST_LIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(
                REQUEST_LIST,
                new Func0<Observable<OpenResponse<QuestionListBean>>>() {

                    @Override
                    public Observable<OpenResponse<QuestionListBean>> call() {
                        return TApplication.getServerAPI().qaList(getListBody);
                    }
                },
                new NetCallBack<QuestionListActivity, QuestionListBean>() {
                    @Override
                    public void callBack(QuestionListActivity v, QuestionListBean broadSpeak) {
                        // The helper is reset before the new page's content is handed to it, and
                        // only then is the view told to redraw from the helper.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(broadSpeak.getContent());
                        v.updateList();
                    }
                },
                new BaseToastNetError<QuestionListActivity>() {
                    @Override
                    public void call(QuestionListActivity v, Throwable throwable) {
                        super.call(v, throwable);
                        v.updateList();
                        // The view is redrawn before the helper records the error, matching the
                        // success path in always calling updateList.
                        loadMoreDefault.loadMoreError();
                    }
                });
    }

    /**
     * 获取问题列表
     */
    public void getSpeakList(long activityId, long courseId) {
        // Paging form fields come from the helper's pagerAble state as it stands at call time.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        getListBody = builder.build();
        start(REQUEST_LIST);
    }
}
