/*
 * Loads a course's or a project's task lists from the server, flattens them into one list of
 * ActivityBean for CoursesTaskActivity, and also fetches a resource's access URL and records a
 * resource view. Each public request method first stores a signed form in its own field and then
 * starts a restartable request registered in onCreate. That request's factory reads the field when
 * it runs, so the field must be set before start is called. Course and project results both pass
 * through getPackActivityList. An empty result shows the empty view for a course but counts as a
 * failure for a project.
 */
package com.open.face2facestudent.business.courses;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesTaskPresenter extends BasePresenter<CoursesTaskActivity> {
    /**
     * Request ids passed to start(). Each of the four restartables is registered once in onCreate
     * under one of these distinct values.
     */
    public final int REQUEST_COURSE_ACTIVITY = 6;
    public final int REQUEST_PROJECT_TASK = 7;
    public final int REQUEST_RESURL = 4;
    public final int REQUEST_RESVIEW = 3;
    /**
     * Signed forms for the four requests. Each is overwritten by its public method just before the
     * matching start call.
     */
    private FormBody body;
    private FormBody projectBody;
    private FormBody addressBody;
    private FormBody resBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Course tasks: a null or empty packed list shows the empty view instead of a list. The
        // second argument 0 tells the view that the list came from a course.
        restartableFirst(REQUEST_COURSE_ACTIVITY, new Func0<Observable<OpenResponse<CoursesTaskBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesTaskBean>> call() {
                return TApplication.getServerAPI().getCourseActivityList(body);
            }
        }, new NetCallBack<CoursesTaskActivity, CoursesTaskBean>() {
            @Override
            public void callBack(CoursesTaskActivity v, CoursesTaskBean coursesTaskBean) {
                List<ActivityBean> packbeanList = getPackActivityList(coursesTaskBean);
                if (packbeanList != null && packbeanList.size() > 0) {
                    v.onSucceed(packbeanList, 0);
                } else {
                    v.onEmptyView();
                }
            }
        }, new BaseToastNetError<CoursesTaskActivity>() {
            @Override
            public void call(CoursesTaskActivity v, Throwable throwable) {
                v.onFailed();
            }
        });
        // Project tasks: the loading dialog is dismissed on both success and error, and an empty
        // packed list is reported through onFailed. The second argument 1 marks a project list.
        restartableFirst(REQUEST_PROJECT_TASK, new Func0<Observable<OpenResponse<CoursesTaskBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesTaskBean>> call() {
                return TApplication.getServerAPI().defaultCourseActivityList(projectBody);
            }
        }, new NetCallBack<CoursesTaskActivity, CoursesTaskBean>() {
            @Override
            public void callBack(CoursesTaskActivity v, CoursesTaskBean coursesTaskBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                List<ActivityBean> packbeanList = getPackActivityList(coursesTaskBean);
                if (packbeanList != null && packbeanList.size() > 0) {
                    v.onSucceed(packbeanList, 1);
                } else {
                    v.onFailed();
                }
            }
        }, new BaseToastNetError<CoursesTaskActivity>() {
            @Override
            public void call(CoursesTaskActivity v, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                v.onFailed();
            }
        });
        // A null bean leaves the view's URL untouched, and errors go to the default toast
        // handling.
        restartableFirst(REQUEST_RESURL, new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
            @Override
            public Observable<OpenResponse<ResourceUrlBean>> call() {
                return TApplication.getServerAPI().getResourceAddress(addressBody);
            }
        }, new NetCallBack<CoursesTaskActivity, ResourceUrlBean>() {
            @Override
            public void callBack(CoursesTaskActivity v, ResourceUrlBean resourceUrlBean) {
                if (resourceUrlBean != null) {
                    v.setUrl(resourceUrlBean.getUrl());
                }
            }
        }, new BaseToastNetError<CoursesTaskActivity>() {
            @Override
            public void call(CoursesTaskActivity v, Throwable throwable) {
                super.call(v, throwable);
            }
        });
        // Only records the view. The completion callback ignores the response, and errors use the
        // default toast handling.
        restartableFirst(REQUEST_RESVIEW, new Func0<Observable<OpenResponse>>() {

            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().resourceview(resBody);
            }
        }, new NetCompleteBack<CoursesTaskActivity>() {
            @Override
            public void onComplete(CoursesTaskActivity v, OpenResponse t) {

            }
        }, new BaseToastNetError());
    }

    /**
     * The course id goes into the signed form that the REQUEST_COURSE_ACTIVITY factory reads when
     * the request runs.
     */
    public void getCourseActivityList(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        body = signForm(params);
        start(REQUEST_COURSE_ACTIVITY);
    }

    /**
     * Sends a signed form with no parameters of its own.
     */
    public void getProjectTaskList() {
        HashMap<String, String> params = new HashMap<>();
        projectBody = signForm(params);
        start(REQUEST_PROJECT_TASK);
    }

    /**
     * 将接口返回数据封装成Adatper所需的数据结构
     */
    private List<ActivityBean> getPackActivityList(CoursesTaskBean taskBean) {
        // Returns null for a null bean or when every category is empty. Both callers treat null
        // like an empty list.
        if (taskBean == null) {
            return null;
        }
        int homeworkSize = taskBean.getHOMEWORK() != null ? taskBean.getHOMEWORK().size() : 0;
        int questSize = taskBean.getQUESTIONNAIRE() != null ? taskBean.getQUESTIONNAIRE().size() : 0;
        int voteSize = taskBean.getVOTE() != null ? taskBean.getVOTE().size() : 0;
        int phototwallSize = taskBean.getPHOTOWALL() != null ? taskBean.getPHOTOWALL().size() : 0;
        int discussSize = taskBean.getDISCUSS() != null ? taskBean.getDISCUSS().size() : 0;
        int materialSize = taskBean.getRESOURCE() != null ? taskBean.getRESOURCE().size() : 0;
        // Used only as the loop bound. Each pass appends the first category not yet added, in the
        // fixed order homework, vote, questionnaire, photo wall, discussion, resource.
        int maxSize = homeworkSize + questSize + voteSize + voteSize + phototwallSize + discussSize + materialSize;
        if (maxSize == 0) {
            return null;
        }
        boolean isHomework = false, isVote = false, isQuest = false, isPhotowall = false, isdiscuss = false, isResource = false;
        List<ActivityBean> packList = new ArrayList<>();
        // Example: 2 homework and 3 resources give a bound of 5. Pass one appends the 2 homework
        // items and pass two the 3 resources. The last three passes match no branch, yielding 5
        // items with homework first.
        for (int i = 0; i < maxSize; i++) {
            CoursesTaskBean task = new CoursesTaskBean();
            if (homeworkSize > 0 && !isHomework) {
                task.setTaskList(taskBean.getHOMEWORK());
                isHomework = true;
                packList.addAll(taskBean.getHOMEWORK());
            } else if (voteSize > 0 && !isVote) {
                task.setTaskList(taskBean.getVOTE());
                isVote = true;
                packList.addAll(taskBean.getVOTE());
            } else if (questSize > 0 && !isQuest) {
                task.setTaskList(taskBean.getQUESTIONNAIRE());
                isQuest = true;
                packList.addAll(taskBean.getQUESTIONNAIRE());
            } else if (phototwallSize > 0 && !isPhotowall) {
                task.setTaskList(taskBean.getPHOTOWALL());
                isPhotowall = true;
                packList.addAll(taskBean.getPHOTOWALL());
            } else if (discussSize > 0 && !isdiscuss) {
                task.setTaskList(taskBean.getDISCUSS());
                isdiscuss = true;
                packList.addAll(taskBean.getDISCUSS());
            } else if (materialSize > 0 && !isResource) {
                task.setTaskList(taskBean.getRESOURCE());
                isResource = true;
                packList.addAll(taskBean.getRESOURCE());
            }
        }
        return packList;
    }

    /**
     * 根据任务类型和状态返回状态文字
     */
    public String getTaskStatus(String type, String status) {
        // A null or empty status returns null. An unknown status returns an empty string, as does
        // ATTEND with any type other than HOMEWORK, QUESTIONNAIRE or VOTE. For example, ("VOTE",
        // "ATTEND") gives the vote label while ("DISCUSS", "ATTEND") gives "". The other statuses
        // ignore the type.
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        String typeStr = "";
        if ("OVERDUE".equals(status)) {
            typeStr = "已过期";
        } else if ("NOTSTARTE".equals(status)) {
            typeStr = "未开始";
        } else if ("ATTEND".equals(status)) {
            if ("HOMEWORK".equals(type)) {
                typeStr = "做作业";
            } else if ("QUESTIONNAIRE".equals(type)) {
                typeStr = "去参与";
            } else if ("VOTE".equals(type)) {
                typeStr = "去投票";
            }
        } else if ("FINISH".equals(status)) {
            typeStr = "已完成";
        }
        return typeStr;
    }

    /**
     * 获取资料的访问地址
     */
    public void getResourceAddress(String resId) {
        // The resource id is sent as "id". The URL arrives later through setUrl, not as a return
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", resId);
        addressBody = signForm(params);
        start(REQUEST_RESURL);
    }

    /**
     * 资料访问计数
     */
    public void resView(long resId) {
        // The numeric id is sent as text under "id", the same key the address request uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(resId));
        resBody = signForm(params);
        start(REQUEST_RESVIEW);
    }
}
