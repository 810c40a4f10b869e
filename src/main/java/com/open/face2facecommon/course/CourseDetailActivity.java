/*
 * Shows one course's details: a collapsing title bar, a list header card with time, lecturer,
 * location and two summary entries for evaluation and reflection, then a list of activities
 * followed by a tagged block of course resources. onCreate looks up views, reads courseId and
 * courseName from the launching Intent, and hides the editing controls in the student app. Each
 * onResume asks the presenter for the course, and the public setViewData rebuilds the header and
 * the adapter data from that response. Taps are passed to the app setting option's onViewClick,
 * with the view's tag carrying extra context. Course and resource deletes go through the presenter
 * and are reflected by deleteCourseUpdateView and deleteCourseResource, while leaving returns the
 * current course as an OK result.
 */
package com.open.face2facecommon.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.umeng.socialize.UMShareAPI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;
import net.opacapp.multilinecollapsingtoolbar.LinesCollapsingToolbarLayout;

/**
 * Activity whose presenter is created from CourseDetailPresenter through the annotation; the
 * presenter is reached with getPresenter() for loading, course deletion and resource deletion.
 */
@RequiresPresenter(CourseDetailPresenter.class)
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> {
    /**
     * Value of the "type" extra in the result Intent when the course was deleted; set by
     * deleteCourseUpdateView together with the course bean under "bean".
     */
    public static final int COURSE_DELETE = 2;
    /**
     * Value of the "type" extra when the screen closes normally; updateCourseBean sends it with
     * the latest course bean so the caller can refresh its list entry.
     */
    public static final int COURSE_UPDATE = 1;
    private RecyclerView recyclerView;
    /**
     * Holds the rows under the header: plain activities first, then an optional "课程资源" tag row and
     * the resource rows, as built by handlerActBean.
     */
    private ActivityAdapter activityAdapter;
    private Toolbar tb_toolbar;
    /**
     * Collapsing title; it first shows the courseName extra and is overwritten with the loaded
     * course name in setViewData.
     */
    private LinesCollapsingToolbarLayout mCourseTitle;
    // 课程ID
    private String courseId;
    private AppBarLayout appBarLayout;
    private ImageView mBackBtn;
    // 课程详情的数据对象
    private CoursesBean currentCourseBean;
    // 待删除的资源
    private ActivityBean currentActivityBean;
    /**
     * Inflated only on the first setViewData, when the adapter has no header yet, and reused
     * afterwards; the header TextViews below stay null until that first successful load.
     */
    private View headView;
    private TextView commonStatus;
    private TextView commonNum;
    private TextView thinkStatus;
    private TextView thinkNum;
    private TextView tvCourseTime;
    private TextView tvCourseTeacher;
    private TextView tvCourseAddress;

    // 底部视图
    private View bottomView;
    /**
     * Edit and add-activity controls inside bottomView; they, bottomView and courseDetailDelete
     * are hidden in the student app.
     */
    private View detailBottomEdit;
    private View detailBottomAdd;
    private ImageView courseDetailDelete;

    /**
     * Reflection and evaluation entries removed from the activity list by setViewData; each is
     * assigned only when such an entry is found, so a later load without one leaves the earlier
     * value.
     */
    private ActivityBean introspBean;
    private ActivityBean evaluationBean;
    /**
     * Maps resource types to icons and shows the share dialog for resource rows.
     */
    private ResourceShareHelper resourceShareHelper;
    /**
     * App-wide option object that performs navigation for taps; when null every forwarding tap
     * does nothing and isStudent stays false.
     */
    private BaseApplication.AppSettingOption settingOption;
    private LayoutInflater inflater;
    /**
     * Chooses between the student layout (status pills, blocked expired activities, share) and the
     * teacher layout (submission counts, edit, delete).
     */
    private boolean isStudent;
    /**
     * Anchor view handed to CourseDetailPopUtils when the header's more button opens the course
     * detail popup.
     */
    private View placeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData uses the views found by initView, and initListener registers
        // on activityAdapter, which initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        initView();
        initData();
        initListener();
        initSystemBar();
    }

    private void initSystemBar(){
        // 设置状态栏透明度
        mImmersionBar.statusBarAlpha(0.2f);
        // titleBar gives tb_toolbar room for the status bar, which is needed because
        // isFitSystemEnabled returns false and content draws under it.
        mImmersionBar.titleBar(tb_toolbar).init();
    }


    /**
     * Only looks up views; everything else in onCreate depends on these fields being set first.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tb_toolbar = findViewById(R.id.tb_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        mBackBtn = findViewById(R.id.course_back_iv);
        mCourseTitle = findViewById(R.id.linesToolbarLayout);
        bottomView = findViewById(R.id.detailBottomView);
        detailBottomEdit = findViewById(R.id.detailBottomEdit);
        detailBottomAdd = findViewById(R.id.detailBottomAdd);
        courseDetailDelete = findViewById(R.id.courseDetailDelete);
        placeHolder = findViewById(R.id.placeHolder);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first after onCreate, so changes made in screens
        // opened from here appear on return; each response runs setViewData again and reuses the
        // existing header.
        getPresenter().getCourseDetail(courseId);
    }

    private void initData() {
        // The role flag defaults to false, so with no setting option the teacher layout is used.
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if (settingOption != null) {
            isStudent = settingOption.isStudentApp();
        }
        resourceShareHelper = new ResourceShareHelper(this, UMShareAPI.get(this));
        Intent intent = getIntent();
        // courseId is read here and used by every onResume request; courseName only fills the
        // title until the real data arrives.
        courseId = intent.getStringExtra("courseId");
        mCourseTitle.setTitle(intent.getStringExtra("courseName"));

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling lets list scrolls drive the AppBarLayout collapse and expand.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        activityAdapter = new ActivityAdapter(this);
        recyclerView.setAdapter(activityAdapter);
        inflater = LayoutInflater.from(this);
        // Centered white title over the expanded header and left-aligned black title once
        // collapsed, matching the white and black icon swap in initListener.
        mCourseTitle.setCollapsedTitleGravity(Gravity.LEFT);
        mCourseTitle.setExpandedTitleGravity(Gravity.CENTER);
        mCourseTitle.setExpandedTitleColor(Color.WHITE);
        mCourseTitle.setCollapsedTitleTextColor(Color.BLACK);


        // Students cannot edit, add activities or delete the course, so those controls are removed
        // from layout.
        if (isStudent) {
            bottomView.setVisibility(View.GONE);
            courseDetailDelete.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            courseDetailDelete.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Registers every click and state listener; must run after initData because the adapter
     * listener needs activityAdapter.
     */
    private void initListener() {

        // 设置返回按钮点击事件的处理逻辑
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back key: it returns the course as a
                // COURSE_UPDATE result and finishes.
                updateCourseBean();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Icons switch to white on the expanded header and black on the collapsed bar;
                // intermediate states keep whichever icons were set last.
                if (state == State.EXPANDED) {
                    // 展开状态
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass_white);
                    if (!isStudent) {
                        courseDetailDelete.setImageResource(R.drawable.img_detailsclass_delete_white);
                    }
                } else if (state == State.COLLAPSED) {
                    // 折叠状态
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass);
                    if (!isStudent) {
                        courseDetailDelete.setImageResource(R.drawable.img_detailsclass_delete_black);
                    }
                }
            }
        });

        detailBottomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load currentCourseBean is null, so the tap is
                // ignored.
                if (settingOption != null && currentCourseBean != null) {
                    // 设置tag，区分编辑课程和添加活动
                    v.setTag("edit");
                    // The same onViewClick receives both edit and add-activity taps; only the
                    // "edit" or "addActivity" tag tells them apart.
                    settingOption.onViewClick(CourseDetailActivity.this, v, currentCourseBean);
                }
            }
        });

        detailBottomAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded on every tap, even when the course has not
                // loaded and nothing else happens.
                TongjiUtil.tongJiOnEvent(CourseDetailActivity.this, getResources().getString(R.string.id_addactivity));
                if (settingOption != null && currentCourseBean != null) {
                    v.setTag("addActivity");
                    settingOption.onViewClick(CourseDetailActivity.this, v, currentCourseBean);
                }
            }
        });

        courseDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentCourseBean != null) {
                    // The course is deleted only from the dialog's confirm listener; cancel just
                    // closes the dialog.
                    DialogManager.showNormalDialog(CourseDetailActivity.this,
                            "温馨提示",
                            "删除课程，将删除该课程下的所有信息，是否确认删除？",
                            "确定",
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is turned into a string by concatenation before it is
                                    // passed to the presenter.
                                    dialog.dismiss();
                                    // 确认删除
                                    getPresenter().deleteCourses(currentCourseBean.getIdentification() + "");

                                }
                            });
                }
            }
        });

        activityAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped row is read from the adapter's data list, which holds both activities
                // and resource rows.
                ActivityBean item = activityAdapter.getData().get(position);
                // Students get a toast and no navigation for OVERDUE or NOTSTARTE activities, the
                // same states the list shows as grey "已过期" and "未开始".
                if (isStudent) {
                    // 如果是学生角色，需要过滤过期和未开始的活动
                    String statue = item.getStudentActivityStatus();
                    if ("OVERDUE".equals(statue)) {
                        ToastUtils.show(mContext, "活动已结束");
                        return;
                    } else if ("NOTSTARTE".equals(statue)) {
                        ToastUtils.show(mContext, "活动未开始，请稍后再试");
                        return;
                    }
                }
                if (settingOption != null) {
                    // Leave-message taps carry the course name as the tag and homework taps carry
                    // the whole course bean; other types keep whatever tag the view already had.
                    if ("LEAVEMESSAGE".equals(item.getType())) {
                        if (currentCourseBean != null) {
                            view.setTag(currentCourseBean.getName());
                        }
                    } else if ("HOMEWORK".equals(item.getType())) {
                        if (currentCourseBean != null) {
                            view.setTag(currentCourseBean);
                        }
                    }
                    if (currentCourseBean != null) {
                        // The course id and name are written onto the item before forwarding, so
                        // the next screen knows which course it belongs to.
                        item.setCourseId(currentCourseBean.getIdentification());
                        item.setCourseName(currentCourseBean.getName());
                    }

                    settingOption.onViewClick(CourseDetailActivity.this, view, item);
                }
            }
        });
    }

    /* *
     * @param resultData 课程详情数据
     * @return void
     * @Description 设置视图数据
     */
    public void setViewData(OpenResponse<CoursesBean> resultData) {
        // The response time is the server clock as a millisecond string; getCoursePFStatus
        // compares it with the course start instead of using the device clock.
        CoursesBean coursesBean = resultData.getData();
        String systemTime = resultData.getTime();
        // On missing data only a toast is shown and the screen keeps what it displayed before.
        if (coursesBean == null) {
            ToastUtils.show(this, "获取课程详情失败");
            return;
        }

        LecturerBean lecturerBean = coursesBean.getMainTeacher();
        if (lecturerBean != null) {
            // The lecturer name is copied into the course bean so the header and the returned
            // result read it from one field.
            coursesBean.setMainTeacherName(lecturerBean.getName());
        }
        // Stored before the header is built, because the more button, bottom bar and row listeners
        // read this field at click time.
        currentCourseBean = coursesBean;

        // The header is created once; on later loads the fields below already point at its views
        // and only their texts change.
        if (activityAdapter.getHeaderViewsCount() == 0) {
            headView = inflater.inflate(R.layout.activity_course_head_view, null);
            // 评估的两个视图实例化
            commonStatus = headView.findViewById(R.id.commonStatus);
            commonNum = headView.findViewById(R.id.commonNum);
            // 反思的两个视图实例化
            thinkStatus = headView.findViewById(R.id.thinkStatus);
            thinkNum = headView.findViewById(R.id.thinkNum);
            // 课程详情实例化
            tvCourseTime = headView.findViewById(R.id.tv_course_time);
            tvCourseTeacher = headView.findViewById(R.id.tv_course_teacher);
            tvCourseAddress = headView.findViewById(R.id.tv_course_address);
            // Reads currentCourseBean when tapped, so the popup always shows the most recently
            // loaded course.
            headView.findViewById(R.id.courseMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹出popu，显示详情
                    CourseDetailPopUtils.showCourseDetail(CourseDetailActivity.this, placeHolder, currentCourseBean);
                }
            });
            activityAdapter.addHeaderView(headView);

        }
        // Single-session courses show date and time, e.g. courseDate "D" and courseTime "T" give
        // "D T"; other types show courseTime alone.
        if ("SINGLE".equals(coursesBean.getType())) {
            tvCourseTime.setText(coursesBean.courseDate + " " + coursesBean.getCourseTime());
        } else {
            tvCourseTime.setText(coursesBean.getCourseTime());
        }

        // Empty lecturer name or location is replaced with a "none yet" text instead of a blank
        // line.
        tvCourseTeacher.setText(!TextUtils.isEmpty(coursesBean.getMainTeacherName()) ? coursesBean.getMainTeacherName() : "暂无授课专家");
        tvCourseAddress.setText(TextUtils.isEmpty(coursesBean.location) ? "暂无上课地点" : coursesBean.location);
        mCourseTitle.setTitle(coursesBean.getName());

        // 剔除活动列表中的反思和评估的数据
        List<ActivityBean> activityBeenList = coursesBean.getActivities();
        // Removing through the iterator changes the course bean's own activity list, so these
        // entries appear only in the header and never as rows; if a type occurs twice the last one
        // is kept.
        if (activityBeenList != null && !activityBeenList.isEmpty()) {
            Iterator<ActivityBean> iter = activityBeenList.iterator();
            while (iter.hasNext()) {
                ActivityBean act = iter.next();
                if ("INTROSPECTION".equals(act.getType())) {
                    this.introspBean = act;
                    iter.remove();
                } else if ("EVALUATION".equals(act.getType())) {
                    this.evaluationBean = act;
                    iter.remove();
                }
            }
        }


        // 评估
        if (evaluationBean != null) {
            // Stays 0 for teachers, so the "not started" check in the click handler never blocks
            // them.
            int coursePFStatus = 0;
            if (isStudent) {
                coursePFStatus = getCoursePFStatus(currentCourseBean, evaluationBean, systemTime);
                // Only status 1 (finished) changes the look: the question line is hidden and "已完成"
                // shown; not started (2), started (3) and unparsable time (-1) all show the
                // invitation.
                if (coursePFStatus == 3) {
                    commonStatus.setText("对课程内容满意吗？");
                    commonNum.setText("快来点评");
                } else if (coursePFStatus == 1) {
                    commonStatus.setVisibility(View.GONE);
                    commonNum.setText("已完成");
                } else if (coursePFStatus == 2) {
                    commonStatus.setText("对课程内容满意吗？");
                    commonNum.setText("快来点评");
                } else {
                    commonStatus.setText("对课程内容满意吗？");
                    commonNum.setText("快来点评");
                }

            } else {
                commonStatus.setText("学员提交情况");
                // Teachers see submitted against total students, e.g. count 3 of 10 as "3/10".
                setCountNum(commonNum, "" + evaluationBean.getCount(), "" + evaluationBean.getStudentCount());
            }

            // A final copy is needed for the anonymous listener; each load replaces the listener,
            // so it always uses the latest status.
            final int finalCoursePFStatus = coursePFStatus;
            headView.findViewById(R.id.evaluationLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 only shows a toast; otherwise the course begin time goes in the tag
                    // and the evaluation bean is forwarded.
                    if (finalCoursePFStatus == 2) {
                        ToastUtils.showShort("评价未开始");
                    } else {
                        if (settingOption != null && evaluationBean != null) {
                            if (currentCourseBean != null) {
                                v.setTag(currentCourseBean.beginTime);
                            }
                            settingOption.onViewClick(CourseDetailActivity.this, v, evaluationBean);
                        }
                    }

                }
            });

        }

        // 反思
        if (introspBean != null) {
            int coursePFStatus = 0;
            if (isStudent) {
                // Same status rules as the evaluation entry, computed from the reflection
                // activity's own finish flag and the course start time.
                coursePFStatus = getCoursePFStatus(currentCourseBean, introspBean, systemTime);

                if (coursePFStatus == 3) {
                    thinkStatus.setText("我有什么收获？");
                    thinkNum.setText("反思回顾");
                } else if (coursePFStatus == 1) {
                    thinkStatus.setVisibility(View.GONE);
                    thinkNum.setText("已完成");
                } else if (coursePFStatus == 2) {
                    thinkStatus.setText("我有什么收获？");
                    thinkNum.setText("反思回顾");
                } else {
                    thinkStatus.setText("我有什么收获？");
                    thinkNum.setText("反思回顾");
                }

            } else {
                thinkStatus.setText("学员提交情况");
                // Teacher view of reflection submissions, formatted the same way as the evaluation
                // count.
                setCountNum(thinkNum, "" + introspBean.getCount(), "" + introspBean.getStudentCount());
            }

            // Captured for the listener below; status 2 blocks opening the reflection with a
            // toast.
            final int finalCoursePFStatus = coursePFStatus;
            headView.findViewById(R.id.introspLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalCoursePFStatus == 2) {
                        ToastUtils.showShort("反思未开始");
                    } else {
                        if (settingOption != null && introspBean != null) {
                            if (currentCourseBean != null) {
                                // The course begin time is passed in the tag, as for the
                                // evaluation entry.
                                v.setTag(currentCourseBean.beginTime);
                            }
                            settingOption.onViewClick(CourseDetailActivity.this, v, introspBean);
                        }
                    }

                }
            });

        }

        // Replaces all rows with the remaining activities plus the resource block; the header view
        // stays attached.
        activityAdapter.setAllNewData(handlerActBean(activityBeenList, coursesBean.getResourceActivities()));
    }

    @Override
    public void onBackPressed() {
        // Does not call super; updateCourseBean sets the result and finishes instead.
        updateCourseBean();
    }


    /**
     * Colors the two parts of a count differently: for upNum "3" and downNum "10" the text is
     * "3/10", characters 0–1 are dark and 1–4 ("/10") are light grey.
     */
    private void setCountNum(TextView textView, String upNum, String downNum) {
        String textStr = upNum + "/" + downNum;
        SpannableStringBuilder spanText = new SpannableStringBuilder(textStr);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, upNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), upNum.length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanText);
    }

    /* *
     * @return void
     * @Description 删除课程之后返回结果并关闭页面
     */
    public void deleteCourseUpdateView() {
        // The result is set only if a course was loaded; otherwise the screen closes with no
        // result Intent.
        ToastUtils.show(this, "删除成功");
        if (currentCourseBean != null) {
            Intent intent = new Intent();
            intent.putExtra("type", COURSE_DELETE);
            intent.putExtra("bean", currentCourseBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    /* *
     * @return void
     * @Description 删除资源成功之后，视图更新
     */
    public void deleteCourseResource() {
        // Removes the row saved in currentActivityBean by the delete dialog; List.remove uses
        // equals, and the full refresh also moves the last-row bottom margin.
        ToastUtils.show(this, "删除成功");
        List<ActivityBean> activityList = activityAdapter.getData();
        if (activityList != null && currentActivityBean != null) {
            activityList.remove(currentActivityBean);
            activityAdapter.notifyDataSetChanged();
        }
    }

    /* *
     * @return void
     * @Description 返回当前课程数据，更新课程列表
     */
    public void updateCourseBean() {
        // Sends back the latest loaded course, including any change from the last reload, tagged
        // COURSE_UPDATE.
        if (currentCourseBean != null) {
            Intent intent = new Intent();
            intent.putExtra("type", COURSE_UPDATE);
            intent.putExtra("bean", currentCourseBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* *
     * @return int 1：已完成，2：未开始，3：已开始，-1：时间解析失败
     * @Description 根据课程开始时间和服务器时间计算评估/反思状态
     */
    private int getCoursePFStatus(CoursesBean coursesBean, ActivityBean activityBean, String systemTime) {
        // Returns 1 when the activity is marked finished without checking time; otherwise parses
        // course date plus begin time with formatModel6 and compares with the server time: before
        // start gives 2, at or after start gives 3, a parse failure leaves -1.
        int pfStatus = -1;
        if (activityBean.getIsFinish() == 1) {
            pfStatus = 1;
        } else {
            String evaStartTime = coursesBean.getCourseDate() + " " + coursesBean.getBeginTime();
            try {
                Date courseTime = DateUtil.formatModel6.parse(evaStartTime);
                Date currentTime = new Date(Long.parseLong(systemTime));
                if (currentTime.before(courseTime)) {
                    pfStatus = 2;
                } else {
                    pfStatus = 3;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.e("时间解析错误");
            }
        }
        return pfStatus;
    }

    /**
     * Multi-type adapter: type 0 is a normal activity card, 119 the resource section title, 120 a
     * resource row, the same numbers handlerActBean assigns; convert has no case for 119, so the
     * title row is bound as inflated.
     */
    public class ActivityAdapter extends BaseMultiItemQuickAdapter<ActivityBean> {

        public ActivityAdapter(Context context) {
            // Starts with no data; rows arrive through setAllNewData from setViewData.
            super(null);
            this.mContext = context;
            addItemType(0, R.layout.item_acitvity_info);
            addItemType(119, R.layout.item_resource_tag);
            addItemType(120, R.layout.item_resource_show);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityBean item) {
            switch (helper.getItemViewType()) {
                case 0: {
                    // 普通活动布局
                    int bottomMargin = ScreenUtils.dip2px(mContext, 50);
                    View cardView = helper.getView(R.id.activity_cardview);
                    if (helper.getPosition() == getItemCount() - 1) {
                        ((LinearLayout.LayoutParams) cardView.getLayoutParams()).bottomMargin = bottomMargin;
                    } else {
                        ((LinearLayout.LayoutParams) cardView.getLayoutParams()).bottomMargin = 0;
                    }
                    ImageView actIcon = helper.getView(R.id.actIcon);
                    TextView actName = helper.getView(R.id.actName);
                    TextView actAction = helper.getView(R.id.actAction);
                    TextView actContext = helper.getView(R.id.actContext);

                    // The displayed activity name comes from Config's type-to-name map; a type
                    // missing from the map shows no name.
                    String name = (String) Config.getActivityMap().get(item.getType());
                    actName.setText(name);
                    // 显示更新
                    if ("HOMEWORK".equals(item.getType())) {
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_classdetails_job);
                        if (isStudent) {
                            if ("ATTEND".equals(item.getStudentActivityStatus())) {
                                actAction.setText("做作业");
                                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                                actAction.setTextColor(Color.parseColor("#fd7d23"));
                            } else if ("FINISH".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已完成");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("OVERDUE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已过期");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("NOTSTARTE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("未开始");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                // student未知
                                actAction.setTextColor(Color.TRANSPARENT);
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            }
                        } else {
                            // teacher
                            setCountNum(actAction, "" + item.getCount(), "" + item.getStudentCount());
                        }
                    } else if ("VOTE".equals(item.getType())) {
                        // Votes use the same status rules as homework, with "去参与" as the ATTEND
                        // label.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_detailsclass_vote);
                        if (isStudent) {
                            if ("ATTEND".equals(item.getStudentActivityStatus())) {
                                actAction.setText("去参与");
                                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                                actAction.setTextColor(Color.parseColor("#fd7d23"));
                            } else if ("FINISH".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已完成");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("OVERDUE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已过期");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("NOTSTARTE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("未开始");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                // student未知
                                actAction.setTextColor(Color.TRANSPARENT);
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            }
                        } else {
                            // teacher
                            setCountNum(actAction, "" + item.getCount(), "" + item.getStudentCount());
                        }
                    } else if ("QUESTIONNAIRE".equals(item.getType())) {
                        // Questionnaires follow the same status rules as votes.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_detailsclass_questionnaire);
                        if (isStudent) {
                            if ("ATTEND".equals(item.getStudentActivityStatus())) {
                                actAction.setText("去参与");
                                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                                actAction.setTextColor(Color.parseColor("#fd7d23"));
                            } else if ("FINISH".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已完成");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("OVERDUE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("已过期");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else if ("NOTSTARTE".equals(item.getStudentActivityStatus())) {
                                actAction.setText("未开始");
                                actAction.setTextColor(Color.parseColor("#999999"));
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                // student未知
                                actAction.setTextColor(Color.TRANSPARENT);
                                actAction.setBackgroundColor(Color.TRANSPARENT);
                            }
                        } else {
                            // teacher
                            setCountNum(actAction, "" + item.getCount(), "" + item.getStudentCount());
                        }
                    } else if ("DISCUSS".equals(item.getType())) {
                        // Discussions have no per-student status: students always see "去讨论",
                        // teachers see the plain count.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_detailsclass_talk);
                        if (isStudent) {
                            actAction.setText("去讨论");
                            actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                            actAction.setTextColor(Color.parseColor("#fd7d23"));
                        } else {
                            actAction.setTextColor(Color.parseColor("#333333"));
                            actAction.setText("" + item.getCount());
                        }
                    } else if ("QA".equals(item.getType())) {
                        // Questions show only the title, with no icon and an empty, transparent
                        // action.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.GONE);
                        actAction.setText("");
                        actAction.setBackgroundColor(Color.TRANSPARENT);
                    } else if ("LEAVEMESSAGE".equals(item.getType())) {
                        // Leave-message rows ignore the title and show a fixed prompt for students
                        // or a fixed note for teachers, with the count as the teacher's action.
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_detailsclass_words);
                        if (isStudent) {
                            actAction.setText("去留言");
                            actContext.setText("关于课程内容或者对老师有什么想说的？发到这里吧，老师会看到的~");
                            actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                            actAction.setTextColor(Color.parseColor("#fd7d23"));
                        } else {
                            actContext.setText("这里是学员们的留言~");
                            actAction.setTextColor(Color.parseColor("#333333"));
                            actAction.setText("" + item.getCount());
                        }
                    } else if ("PHOTOWALL".equals(item.getType())) {
                        // Photo walls: students always get "去参与", teachers see the count.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.VISIBLE);
                        actIcon.setImageResource(R.drawable.img_detailsclass_phone);
                        if (isStudent) {
                            actAction.setText("去参与");
                            actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke);
                            actAction.setTextColor(Color.parseColor("#fd7d23"));
                        } else {
                            actAction.setTextColor(Color.parseColor("#333333"));
                            actAction.setText("" + item.getCount());
                        }
                    } else {
                        // Any other type shows its title without an icon.
                        actContext.setText(item.getTitle());
                        actIcon.setVisibility(View.GONE);
                    }
                }
                break;
                case 120: {
                    // 资源类型
                    ImageView icon = helper.getView(R.id.resource_icon);
                    TextView resource_item_title_tv = helper.getView(R.id.resource_item_title_tv);
                    TextView resource_item_brows_tv = helper.getView(R.id.resource_item_brows_tv);
                    TextView resourceTimeTv = helper.getView(R.id.resource_item_time_tv);
                    resourceTimeTv.setVisibility(View.VISIBLE);
                    // 图片类型
                    int resType = resourceShareHelper.getResourceType(item.getResourceType());
                    icon.setImageResource(resType);
                    // 标题
                    resource_item_title_tv.setText(item.getName());
                    // 浏览次数
                    String res_browse = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    resource_item_brows_tv.setText(res_browse);
                    // 底部留白
                    int bottomPadding = ScreenUtils.dip2px(mContext, 40);
                    View bottomView = helper.getView(R.id.resourceRootLayout);
                    if (helper.getPosition() == getItemCount() - 1) {
                        ((FrameLayout.LayoutParams) bottomView.getLayoutParams()).bottomMargin = bottomPadding;
                    } else {
                        ((FrameLayout.LayoutParams) bottomView.getLayoutParams()).bottomMargin = 0;
                    }

                    // 设置状态（删除，分享，下载）

                    ImageView optionView = helper.getView(R.id.btn_delete);
                    if (isStudent) {
                        // 学生身份
                        if (item.getClazzId() != 0) {
                            // 设置图标边界
                            Drawable img_time_icon = getResources()
                                    .getDrawable(R.mipmap.img_resource_time);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first.
                            img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(),
                                    img_time_icon.getMinimumHeight());
                            resourceTimeTv.setCompoundDrawables(img_time_icon,
                                    null, null, null);

                            String dateTime = DateUtil.msToHMS(item.getLearnTime());
                            resourceTimeTv.setText(dateTime);
                        } else {
                            // 非考核型资源
                            resourceTimeTv.setText(getResources().getString(R.string.feikaohengxingziyuan));

                        }

                        // 是否显示下载
                        if (item.getDownloadFlag() == 1) {
                            // 有下载
                            optionView.setImageResource(R.mipmap.icon_detail_down);
                            optionView.setVisibility(View.VISIBLE);
                        } else {
                            optionView.setVisibility(View.GONE);
                        }

                    } else {
                        // 老师角色
                        // 根据传递过来的属性来显示是否有删除按钮

                        if (item.getClazzId() != 0) {
                            Drawable img_time_icon = getResources()
                                    .getDrawable(R.mipmap.img_resource_peaple);
                            img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(),
                                    img_time_icon.getMinimumHeight());
                            resourceTimeTv.setCompoundDrawables(img_time_icon,
                                    null, null, null);

                            resourceTimeTv.setText("查看人数:" + item.getViewPeopleCount());
                        } else {
                            resourceTimeTv.setText(getResources().getString(R.string.feikaohengxingziyuan));

                        }
                        // Teachers get a minus icon, shown only when operationStatus is 1.
                        optionView.setImageResource(R.mipmap.icon_details_minus);
                        if (item.getOperationStatus() == 1) {
                            optionView.setVisibility(View.VISIBLE);
                        } else {
                            optionView.setVisibility(View.GONE);
                        }
                    }

                    // Set on every bind so it captures the row's current item; students share by
                    // resource id and type, teachers confirm before deleting.
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isStudent) {
                                // 分享当前资源
                                resourceShareHelper.setOnClickSetData(String.valueOf(item.getResourceId()), item.getResourceType());
                                resourceShareHelper.showShareDialog();
                            } else {
                                DialogManager.showNormalDialog(CourseDetailActivity.this,
                                        "温馨提示",
                                        "是否确认删除该课件？",
                                        "确定",
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Saved before the request so deleteCourseResource
                                                // knows which row to remove once the delete
                                                // succeeds.
                                                currentActivityBean = item;
                                                // 确认删除
                                                getPresenter().deleteResource(currentActivityBean.getIdentification() + "");

                                            }
                                        });
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /* *
     * @param activityList  类型数据
     * @param resourceList  资源数据
     * @return java.util.List<com.renlarel.factory.bean.ActivityBean>
     * @Description 数据转换
     */
    private List<ActivityBean> handlerActBean(List<ActivityBean> activityList, List<ActivityBean> resourceList) {
        // Builds the adapter list: for activities [A, B] and resources [R1, R2] the result is [A,
        // B, tag, R1, R2], with the tag at type 119 and each resource changed in place to 120; no
        // tag row is added when resources are null or empty, and null activities give only the
        // resource block.
        List<ActivityBean> allList = new ArrayList<>();
        if (activityList != null) {
            allList.addAll(activityList);
        }
        if (resourceList != null && !resourceList.isEmpty()) {
            ActivityBean tagBean = new ActivityBean();
            tagBean.setBeanType(119);
            tagBean.setName("课程资源");
            allList.add(tagBean);
            for (ActivityBean bean : resourceList) {
                bean.setBeanType(120);
                allList.add(bean);
            }
        }
        return allList;
    }

    /* *
     * @return boolean
     * @Description 重写父类是否需要fiton
     */
    @Override
    protected boolean isFitSystemEnabled() {
        // Returning false lets content draw under the status bar; initSystemBar then offsets the
        // toolbar.
        return false;
    }

    /* *
     * @return boolean
     * @Description 父类是否开启状态栏字体颜色
     */
    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Keeps light status-bar text over the dark expanded header.
        return false;
    }

    /**
     * Builds a new ImmersionBar with dark status text at 0.2 alpha.
     */
    private void setStatusFontBlack() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Switches the shared mImmersionBar back to light status text.
     */
    private void setStatusFontWrite() {
        mImmersionBar.statusBarDarkFont(false).init();
    }

}
