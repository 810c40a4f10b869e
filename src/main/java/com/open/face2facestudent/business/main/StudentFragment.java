/*
 * Student home screen: the header shows study progress and shortcut entries, and a multi-type
 * RecyclerView list shows course, sign-in and evaluation or introspection rows, with taps routed
 * to the matching screens. initView builds the title bar, header and adapter once after the
 * activity is created. loadData runs on every resume and on pull-to-refresh and asks
 * StudentPresenter for fresh data. Public methods such as onSuccess, showNotification and
 * updateScheduleInfo take loaded data to fill the header, replace the list rows and open screens.
 * The setters near the end toggle the badge dots.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlarel.common.view.RoundCornerProgressBar;
import com.renlarel.common.view.ScrollTextView;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ActivitySimpleBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TitlebarUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.ViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.open.face2facecommon.basecommon.MultipleItemQuickAdapter;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignRecoderActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.StudentCoursesBean;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * 学生首页
 */
@RequiresPresenter(StudentPresenter.class)
public class StudentFragment extends BaseFragment<StudentPresenter> implements View.OnClickListener {

    /**
     * Log tag used when onSuccess logs the default course id.
     */
    private String TAG = "StudentFragment";

    @BindView(R.id.rl_headtop)        RelativeLayout mTitleLayout;
    @BindView(R.id.title_tv)          TextView mTitle;
    @BindView(R.id.toggle_iv)         SimpleDraweeView iv_toggle;
    @BindView(R.id.new_point)         ImageView mNewPoint;                             //小红点
    @BindView(R.id.right_tv)          TextView mTitleRight;
    @BindView(R.id.student_top_iv)    ImageView mTopBgView;
    @BindView(R.id.home_recyclerview) RecyclerView mRecyclerView;

    /**
     * Backing list for the adapter. It starts as the presenter's default list and is reassigned
     * from each onSuccess result.
     */
    private List<ActivityTaskBean> mTaskList;
    private ImageView mHeadNoticeIv;                                  //头部通知ImageView
    private ImageView mHeadGroupIv;                                   //头部讨论组ImageView
    private TextView  mHeadTaskTotalCountTv;
    private LinearLayout mSystemMeasurLayout;                         //头部系统通知layout
    private MultipleItemQuickAdapter<ActivityTaskBean> mAdapter;      //首页的adapter
    /**
     * Header inflated in initView and attached to the adapter. The fields below it are its child
     * views, looked up once in initHeadView.
     */
    private View mHeadView;
    private RoundCornerProgressBar roundCornerProgressBar;
    private TextView head_name;      //头部进度条标题
    private TextView head_count;     //头部进度条百分比
    /**
     * Course id from the last result whose head flag was 0. It stays 0 until such a result arrives
     * and is sent as params1 to the study-situation screen.
     */
    private int mDefaultCourseId;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_student;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are set up once per activity creation. The status bar styling then attaches to
        // mTitleLayout, so it runs after initView.
        super.onActivityCreated(savedInstanceState);
        initView();
        initImmersionBar();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so coming back from any screen opened here refreshes
        // the avatar, header, list and badges.
        loadData();
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setVisibility(View.VISIBLE);
        // The divider under the title bar is hidden on this screen.
        findViewById(R.id.line_v).setVisibility(View.GONE);
        mTitleRight.setText("扫一扫");
        Drawable qrCode = getResources().getDrawable(R.mipmap.icon_home_scan);
        // setCompoundDrawables uses the drawable's own bounds. Without setBounds the scan icon
        // would be drawn with zero size.
        qrCode.setBounds(0,0,qrCode.getMinimumWidth(), qrCode.getMinimumHeight());
        mTitleRight.setCompoundDrawables(qrCode,null,null,null);
        mTitleRight.setCompoundDrawablePadding(10);
        // The adapter is built over whatever this returns, before any loaded result exists.
        mTaskList = getPresenter().getTaskDefault();

