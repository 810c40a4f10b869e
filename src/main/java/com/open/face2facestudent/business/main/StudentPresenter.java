/*
 * Drives the student home screen: onCreate registers five server requests, each pairing an
 * observable factory with a success callback and an error handler. Public methods such as
 * getStudentIndex sign a form into a field and then start the matching request id, so the factory
 * reads that field when it runs. Results go to the StudentFragment view, or, for personal points,
 * into the cached ClassEntity. getStudentTask flattens the index response into an ordered list of
 * typed rows and gives each activity a status code worked out against the server time. The helpers
 * at the end turn those status codes and course orders into icons and backgrounds.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ActivitySimpleBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.StudentCoursesBean;
import com.open.face2facestudent.helpers.OrderListHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentPresenter extends BasePresenter<StudentFragment> {
    private String TAG = getClass().getSimpleName();

    /**
     * Shared display options for course icons: one placeholder image serves for loading, an empty
     * URI and failure, and images are cached both in memory and on disk. Being static, one
     * instance serves every presenter.
     */
    public static DisplayImageOptions courseIconDefault = new DisplayImageOptions.Builder().showImageOnLoading(com.open.face2facestudent.R.mipmap.bj_managerhome_class_nor)
            .showImageForEmptyUri(com.open.face2facestudent.R.mipmap.bj_managerhome_class_nor).showImageOnFail(com.open.face2facestudent.R.mipmap.bj_managerhome_class_nor)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();//build完成
    /**
     * Request ids used with restartableFirst and start; together with REQUEST_PERSON_INTEGRAL
     * further down, the values are 111, 103, 104, 108 and 1, all distinct.
     */
    public final int REQUEST_NOTICON = 111;
    public final int REQUEST_NOTICE_NEW = 103;
    public final int REQUEST_SCHEDULE = 104;
    public final int REQUEST_STUDENT_INDEX = 108;
    /**
     * Signed bodies written by the public request methods just before they call start; the
     * factories in onCreate read these fields, so each body must be assigned before its request id
     * is started.
     */
    private FormBody noticeBody;
    private FormBody scheduleBody;
    private FormBody professorBody;
    /**
     * Supplies the largest order value, which getNoticeNew sends with the new-notice check.
     */
    private OrderListHelper helper = new OrderListHelper("noticenew");
    /**
     * Server time taken from the last student-index response; getStudentTask compares activity
     * start and end times against it, and it stays null until a response has been handled.
     */
    private String mServceTime;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The result goes to updateNoticePoint, which treats a null bean the same as no new
        // notice.
        restartableFirst(REQUEST_NOTICE_NEW, new Func0<Observable<OpenResponse<NoticeNewBean>>>() {

                    @Override
                    public Observable<OpenResponse<NoticeNewBean>> call() {
                        return TApplication.getServerAPI().hasNewNotice(noticeBody);
                    }
                },
                new NetCallBack<StudentFragment, NoticeNewBean>() {
                    @Override
                    public void callBack(StudentFragment view, final NoticeNewBean bean) {
                        updateNoticePoint(bean);
                    }
                },
                new BaseToastNetError());

        restartableFirst(REQUEST_SCHEDULE, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {

                    @Override
                    public Observable<OpenResponse<ScheduleInfo>> call() {
                        return TApplication.getServerAPI().scheduleGet(scheduleBody);
                    }
                },
                new NetCallBack<StudentFragment, ScheduleInfo>() {
                    @Override
                    public void callBack(StudentFragment view, final ScheduleInfo bean) {
                        // The loading view is dismissed before the null check, so it closes both
                        // when a schedule arrives and when none is returned; in the empty case
                        // only a toast is shown.
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (bean == null) {
                            ToastUtils.showShort("暂无项目课程安排哦!");
                            return;
                        }
                        view.updateScheduleInfo(bean);
                    }
                },
                new BaseToastNetError());
        //查询用户积分
        restartableFirst(REQUEST_PERSON_INTEGRAL, new Func0<Observable<OpenResponse<RankingBean>>>() {

                    @Override
                    public Observable<OpenResponse<RankingBean>> call() {
                        return TApplication.getServerAPI().getPersonalIntegral(personBody);
                    }
                },
                new NetCallBack<StudentFragment, RankingBean>() {
                    @Override
                    public void callBack(StudentFragment view, final RankingBean bean) {
                        // Points and rank are copied into the ClassEntity cached in preferences
                        // and saved back; nothing is stored when the result is empty or no entity
                        // has been cached yet.
                        if (bean == null) {
                            return;
                        }
                        //保存个人积分数据
                        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
                        if (classEntity == null) {
                            return;
                        }
                        classEntity.integral = bean.getIntegral();
                        classEntity.rank = bean.getRank();
                        PreferencesHelper.getInstance().saveBean(classEntity);
                    }
                },
                new BaseToastNetError());
        //获取通知消息
        restartableFirst(REQUEST_NOTICON, new Func0<Observable<OpenResponse<String>>>() {

                    @Override
                    public Observable<OpenResponse<String>> call() {
                        return TApplication.getServerAPI().getNotification(notionBody);
                    }
                },
                new NetCallBack<StudentFragment, String>() {
                    @Override
                    public void callBack(StudentFragment view, final String bean) {
                        // The notification text is handed to the view unchanged.
                        view.showNotification(bean);
                    }
                },
                new BaseToastNetError<StudentFragment>() {
                    // 通知获取失败时不提示
                    @Override
                    public void call(StudentFragment studentFragment, Throwable throwable) {
                    }
                });
        // Loads the home index; success and failure both end in view.onSuccess, with failure
        // passing null to getStudentTask so the default rows are still shown.
        restartableFirst(REQUEST_STUDENT_INDEX, new Func0<Observable<OpenResponse<StudentCoursesBean>>>() {

                    @Override
                    public Observable<OpenResponse<StudentCoursesBean>> call() {
                        return TApplication.getServerAPI().getStudentIndex(body);
                    }
                },
                new NetCallBack<StudentFragment, StudentCoursesBean>() {
                    @Override
                    public void callBack(StudentFragment view, final StudentCoursesBean bean) {
                        view.onSuccess(getStudentTask(bean));
                    }

                    @Override
                    public void callBackResponse(StudentFragment view, OpenResponse<StudentCoursesBean> response) {
                        // Parent handling runs first, then the response time is kept for the date
                        // checks in getStudentTask; a null response leaves the previous time in
                        // place.
                        super.callBackResponse(view, response);
                        if (response != null) {
                            mServceTime = response.getTime();
                        }
                    }
                },
                new BaseToastNetError<StudentFragment>() {
                    @Override
                    public void call(StudentFragment studentFragment, Throwable throwable) {
                        studentFragment.onSuccess(getStudentTask(null));
                    }
                });
    }

    /**
     * 获取 课程安排信息
     */
    public void createGroup() {
        // Signs a null parameter map and starts the schedule request; a non-null result reaches
        // view.updateScheduleInfo.
        scheduleBody = signForm(null);
        start(REQUEST_SCHEDULE);
    }

    /**
     * 有否新的notice
     */
    public void getNoticeNew() {
        HashMap<String, String> params = new HashMap<>();
        // The helper's largest order value is sent as the orderList parameter.
        params.put("orderList", String.valueOf(helper.getMaxOrderList()));
        noticeBody = signForm(params);
        start(REQUEST_NOTICE_NEW);
    }

    private FormBody notionBody;

    //获取最新notification
    public void getNotification() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is signed, and the body is assigned before start so that the factory sends
        // this call's body.
        notionBody = signForm(params);
        start(REQUEST_NOTICON);
    }

    private FormBody personBody;
    /**
     * Id 1 for the points request; as an instance field it is initialised before onCreate runs, so
     * the registration there sees 1.
     */
    public final int REQUEST_PERSON_INTEGRAL = 1;

    public void getPersonIntegral() {
        HashMap<String, String> params = new HashMap<>();
        // The numeric user id becomes a string through concatenation with an empty string and is
        // sent as identification.
        params.put("identification", TApplication.getInstance().userId + "");
        personBody = signForm(params);
        start(REQUEST_PERSON_INTEGRAL);
    }

    private FormBody body;

    public void getStudentIndex() {
        HashMap<String, String> params = new HashMap<>();
        // The body is stored before start because the REQUEST_STUDENT_INDEX factory reads this
        // field.
        body = signForm(params);
        start(REQUEST_STUDENT_INDEX);
    }

    /**
     * Builds rows in a fixed order: sign header (100), each sign (103), course header (109), each
     * course (112), one see-all row (115) and one evaluation/introspection row (118). Headers
     * appear only when their list is non-empty, while the last two rows always appear. Returns the
     * same bean with the rows attached; for null input it returns a new bean with hasHeadFlag 1
     * and the default rows.
     */
    private StudentCoursesBean getStudentTask(StudentCoursesBean bean) {
        List<ActivityTaskBean> list = new ArrayList<>();
        StudentCoursesBean callBackBean;
        if (bean != null) {
            List<SignResponse> signList = bean.getSignList();
            List<CoursesBean> courseList = bean.getCourseList();
            boolean hasSignTitle = (signList != null && signList.size() > 0) ? true : false;
            int signTitleCount = hasSignTitle ? 1 : 0;
            int signCount = (signList != null && signList.size() > 0) ? signList.size() : 0;

            boolean hasCourseTitle = (courseList != null && courseList.size() > 0) ? true : false;
            int courseTitleCount = hasCourseTitle ? 1 : 0;
            int courseCount = courseList != null ? courseList.size() : 0;

            boolean hasSeeAll = true;
            int seeAllCount = hasSeeAll ? 1 : 0;

            boolean hasIntrospection = true;
            int introspectionCount = hasIntrospection ? 1 : 0;

            // Total rows, e.g. 2 signs and 3 courses give 1+2+1+3+1+1 = 9; each loop pass adds
            // exactly one row, taken from the first section not yet finished.
            int itemCount = signTitleCount + signCount + courseTitleCount + courseCount + seeAllCount + introspectionCount;

            boolean hasInitSignTitle = false, hasInitSign = false;
            int signPosition = 0;

            boolean hasInitCourseTitle = false, hasInitCourse = false;
            int coursePosition = 0;
            int color = 0;

            boolean hasInitSeeAll = false;
            boolean hasInitIntro = false;
            // Trace with 2 signs and 3 courses: pass 0 adds the sign header and passes 1–2 the
            // signs. Pass 3 finds signPosition equal to signCount, so it closes the sign section
            // and adds the course header. Passes 4–6 add the courses, pass 7 the see-all row and
            // pass 8 the evaluation row.
            for (int i = 0; i < itemCount; i++) {
                ActivityTaskBean activityTaskBean = new ActivityTaskBean();
                if (hasSignTitle&&!hasInitSignTitle) {
                    hasInitSignTitle = true;
                    SignLabelBean signLabelBean = new SignLabelBean();
                    signLabelBean.setTodaySing("今日签到");
                    signLabelBean.setAllSign("全部考勤");
                    activityTaskBean.setSignLabel(signLabelBean);
                    activityTaskBean.setItemType(100);
                    list.add(activityTaskBean);
                    continue;
                }
                // Each sign records the list size and its 1-based order, e.g. the second of three
                // gets order 2 and total size 3.
                if (signCount != 0 && signPosition < signCount&&!hasInitSign) {
                    SignResponse signBean = signList.get(signPosition);//签到对象
                    signBean.setTotalSize(signCount);
                    signPosition++;
                    if (signBean != null) {
                        signBean.setOrder(signPosition);
                        activityTaskBean.setSignBean(signBean);
                    }
                    /**签到课程*/
                    activityTaskBean.setItemType(103);
                    list.add(activityTaskBean);
                    continue;
                }
                // Reaching this point means the sign rows are done; the flag keeps the sign branch
                // from running again on later passes.
                signPosition = 0;
                hasInitSign = true;
                if (hasCourseTitle&&!hasInitCourseTitle) {
                    hasInitCourseTitle = true;
                    // The course header records whether sign rows come before it: 1 when there is
                    // at least one sign, otherwise 0.
                    if (signCount > 0) {
                        activityTaskBean.setHasSign(1);
                    } else {
                        activityTaskBean.setHasSign(0);
                    }
                    activityTaskBean.setTodayCourses("今日课程");
                    activityTaskBean.setItemType(109);
                    list.add(activityTaskBean);
                    continue;
                }
                if (courseCount != 0 && coursePosition < courseCount&&!hasInitCourse) {
                    CoursesBean coursesBean = courseList.get(coursePosition);//课程
                    // Only the final course is flagged last, e.g. with 3 courses the one at
                    // position 2.
                    if (coursePosition == (courseCount - 1)) {
                        coursesBean.setLast(true);
                    } else {
                        coursesBean.setLast(false);
                    }
                    coursePosition++;
                    if (coursesBean != null) {
                        // color cycles from 1 to 10 across courses: it resets to 0 once above 9
                        // and is then incremented, so the eleventh course gets 1 again.
                        // getCourseBg maps these values to backgrounds.
                        if (color > 9) {
                            color = 0;
                        }
                        color++;
                        coursesBean.setCustomOrder(color);
                        List<ActivityBean> activities = coursesBean.getActivities();
                        if (activities != null && activities.size() > 0) {
                            List<ActivityBean> childList = new ArrayList<>();
                            for (int ii = 0; ii < activities.size(); ii++) {
                                ActivityBean childActivity = activities.get(ii);
                                String simpleStartTime = childActivity.getBeginTime();
                                if (!TextUtils.isEmpty(simpleStartTime)) {
                                    // An activity's start is its begin date joined by a space to
                                    // the course's begin time. A compareDate result of 1 against
                                    // the server time marks the activity as not started; any other
                                    // result leaves the flag as the bean already had it.
                                    String startTime = simpleStartTime + " " + coursesBean.getBeginTime();
                                    int isStartCourse = DateUtil.compareDate(startTime, mServceTime);
                                    if (isStartCourse == 1) {
                                        childActivity.setUnStartDate(true);
                                    }
                                } else {
                                    // Without a begin date, the activity is treated as already
                                    // started.
                                    childActivity.setUnStartDate(false);
                                }
                                // The status is read from the flag set just above; ActivityBean is
                                // passed where an ActivitySimpleBean is expected, so it is that
                                // type or a subtype of it.
                                int currentStatus = getCoureseActivityCurrentStatus(childActivity);
                                childActivity.setCurrentStatus(currentStatus);
                                childList.add(childActivity);
                            }
                            // The rebuilt list holds the same activity objects in the same order
                            // and replaces the original list.
                            if (childList.size() > 0) {
                                coursesBean.setActivities(childList);
                            }
                        }
                        activityTaskBean.setCourses(coursesBean);
                    }
                    /**课程*/
                    activityTaskBean.setItemType(112);
                    list.add(activityTaskBean);
                    continue;
                }
                // Course rows are done here; the flag stops the course branch, so later passes
                // fall through to the see-all and evaluation rows.
                coursePosition = 0;
                hasInitCourse = true;
                if (hasSeeAll&&!hasInitSeeAll) {
                    hasInitSeeAll = true;
                    CoursesAllBean title = new CoursesAllBean();
                    // The see-all row carries bean.getCourseCount(), not courseCount taken from
                    // the list size.
                    title.setCourseCount(bean.getCourseCount());
                    activityTaskBean.setCoursesAll(title);
                    /**查看全部*/
                    activityTaskBean.setItemType(115);
                    list.add(activityTaskBean);
                    continue;
                }
                if (hasIntrospection&&!hasInitIntro) {
                    hasInitIntro = true;
                    // A missing evaluation or introspection is replaced by a placeholder with id
                    // 0, the matching type and an unfinished state, so the row always holds both.
                    ActivitySimpleBean evaluation = bean.getEvaluation();
                    ActivitySimpleBean introspection = bean.getIntrospection();
                    if (evaluation == null) {
                        evaluation = new ActivitySimpleBean();
                        evaluation.setIdentification(0L);
                        evaluation.setType("EVALUATION");
                        evaluation.setIsFinish(0);
                    }
                    if (introspection == null) {
                        introspection = new ActivitySimpleBean();
                        introspection.setIdentification(0L);
                        introspection.setType("INTROSPECTION");
                        introspection.setIsFinish(0);
                    }
                    String evaStartTime = evaluation.getBeginTime();
                    String introStartTime = introspection.getBeginTime();
                    String evaEndTime = evaluation.getEndTime();
                    String introEndTime = introspection.getEndTime();
                    if (TextUtils.isEmpty(evaStartTime)) {
                        evaluation.setUnStartDate(false);
                    } else {
                        // Start checks use compareTaskDate and end checks use compareDate. A start
                        // result of 1 marks the entry as not started, an end result of -1 marks it
                        // out of date, and any other result leaves the flag unchanged.
                        int isStartEva = DateUtil.compareTaskDate(evaStartTime, mServceTime);
                        if (isStartEva == 1) {
                            evaluation.setUnStartDate(true);
                        }
                    }
                    if (TextUtils.isEmpty(introStartTime)) {
                        introspection.setUnStartDate(false);
                    } else {
                        int isStartIntro = DateUtil.compareTaskDate(introStartTime, mServceTime);
                        if (isStartIntro == 1) {
                            introspection.setUnStartDate(true);
                        }
                    }

                    if (TextUtils.isEmpty(evaEndTime)) {
                        evaluation.setOutDate(false);
                    } else {
                        int isEndEva = DateUtil.compareDate(evaEndTime, mServceTime);
                        if (isEndEva == -1) {
                            evaluation.setOutDate(true);
                        }
                    }

                    if (TextUtils.isEmpty(introEndTime)) {
                        introspection.setOutDate(false);
                    } else {
                        int isEndIntro = DateUtil.compareDate(introEndTime, mServceTime);
                        if (isEndIntro == -1) {
                            introspection.setOutDate(true);
                        }
                    }

                    // Statuses are computed only after both date flags have been set, because
                    // getActivityCurrentStatus reads them.
                    int currentStatus = getActivityCurrentStatus(evaluation);
                    evaluation.setCurrentStatus(currentStatus);

                    int currentStatus2 = getActivityCurrentStatus(introspection);
                    introspection.setCurrentStatus(currentStatus2);

                    /**评价 内省*/
                    activityTaskBean.setItemType(118);
                    activityTaskBean.setEvaluation(evaluation);
                    activityTaskBean.setIntrospection(introspection);
                    list.add(activityTaskBean);
                }
            }
            callBackBean = bean;
        } else {
            /**默认显示 查看全部 评价 无课程*/
            list = getTaskDefault();
            // On the failure path a fresh bean is built, with hasHeadFlag 1, to carry the default
            // rows.
            callBackBean = new StudentCoursesBean();
            callBackBean.setHasHeadFlag(1);
        }
        callBackBean.setActivityTaskList(list);
        return callBackBean;
    }

    /**
     * Fallback rows: a see-all row with zero courses and an evaluation/introspection row of
     * placeholders with id 0 and an unfinished state. No date flags or statuses are set on them.
     */
    public List<ActivityTaskBean> getTaskDefault() {
        List<ActivityTaskBean> list = new ArrayList<>();

        ActivityTaskBean c_all = new ActivityTaskBean();
        CoursesAllBean title = new CoursesAllBean();
        title.setCourseCount(0);
        c_all.setCoursesAll(title);
        c_all.setItemType(115);

        ActivityTaskBean c_inte = new ActivityTaskBean();
        ActivitySimpleBean evaluation = new ActivitySimpleBean();
        evaluation.setIdentification(0L);
        evaluation.setType("EVALUATION");
        evaluation.setIsFinish(0);
        ActivitySimpleBean introspection = new ActivitySimpleBean();
        introspection.setIdentification(0L);
        introspection.setType("INTROSPECTION");
        introspection.setIsFinish(0);
        c_inte.setEvaluation(evaluation);
        c_inte.setIntrospection(introspection);
        c_inte.setItemType(118);
        list.add(c_all);
        list.add(c_inte);
        return list;
    }

    /**
     * Shows the notice dot when the bean reports at least one new notice and hides it for null or
     * zero; nothing happens while no view is attached.
     */
    public void updateNoticePoint(NoticeNewBean bean) {
        StudentFragment view = getView();
        if (bean != null && bean.getHasNew() > 0) {
            if (view != null) {
                view.setNoticePoint(View.VISIBLE);
            }
        } else {
            if (view != null) {
                view.setNoticePoint(View.GONE);
            }
        }
    }

    /**
     * Reads the unread count of the local chat conversation for imId from the Hyphenate client; a
     * missing conversation or zero unread messages hides the dot.
     */
    public void updateDiscussionPoint(String imId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imId);
        StudentFragment view = getView();
        if (conversation != null && conversation.getUnreadMsgCount() > 0) {
            if (view != null) {
                view.setDiscussionPoint(View.VISIBLE);
            }
        } else {
            if (view != null) {
                view.setDiscussionPoint(View.GONE);
            }
        }
    }

    /**
     * Maps date flags and finish state to 0 not started, 1 in progress, 2 finished and 3 out of
     * date, the codes setActivityStatusIcon expects. The order of tests matters: not started yet
     * out of date and finished skips the first two tests and gives 2, while out of date and
     * unfinished gives 3. Null, or a finish value other than 0 or 1 on an entry that is neither
     * not started nor out of date, keeps the default 1.
     */
    private int getActivityCurrentStatus(ActivitySimpleBean bean) {
        int currentStatus = 1;
        if (bean == null) {
            return currentStatus;
        }
        if (bean.isUnStartDate() && !bean.isOutDate()) {
            currentStatus = 0;//还没到开始时间
        } else if (!bean.isUnStartDate() && !bean.isOutDate() && bean.getIsFinish() == 0) {
            currentStatus = 1;//进行中
        } else if (bean.getIsFinish() == 1) {
            currentStatus = 2;//完成
        } else if (bean.isOutDate() && bean.getIsFinish() == 0) {
            currentStatus = 3;//过期
        }
        return currentStatus;
    }

    /**
     * Course activity status: -1 not started, 0 in progress and 1 finished, the codes
     * setCourseActivityStatusIcon expects. Null input, or a started activity with a finish value
     * other than 0 or 1, keeps -1.
     */
    private int getCoureseActivityCurrentStatus(ActivitySimpleBean bean) {
        int currentStatus = -1;
        if (bean == null) {
            return currentStatus;
        }
        if (bean.isUnStartDate()) {
            currentStatus = -1;//还没到开始时间
        } else if (!bean.isUnStartDate() && bean.getIsFinish() == 0) {
            currentStatus = 0;//进行中
        } else if (bean.getIsFinish() == 1) {
            currentStatus = 1;//完成
        }
        return currentStatus;
    }

    /**
     * A code outside 0–3 leaves the image view unchanged.
     */
    public void setActivityStatusIcon(int currentStatus, ImageView iv_status) {
        if (currentStatus == 0) {
            iv_status.setImageResource(com.open.face2facestudent.R.mipmap.pingjia_unstart_img);
        } else if (currentStatus == 1) {
            iv_status.setImageResource(com.open.face2facestudent.R.mipmap.pingjia_unfinish_img);
        } else if (currentStatus == 2) {
            iv_status.setImageResource(com.open.face2facestudent.R.mipmap.pingjia_finish_img);
        } else if (currentStatus == 3) {
            iv_status.setImageResource(com.open.face2facestudent.R.mipmap.pingjia_outdate_img);
        }
    }

    /**
     * A code other than -1, 0 or 1 leaves the background unchanged.
     */
    public void setCourseActivityStatusIcon(int currentStatus, TextView status) {
        if (currentStatus == -1) {
            status.setBackgroundResource(com.open.face2facestudent.R.mipmap.pingjia_fansi_unstart_bg);
        } else if (currentStatus == 0) {
            status.setBackgroundResource(com.open.face2facestudent.R.mipmap.pingjia_fansi_unfinish_bg);
        } else if (currentStatus == 1) {
            status.setBackgroundResource(com.open.face2facestudent.R.mipmap.pingjia_fansi_finish_bg);
        }
    }

    /**
     * Maps the custom order 1–10 set in getStudentTask to a course background; any other value
     * falls back to the first background.
     */
    public int getCourseBg(int order) {
        if (order == 1) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class1;
        } else if (order == 2) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class2;
        } else if (order == 3) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class3;
        } else if (order == 4) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class4;
        } else if (order == 5) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class5;
        } else if (order == 6) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class6;
        } else if (order == 7) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class7;
        } else if (order == 8) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class8;
        } else if (order == 9) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class9;
        } else if (order == 10) {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class10;
        } else {
            return com.open.face2facestudent.R.mipmap.bj_managerhome_class1;
        }
    }
}
