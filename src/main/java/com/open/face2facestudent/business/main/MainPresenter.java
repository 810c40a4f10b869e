/*
 * Presenter for MainFragment that registers four restartable network requests in onCreate, each
 * keyed by an int id. Each public method first stores the request body in a field and then starts
 * the matching id, so the request factory reads that body when it runs. A successful course-list
 * response is cached and shown, then chains getHomeWorkNew, which builds a comma-separated list of
 * activity ids for the homework-status request. Notice and schedule results are passed straight to
 * the fragment.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MainPresenter extends BasePresenter<MainFragment> {
    private final String TAG = getClass().getSimpleName();
    /**
     * These body fields are read by the request factories in onCreate; each is assigned just
     * before its request is started.
     */
    private MultipartBody body;
    /**
     * The last non-null course list, stored before getHomeWorkNew reads it.
     */
    private CoursesListBean coursesListBean;
    private FormBody noticeBody;
    private FormBody scheduleBody;
    private FormBody homeworkNewBody;
    /**
     * Ids keying the four requests registered in onCreate; start must be given one of these.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_NOTICE_NEW = 3;
    public final int REQUEST_SCHEDULE = 4;
    public final int REQUEST_HOMEWORKSTATUS = 5;
    private OrderListHelper helper;

    public MainPresenter() {
        // The helper keyed "noticenew" supplies the largest order value sent by getNoticeNew.
        helper = new OrderListHelper("noticenew");
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Course list request, started by getCoursesList after it builds body.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CoursesListBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesListBean>> call() {
                return TApplication.getServerAPI().getCoursesList(body);
            }
        }, new NetCallBack<MainFragment, CoursesListBean>() {
            @Override
            public void callBack(MainFragment v, CoursesListBean list) {
                // A null response leaves the cache, the view and the homework request untouched.
                if (list != null) {
                    for (int i = 0; i < list.getCourses().size(); i++) {
                        // orderActivityBean runs on each course before the list is cached or
                        // shown.
                        list.getCourses().get(i).orderActivityBean();
                    }
                    coursesListBean = list;
                    v.showCoursesList(list);
                    // The homework request is chained here so it always reads the list just
                    // stored.
                    getHomeWorkNew();
                }
            }
        }, new BaseToastNetError<MainFragment>() {
            @Override
            public void call(MainFragment v, Throwable throwable) {
                // Delegates to the base error handling with no extra work.
                super.call(v, throwable);
            }
        });
        restartableFirst(REQUEST_NOTICE_NEW, new Func0<Observable<OpenResponse<NoticeNewBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeNewBean>> call() {
                return TApplication.getServerAPI().hasNewNotice(noticeBody);
            }
        }, new NetCallBack<MainFragment, NoticeNewBean>() {
            @Override
            public void callBack(MainFragment v, NoticeNewBean bean) {
                v.updatePoint(bean);
            }
        }, new BaseToastNetError<MainFragment>());
        restartableFirst(REQUEST_SCHEDULE, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                return TApplication.getServerAPI().scheduleGet(scheduleBody);
            }
        }, new NetCallBack<MainFragment, ScheduleInfo>() {
            @Override
            public void callBack(MainFragment v, ScheduleInfo bean) {
                // Closes the loading dialog that onClickView opened before calling createGroup.
                DialogManager.getInstance().dismissNetLoadingView();
                if (bean == null) {
                    ToastUtils.showShort("暂无项目课程安排哦!");
                } else {
                    v.updateScheduleInfo(bean);
                }
            }
        }, new BaseToastNetError<MainFragment>());
        restartableFirst(REQUEST_HOMEWORKSTATUS, new Func0<Observable<OpenResponse<HashMap<String, String>>>>() {
            @Override
            public Observable<OpenResponse<HashMap<String, String>>> call() {
                return TApplication.getServerAPI().hasNewHomeWork(homeworkNewBody);
            }
        }, new NetCallBack<MainFragment, HashMap<String, String>>() {
            @Override
            public void callBack(MainFragment v, HashMap<String, String> map) {
                v.updateMap(map);
            }
        }, new BaseToastNetError<MainFragment>());
    }

    /**
     * Selects HOMEWORK, EVALUATION and INTROSPECTION activities from the cached courses; an
     * activity with specifyStudent "1" counts only when isAttend is "1", others of those types
     * always count. Example: A (HOMEWORK, specifyStudent "0"), B (EVALUATION, specifyStudent "1",
     * isAttend "0"), C (INTROSPECTION, specifyStudent "1", isAttend "1"), D (another type) give
     * "A,C".
     */
    public void getHomeWorkNew() {
        StringBuilder activityIds = new StringBuilder();
        for (int i = 0; i < coursesListBean.getCourses().size(); i++) {
            List<ActivityBean> activitybeans = coursesListBean.getCourses().get(i).getActivities();
            // Courses with no activity list are skipped instead of failing.
            if (activitybeans == null) {
                continue;
            }
            for (int j = 0; j < activitybeans.size(); j++) {
                String type = activitybeans.get(j).getType();
                if ("HOMEWORK".equals(type) || "EVALUATION".equals(type) || "INTROSPECTION".equals(type)) {
                    if ("1".equals(activitybeans.get(j).getSpecifyStudent())) {
                        String isAttend = activitybeans.get(j).getIsAttend();
                        // Any isAttend value other than "1" adds nothing; "0" merely exits early.
                        if ("0".equals(isAttend)) {
                            continue;
                        }
                        if ("1".equals(isAttend)) {
                            activityIds.append(activitybeans.get(j).getIdentification());
                            activityIds.append(",");
                        }
                    } else {
                        activityIds.append(activitybeans.get(j).getIdentification());
                        activityIds.append(",");
                    }
                }
            }
        }
        if (activityIds.length() > 0) {
            // Removes the trailing comma, so "A,C," becomes "A,C".
            activityIds.deleteCharAt(activityIds.length() - 1);
        }
        HashMap<String, String> params;
        // With no matching activities no request is sent, so updateMap is not called and the
        // adapter keeps its earlier map.
        if (activityIds.length() > 0) {
            params = new HashMap<>();
            params.put("activityIds", activityIds.toString());
            homeworkNewBody = signForm(params);
            start(REQUEST_HOMEWORKSTATUS);
        }
    }

    public void getCoursesList() {
        MultipartBody.Builder builder = getBuilder();
        // The course request uses the base builder's form as is, with no extra parts.
        body = builder.build();
        start(REQUEST_REGIST);
    }

    public void getNoticeNew() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the helper's largest order value as a string under orderList.
        params.put("orderList", String.valueOf(helper.getMaxOrderList()));
        noticeBody = signForm(params);
        start(REQUEST_NOTICE_NEW);
    }

    public void createGroup() {
        // The schedule request is signed with no extra parameters.
        scheduleBody = signForm(null);
        start(REQUEST_SCHEDULE);
    }
}
