/*
 * Loads the activity list for a StudyListActivity and turns a task's type and state into the label
 * shown for it. getActivityList builds a signed form from the type, stores it in projectBody and
 * starts the restartable request registered in onCreate. That request's factory reads projectBody
 * when it runs and hands the resulting list to the view's onSucceed. getTaskStatus is a pure
 * lookup with no shared state.
 */
package com.open.face2facestudent.business.studysituation;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudyListPresenter extends BasePresenter<StudyListActivity> {

    /**
     * Id that ties start() to the restartable registered in onCreate; both must use the same
     * value.
     */
    public final int REQUEST_ACTIVITY_LIST = 1;
    private FormBody projectBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ACTIVITY_LIST,
                new Func0<Observable<OpenResponse<List<ActivityBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ActivityBean>>> call() {
                        // Reads projectBody at call time, so getActivityList must have set it
                        // before the request starts.
                        return TApplication.getServerAPI().getActivityList(projectBody);
                    }
                },
                new NetCallBack<StudyListActivity, List<ActivityBean>>() {
                    @Override
                    public void callBack(StudyListActivity view, List<ActivityBean> projectBeen) {
                        view.onSucceed(projectBeen);
                    }
                }, new BaseToastNetError<StudyListActivity>() {
                    @Override
                    public void call(StudyListActivity view, Throwable throwable) {
                    }
                });
    }

    /**
     * 加载数据
     */
    public void getActivityList(String type) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("type", type);
        // The body is stored in a field rather than passed, because the factory registered in
        // onCreate takes no arguments.
        projectBody = signForm(mapParams);
        start(REQUEST_ACTIVITY_LIST);
    }

    /**
     * 获取任务状态
     */
    public String getTaskStatus(String taskType, String state) {
        // An empty or null state gives null, while an unknown state, or ATTEND with an unlisted
        // taskType, gives an empty string. For example, state ATTEND with taskType VOTE gives 去投票,
        // and EVALUATION and INTROSPECTION share one label.
        if (!TextUtils.isEmpty(state)) {
            String taskStatus = "";
            if ("OVERDUE".equals(state)) {//已过期
                taskStatus = "已过期";
            } else if ("NOTSTARTE".equals(state)) {
                taskStatus = "未开始";
            } else if ("ATTEND".equals(state)) {
                if ("HOMEWORK".equals(taskType)) {
                    taskStatus = "做作业";
                } else if ("QUESTIONNAIRE".equals(taskType)) {
                    taskStatus = "去参与";
                } else if ("VOTE".equals(taskType)) {
                    taskStatus = "去投票";
                } else if ("EVALUATION".equals(taskType)) {
                    taskStatus = "去评价";
                } else if ("INTROSPECTION".equals(taskType)) {
                    taskStatus = "去评价";
                }

            } else if ("FINISH".equals(state)) {//已完成
                taskStatus = "已完成";
            }
            return taskStatus;
        } else {
            return null;
        }
    }
}