        // Inflated with no parent so it can be handed to the adapter as a header.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.student_head_view, null);
        initHeadView(mHeadView);
        // The header and title bar are measured off-screen so the top background can be sized to
        // cover both plus the action bar height. For example, a 300 px header, a 120 px title and
        // a 96 px action bar give a 516 px background. If the measured total is 0, the background
        // keeps its layout height.
        int headHeght = ViewUtil.unDisplayViewHeight(mHeadView);
        int titleHeight = ViewUtil.unDisplayViewHeight(mTitleLayout);
        int totalHeight = headHeght + titleHeight;
        if(totalHeight > 0) {
            ViewGroup.LayoutParams layoutParams = mTopBgView.getLayoutParams();
            layoutParams.height = ImmersionBar.getActionBarHeight(getActivity()) + totalHeight;
            mTopBgView.setLayoutParams(layoutParams);
        }
        //初始化列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // convert fills one recycled row according to its view type, reading from that row's
        // ActivityTaskBean. In the branches that check for a null sub-bean, a null leaves the
        // row's text unchanged.
        mAdapter = new MultipleItemQuickAdapter<ActivityTaskBean>(mTaskList) {
            @Override
            protected void convert(BaseViewHolder helper, final ActivityTaskBean item) {
                int itemType = helper.getItemViewType();
                switch (itemType) {
                    case 115:     //全部课程
                        TextView coursesCountTv = helper.getView(R.id.all_courses_count_tv);
                        CoursesAllBean coursesAllBean = item.getCoursesAll();
                        // The count is formatted through an integer string resource. Nothing is
                        // set when the bean is null.
                        if(coursesAllBean != null)  coursesCountTv.setText(getActivity().getString(R.string.integer_count, coursesAllBean.getCourseCount()));
                        break;
                    case 112:     //今日课程
                        SimpleDraweeView curseBg = helper.getView(R.id.today_courses_iv);
                        TextView titleTv = helper.getView(R.id.today_courses_title_tv);
                        TextView timeTv = helper.getView(R.id.today_courses_time_tv);
                        TextView teacherTv = helper.getView(R.id.today_courses_teacher);
                        TextView addressTv = helper.getView(R.id.today_courses_address_tv);
                        LinearLayout activityLayout = helper.getView(R.id.today_courses_task_layout);
                        TextView evaluationTv = helper.getView(R.id.today_courses_evaluation_tv);
                        TextView introspectionTv = helper.getView(R.id.today_courses_introspection_tv);
                        // The task layout is set visible on every bind, because the holder may
                        // have been used before.
                        activityLayout.setVisibility(View.VISIBLE);
                        CoursesBean coursesBean = item.getCourses();
                        if(coursesBean != null) {
                            int order = coursesBean.getCustomOrder();
                            String curseUrl = coursesBean.getCourseImageUrl();
                            // A course image URL is loaded when present. Otherwise the presenter
                            // picks a local background from the course's custom order.
                            if(!TextUtils.isEmpty(curseUrl)) {
                                ImageUtils.displayImage(StudentFragment.this.getActivity(), curseBg, curseUrl);
                            }else {
                                curseBg.setImageResource(getPresenter().getCourseBg(order));
                            }
                            titleTv.setText(coursesBean.getName());
                            timeTv.setText(coursesBean.beginTime + "-" + coursesBean.endTime);
                            teacherTv.setText(coursesBean.getMainTeacherName());
                            addressTv.setText((!TextUtils.isEmpty(coursesBean.location)
                                    ? coursesBean.location : "暂无地点"));

                            final List<ActivityBean> activityList = coursesBean.getActivities();
                            ActivityBean evalustionBean = null;
                            ActivityBean introspectionBean = null;
                            // Scans every activity. If several share a type, the last one wins,
                            // and a type that is absent leaves its bean null.
                            if(activityList != null) {
                                for (int i = 0; i < activityList.size(); i++) {
                                    ActivityBean bean = activityList.get(i);
                                    if("EVALUATION".equals(bean.getType())) {
                                        evalustionBean = bean;
                                    }else if("INTROSPECTION".equals(bean.getType())) {
                                        introspectionBean = bean;
                                    }
                                }
                            }
                            // A status icon is updated only when the matching activity exists.
                            if(evalustionBean != null) {
                                int evStatus = evalustionBean.getCurrentStatus();
                                getPresenter().setCourseActivityStatusIcon(evStatus, evaluationTv);
                            }
                            if(introspectionBean != null) {
                                int intStatus = introspectionBean.getCurrentStatus();
                                getPresenter().setCourseActivityStatusIcon(intStatus, introspectionTv);
                            }
                            // Copied into finals so the listeners can capture them. A listener
                            // whose bean is null does nothing on tap.
                            final ActivityBean finalEvalustionBean = evalustionBean;
                            evaluationTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(finalEvalustionBean != null) {
                                        // Status -1 shows the not-started toast. Any other status
                                        // opens QADetailActivity with the id as a string, the type
                                        // and the begin time as params1 to params3.
                                        if(finalEvalustionBean.getCurrentStatus() == -1) {
                                            ToastUtils.show(StudentFragment.this.getActivity(), "活动还未开始");
                                        }else {
                                            Intent intent = new Intent(StudentFragment.this.getActivity(), QADetailActivity.class);
                                            long activityId = finalEvalustionBean.getIdentification();
                                            intent.putExtra("params1", activityId + "");
                                            intent.putExtra("params2", "EVALUATION");
                                            intent.putExtra("params3", finalEvalustionBean.getBeginTime());
                                            StudentFragment.this.startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // Same capture and tap handling as evaluation, sending INTROSPECTION
                            // as the type.
                            final ActivityBean finalIntrospectionBean = introspectionBean;
                            introspectionTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(finalIntrospectionBean != null) {
                                        if(finalIntrospectionBean.getCurrentStatus() == -1) {
                                            ToastUtils.show(StudentFragment.this.getActivity(), "活动还未开始");
                                        }else {
                                            Intent intent = new Intent(StudentFragment.this.getActivity(), QADetailActivity.class);
                                            long activityId = finalIntrospectionBean.getIdentification();
                                            intent.putExtra("params1", activityId + "");
                                            intent.putExtra("params2", "INTROSPECTION");
                                            intent.putExtra("params3", finalIntrospectionBean.getBeginTime());
                                            StudentFragment.this.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }

                        break;
                    case 103:     //签到
                        TextView  signTimeTv = helper.getView(R.id.studen_sign_time_tv);
                        TextView  statusTv = helper.getView(R.id.studen_sign_status_tv);
                        TextView  taskStatusTv = helper.getView(R.id.studen_sign_task_status_tv);
                        SignResponse signResponse = item.getSignBean();
                        if(signResponse != null) {
                            signTimeTv.setText(signResponse.getBeginTime() + "-" + signResponse.getEndTime());
                            String signStatus =  signResponse.getSignStatus();
                            String taskStatus =  signResponse.getTaskStatus();
                            taskStatusTv.setText(signResponse.getSignStatusStr(taskStatus,signStatus));
                            // The highlighted style applies only when the sign status is undo, the
                            // task is inprogress and the user sign tag list is null or empty. For
                            // example, undo with inprogress and one tag falls back to the grey
                            // transparent style.
                            if("undo".equals(signStatus) && "inprogress".equals(taskStatus) &&
                                    (signResponse.getUserSignTagList() == null || signResponse.getUserSignTagList().isEmpty())) {
                                taskStatusTv.setTextColor(getResources().getColor(R.color.main_color));
                                taskStatusTv.setBackgroundResource(R.drawable.shap_orange_round_bg);
                            }else {
                                taskStatusTv.setTextColor(getResources().getColor(R.color.text_6));
                                taskStatusTv.setBackgroundResource(R.drawable.shap_transparent_round_bg);
                            }
                            statusTv.setText(getResources().getString(R.string.string_count, signResponse.getTaskStatusStr(taskStatus)));
                        }
                        View rootLayout = helper.getView(R.id.student_sign_layout);
                        // Only a row flagged as last gets a 20 px bottom margin, and the margin is
                        // reset to 0 otherwise because holders are reused. The cast requires the
                        // row root to sit in a FrameLayout.
                        if(signResponse != null && signResponse.isLastItem()) {
                            ((FrameLayout.LayoutParams)rootLayout.getLayoutParams()).bottomMargin = 20;
                        }else {
                            ((FrameLayout.LayoutParams)rootLayout.getLayoutParams()).bottomMargin = 0;
                        }
                        break;
                    case 100:     //签到标签
                        RelativeLayout layout = helper.getView(R.id.home_label_sign_layout);
                        TextView signTv = helper.getView(R.id.home_label_sign_tv);
                        TextView signAllTv = helper.getView(R.id.home_label_sign_all_tv);
                        View lineView = helper.getView(R.id.home_label_sign_line);
                        // The line visibility and the white background are set on every bind.
                        lineView.setVisibility(View.VISIBLE);
                        layout.setBackgroundColor(getResources().getColor(R.color.white));
                        SignLabelBean signLabel = item.getSignLabel();
                        if(signLabel != null) {
                            signTv.setText(signLabel.getTodaySing());
                            signAllTv.setText(signLabel.getAllSign());
                        }
                        break;
                    case 109: //课程标签
                        TextView labelTv = helper.getView(R.id.student_home_courses_label_tv);
                        View labelLint = helper.getView(R.id.student_home_courses_label_line);
                        // The divider line shows only when the sign flag is 1. Any other value,
                        // such as 0, hides it.
                        if(item.getHasSign() == 1) {
                            labelLint.setVisibility(View.VISIBLE);
                        }else {
                            labelLint.setVisibility(View.GONE);
                        }
                        labelTv.setText(item.getTodayCourses());
                        break;
                    case 118:    //评价和内省
                        RelativeLayout evaluationLayout = helper.getView(R.id.home_task_evaluation_layout);
                        RelativeLayout introspectionLayout = helper.getView(R.id.home_task_introspection_layout);
                        ImageView evaluationIv = helper.getView(R.id.home_evaluation_iv);
                        ImageView introspectionIv = helper.getView(R.id.home_introspection_iv);
                        final ActivitySimpleBean evalustionBean = item.getEvaluation();
                        final ActivitySimpleBean introspectionBean = item.getIntrospection();
                        // Both statuses are read once at bind time and captured by the listeners,
                        // so a tap acts on the status the row was bound with.
                        final int evStatus = evalustionBean.getCurrentStatus();
                        final int inStatus = introspectionBean.getCurrentStatus();
                        getPresenter().setActivityStatusIcon(evStatus, evaluationIv);
                        getPresenter().setActivityStatusIcon(inStatus, introspectionIv);
                        evaluationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 0 shows the not-started toast and 3 shows the ended
                                // toast. Status 1 or 2 opens QADetailActivity with the id and
                                // EVALUATION. Any other value does nothing.
                                if(evStatus == 0) {
                                    ToastUtils.show(StudentFragment.this.getActivity(), "活动还未开始");
                                }else if(evStatus == 1 || evStatus == 2){
                                    Intent intent = new Intent(StudentFragment.this.getActivity(), QADetailActivity.class);
                                    String activityId = evalustionBean.getIdentification()+"";
                                    intent.putExtra("params1", activityId);
                                    intent.putExtra("params2", "EVALUATION");
                                    StudentFragment.this.startActivity(intent);
                                }else if(evStatus == 3) {
                                    ToastUtils.show(StudentFragment.this.getActivity(), "活动已结束");
                                }
                            }
                        });
                        introspectionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same status handling as evaluation, sending INTROSPECTION as the
                                // type.
                                if(inStatus == 0) {
                                    ToastUtils.show(StudentFragment.this.getActivity(), "活动还未开始");
                                }else if(inStatus == 1 || inStatus == 2){
                                    Intent intent = new Intent(StudentFragment.this.getActivity(), QADetailActivity.class);
                                    String activityId = introspectionBean.getIdentification()+"";
                                    intent.putExtra("params1", activityId);
                                    intent.putExtra("params2", "INTROSPECTION");
                                    StudentFragment.this.startActivity(intent);
                                }else if(inStatus == 3) {
                                    ToastUtils.show(StudentFragment.this.getActivity(), "活动已结束");
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        // Row taps dispatch on the bean's item type, read from the adapter's current data at the
        // tapped position.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityTaskBean bean = mAdapter.getData().get(position);
                int itemType = bean.getItemType();
                switch (itemType) {
                    case 115:
                        Intent intent = new Intent(StudentFragment.this.getActivity(), CourseMainActivity.class);
                        startActivity(intent);
                        break;
                    case 112:
                        Intent intent2 = new Intent(StudentFragment.this.getActivity(), CourseDetailActivity.class);
                        CoursesBean coursesBean = bean.getCourses();
                        // A course row opens its detail screen only when it carries a course bean,
                        // passing the id as a string along with the name.
                        if(coursesBean != null) {
                            intent2.putExtra("courseId", coursesBean.getIdentification() + "");
                            intent2.putExtra("courseName", coursesBean.getName());
                            startActivity(intent2);
                        }
                        break;
                    case 103:   //学生待签到
                        SignResponse signResponse = bean.getSignBean();
                        String signStatus =  signResponse.getSignStatus();
                        String taskStatus =  signResponse.getTaskStatus();
                        // The scanner opens only for undo together with inprogress, and other
                        // combinations ignore the tap. Unlike the row styling in convert, the sign
                        // tags are not checked here.
                        if("undo".equals(signStatus) && "inprogress".equals(taskStatus)) {
                            startActivity(new Intent(StudentFragment.this.getActivity(), CaptureActivity.class));
                        }
                        break;
                    case 100:
                        Intent intent1 = new Intent(StudentFragment.this.getActivity(), SignRecoderActivity.class);
                        startActivity(intent1);
                        break;
                    // The label and evaluation rows take no row-level tap. The evaluation row
                    // handles taps on its own inner layouts instead.
                    case 109:  //标签，没有点击事件
                        break;
                    case 118:
                        break;
                }
            }
        });
        // The header sits at the top of the adapter, ahead of all task rows.
        mAdapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step passes dy to TitlebarUtils, which updates the title layout,
                // title and right text as the list moves.
                TitlebarUtils.setTitlebarGradual(getActivity().getApplicationContext(), recyclerView,dy, mTitleLayout,
                        mTitle, mTitleRight, null);
            }
        });
        // Pull-to-refresh reuses loadData. refreshComplete is called as soon as loadData returns.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                loadData();
                mPtrFrame.refreshComplete();
            }
        });
    }


    /**
     * Looks up the header's child views and routes its five clickable sections to this fragment's
     * onClick.
     */
    private void initHeadView(View headView) {
        //消息通知
        LinearLayout noticeLayout = (LinearLayout) headView.findViewById(R.id.home_head_notice_layout);
        LinearLayout groupLayout = (LinearLayout) headView.findViewById(R.id.home_head_group_layout);
        LinearLayout  scheduleLayout = (LinearLayout) headView.findViewById(R.id.home_head_schedule_layout);
        LinearLayout taskLayout = (LinearLayout) headView.findViewById(R.id.home_task_layout);
        LinearLayout coursesTaskLayout = (LinearLayout) headView.findViewById(R.id.home_courses_task_layout);

        mHeadNoticeIv = (ImageView) headView.findViewById(R.id.home_head_notice_iv);
        mHeadGroupIv = (ImageView) headView.findViewById(R.id.home_head_group_iv);
        mHeadTaskTotalCountTv = (TextView) headView.findViewById(R.id.home_task_total_count_tv);

        head_name  = (TextView)headView.findViewById(R.id.head_name);
        head_count = (TextView)headView.findViewById(R.id.head_count);
        mSystemMeasurLayout =  (LinearLayout) headView.findViewById(R.id.system_measur_layout);
        roundCornerProgressBar = (RoundCornerProgressBar)headView.findViewById(R.id.percent_progress_bar);

        noticeLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        coursesTaskLayout.setOnClickListener(this);
    }


    /**
     * Fills the header from a result, and a null bean changes nothing. The finish rate is scaled
     * to a percent against a maximum of 100. For example, 0.456 becomes 45.6, shown on the bar and
     * as text followed by a percent sign.
     */
    private void setHeadViewData(StudentCoursesBean bean) {
        if(bean != null) {
            // The empty-string prefix turns the count into text, so setText does not treat the int
            // as a resource id.
            mHeadTaskTotalCountTv.setText("" + bean.getDefaultActivityCount());
            double rate = (bean.getStudyFinishRate()) * 100;
            roundCornerProgressBar.setMax(100.f);
            head_name.setText("学习进度:");
            roundCornerProgressBar.setProgress(StrUtils.decimal2returnFloat(rate));
            head_count.setText(StrUtils.decimal2returnString(rate) + "%");
        }
    }

    /**
     * Refreshes the avatar from the stored UserBean, then issues the presenter requests for the
     * index, new notices and points. The system notification request runs only when the stored
     * action value is above 2. The discussion badge is checked only once a group IM id is known.
     */
    @Override
    public void loadData() {
        //设置头像
        UserBean userBean =  PreferencesHelper.getInstance().getBean(UserBean.class);
        if(userBean != null) iv_toggle.setImageURI(userBean.getMiniAvatar());
        getPresenter().getStudentIndex();
        //加载通知数据
        getPresenter().getNoticeNew();
        getPresenter().getPersonIntegral();
        //获取系统通知
        if(PreferencesUtils.getInstance().getSystemNotifyAction() > 2) {
            getPresenter().getNotification();
        }
        String mGroupImId = TApplication.getInstance().getGroupImId();
        if (!TextUtils.isEmpty(mGroupImId)) {
            getPresenter().updateDiscussionPoint(mGroupImId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_head_notice_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_noti_view");
                Intent intent2Notice = new Intent(getActivity(), NoticeActivity.class);
                // Opened for a result with request code 0. The notice dot is hidden right away,
                // not when that screen returns.
                startActivityForResult(intent2Notice, 0);
                setNoticePoint(View.GONE);
                break;
            case R.id.home_head_group_layout:
                // Without a group IM id no chat is opened. The user gets a retry toast, and no
                // event is logged.
                if(TextUtils.isEmpty(TApplication.getInstance().getGroupImId())) {
                    ToastUtils.show(getActivity(), "同步数据中，请稍后重试(错误-805)");
                    return;
                }
                TongjiUtil.tongJiOnEvent(getActivity(), "id_classgroup_view");
                Intent intent2Group = new Intent(mContext, ChatActivity.class);
                // The group IM id is passed as userId together with chatType 2.
                intent2Group.putExtra("chatType", 2);
                intent2Group.putExtra("userId", TApplication.getInstance().getGroupImId());
                startActivity(intent2Group);
                setDiscussionPoint(View.GONE);
                break;
            case R.id.home_head_schedule_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_classplan_view");
                // Only shows a loading view and starts the presenter request; no screen is opened
                // from here.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().createGroup();
                break;
            case R.id.home_task_layout:  //项目作业
                Intent intent3 = new Intent(getActivity(), ProjectTaskActivity.class);
                startActivity(intent3);
                break;
            case R.id.home_courses_task_layout:  //学习情况
                Intent intent4 = new Intent(getActivity(), MyStudySituationActivity.class);
                // Sends mDefaultCourseId, which is still 0 if no result with head flag 0 has
                // arrived.
                intent4.putExtra("params1",mDefaultCourseId);
                startActivity(intent4);
                break;
        }
    }

    //查看课表
    public void  updateScheduleInfo(ScheduleInfo bean) {
        // IMAGE opens the schedule screen with its pictures and content. PDF opens the resource
        // viewer with the file URL, a fixed title, the type, the id and params6 set to 1. Any
        // other type does nothing.
        if("IMAGE".equals(bean.getType())) { //课表
            Intent intent = new Intent(getActivity(), ScheduleActivity.class);
            intent.putExtra("IMAGE_INFO", bean.getPictures());
            intent.putExtra("params1",bean.getContent());
            startActivity(intent);
        }else if("PDF".equals(bean.getType())) {
            Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
            intent.putExtra("params1", bean.getFileUrl());
            intent.putExtra("params2", "课程安排");
            intent.putExtra("params4", bean.getType());
            intent.putExtra("params5", bean.getIdentification());
            intent.putExtra("params6", 1);
            startActivity(intent);
        }
    }

    public void showNotification(String message){
        // A non-empty message is shown as centred scrolling text in the header notice layout, and
        // the stored notify value is cleared to an empty string. A null or empty message stores
        // the current time instead.
        if(!TextUtils.isEmpty(message)) {
            ScrollTextView scrollTextView = new ScrollTextView(mContext);
            scrollTextView.setText(message);
            scrollTextView.setGravity(Gravity.CENTER);
            scrollTextView.setTextColor(getResources().getColor(R.color.main_color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mSystemMeasurLayout.setVisibility(View.VISIBLE);
            mSystemMeasurLayout.addView(scrollTextView, params);
            PreferencesUtils.getInstance().saveSystemNotify("");
        }else {
            PreferencesUtils.getInstance().saveSystemNotify(DateUtil.getTime4Millions());
        }
    }

    /**
     * Only a result whose head flag is 0 updates the header and the default course id. The task
     * list is handed on either way, subject to showCourseList's empty check.
     */
    public void onSuccess(StudentCoursesBean bean) {
        if(bean != null) {
            //设置头部信息
            if(bean.getHasHeadFlag() == 0) {
                setHeadViewData(bean);
                mDefaultCourseId = bean.getDefaultCourseId();
                LogUtil.i(TAG, "mDefaultCourseId = " + mDefaultCourseId);
            }
            mTaskList = bean.getActivityTaskList();
            showCourseList(mTaskList);
        }
    }
    
    @OnClick({R.id.toggle_iv})
    public void  shouMenu(){
        ((MainActivity)getActivity()).toggle();
    }

    @OnClick({R.id.right_tv})
    public void  introduceClass(){
        // Logs the scan event, then opens the scanner with the index capture type.
        TongjiUtil.tongJiOnEvent(getActivity(), "id_scan");
        Intent scan = new Intent(getActivity(), CaptureActivity.class);
        scan.putExtra(CaptureActivity.CAP_TYPE,"index");
        startActivity(scan);
    }


    public void showCourseList(List<ActivityTaskBean> list){
        // A null or empty list is ignored, so the rows from the previous load stay on screen.
        if(null!=list && list.size()>0){
            mAdapter.setNewData(list);
        }
    }


    public void setRedPotinVisiblity(int visiblity) {
        // Takes a View visibility constant for the title bar red dot.
        mNewPoint.setVisibility(visiblity);
    }

    public void setNoticePoint(int isVisib) {
        // Takes a View visibility constant. onClick passes GONE once the notice screen is opened.
        mHeadNoticeIv.setVisibility(isVisib);
    }

    public void setDiscussionPoint(int isVisib) {
        // Takes a View visibility constant. onClick passes GONE once the group chat is opened.
        mHeadGroupIv.setVisibility(isVisib);
    }

    @Override
    protected void initImmersionBar() {
        // After the base setup, sets the status bar alpha to 0.2 and passes the title layout to
        // ImmersionBar as its title bar before applying.
        super.initImmersionBar();
        mImmersionBar.statusBarAlpha(0.2f);
        mImmersionBar.titleBar(mTitleLayout).init();
    }

    /**
     * Records which status bar font the two setters below last applied: true after dark, false
     * after light.
     */
    public boolean isBlackfont;

    private void setStatusFontBlack() {
        isBlackfont = true;
        // Builds a new ImmersionBar for this fragment with dark font, where the light-font setter
        // reuses mImmersionBar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    private void setStatusFontWrite() {
        isBlackfont = false;
        mImmersionBar.statusBarDarkFont(false).init();
    }
}
