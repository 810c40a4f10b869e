/*
 * Shows a course's task list to a student and opens the right screen for each tapped task.
 * onCreate reads the course id from the intent, sets up sharing and builds a RecyclerView. Its row
 * binder groups rows of the same type under one header, with running numbers, by reading
 * neighbouring rows from the shared list field. A pull-to-refresh callback calls loadData, and
 * onResume asks the refresh frame to auto-refresh. The public callbacks onSucceed, onEmptyView and
 * onFailed update the list and end the refresh. Downloadable resources open a share dialog, and
 * setUrl shows the link and extraction code with copy, QQ and WeChat options.
 */
package com.open.face2facestudent.business.courses;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(CoursesTaskPresenter.class)
public class CoursesTaskActivity extends BaseActivity<CoursesTaskPresenter> {

    /**
     * Log tag, taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Course whose tasks are listed; it is sent as a string to the presenter in loadData.
     */
    private int mCourseId;
    private ResourceShareHelper resourceShareHelper;
    /**
     * Set by a resource row's download click and read later by the QQ and WeChat share paths to
     * pick the thumbnail icon, so the type must be set before setUrl's dialog is used.
     */
    private String resourceTypeItem;//当前资源类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the course id before the layout is built; loadData depends on mCourseId being set.
        getIntentData();
        setContentView(R.layout.activity_courses_task);
        // umShareAPI must exist before ResourceShareHelper is built, because the helper receives
        // it in its constructor.
        umShareAPI = UMShareAPI.get(this);
        resourceShareHelper = new ResourceShareHelper(this, umShareAPI);
        initView();
    }

    private void getIntentData() {
        // When the extra is missing, the id falls back to 0 and the request is sent for course
        // "0".
        mCourseId = getIntent().getIntExtra("params1", 0);
        LogUtil.i(TAG, "mCourseId = " + mCourseId);
    }

    /**** 以下为界面布局 */

    LinearLayout noDataView;//没有数据时显示的布局
    /**
     * Vertical list of task rows, filled by coursesBeanOnionRecycleAdapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Adapter over ActivityBean rows; its convert step reads the list field directly to compare
     * each row with its neighbours.
     */
    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;

    private void initView() {
        initTitleText(getResources().getString(R.string.courses_task));
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.courses_task_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list field is still unset when the adapter is built; showTaskList later passes the
        // real data through setNewData.
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.courses_task_child_item,
                list) {
            @Override
            protected void convert(BaseViewHolder helper, final ActivityBean item) {
                super.convert(helper, item);
                TextView orderTv = (TextView) helper.getView(R.id.courses_task_child_order_tv);
                TextView titleTv = (TextView) helper.getView(R.id.courses_task_child_title_tv);
                TextView coursesTv = (TextView) helper.getView(R.id.courses_task_child_courses_tv);
                TextView statusTv = (TextView) helper.getView(R.id.courses_task_child_status_tv);
                TextView rootLayout = (TextView) helper.getView(R.id.course_task_type_tv);
                LinearLayout content_ll = (LinearLayout) helper.getView(R.id.content_ll);
                View base_line = helper.getView(R.id.base_line);

                // Empty strings stand for "no neighbour", so the first row has no preType and the
                // last row has no nextType, and the equality checks below treat those edges as a
                // change of type.
                String preType = "", nextType = "";

                // Adapter position of the row being bound, used as an index into the list field;
                // both must hold the same data for the neighbour lookups to line up.
                int position = helper.getAdapterPosition();
                String type = item.getType();
                if (position > 0) {
                    preType = list.get(position - 1).getType();
                }
                // Only rows with a following row read nextType; for a list of size 3, positions 0
                // and 1 qualify and position 2 keeps "".
                if (position <= list.size() - 2) {
                    nextType = list.get(position + 1).getType();
                }
                ImageView left_line = (ImageView) helper.getView(R.id.left_line);
                ImageView right_line = (ImageView) helper.getView(R.id.right_line);

                orderTv.setTag(position);
                if (orderTv.getTag().equals(position)) {
                    // The continuing number counts the same-type items directly above this row.
                    // With types A, A, B the rows show "1.", "2."
                    // and then "1." again, and only the first and third rows show a type header.
                    if (preType.equals(type)) {
                        // Starts at 1 for the single same-type row just above; the loop adds one
                        // for each further same-type row found walking upward.
                        int currentIndex = 1;
                        while (position - currentIndex - 1 >= 0
                                && type.equals(list.get(position - currentIndex - 1).getType())) {
                            currentIndex++;
                        }
                        // The pre-increment counts the current row itself, so a row with one
                        // same-type row above shows "2.".
                        orderTv.setText((++currentIndex) + "."); //设置序号
                        // Rows that continue a group hide the type header; only a group's first
                        // row shows it.
                        rootLayout.setVisibility(View.GONE);
                    } else {
                        rootLayout.setVisibility(View.VISIBLE);
                        // The header text comes from StrUtils.getManagerActivityType for this
                        // row's type.
                        rootLayout.setText(StrUtils.getManagerActivityType(type));//设置活动type
                        orderTv.setText("1."); //设置序号
                    }

                    // The separator line shows only between two rows of the same type, so the
                    // first row of each group has no line above it.
                    base_line.setVisibility(!EmptyUtil.isEmpty(preType) && type.equals(preType) ? View
                            .VISIBLE : View
                            .INVISIBLE);

                    // A row whose next row has a different type, or no next row at all, ends its
                    // group. It gets the gray stroked box and no side lines; rows inside a group
                    // keep the side lines and no background.
                    if (!nextType.equals(type)) {
                        left_line.setVisibility(View.GONE);
                        right_line.setVisibility(View.GONE);
                        content_ll.setBackground(CoursesTaskActivity.this.getResources().getDrawable(R.drawable
                                .shap_gray_project_content_stoke));
                    } else {
                        left_line.setVisibility(View.VISIBLE);
                        right_line.setVisibility(View.VISIBLE);
                        content_ll.setBackground(null);
                    }
                }

                //设置title
                if (!TextUtils.isEmpty(item.getTitle())) {
                    // The title is set only when present; RESOURCE rows replace it with the name
                    // just below.
                    titleTv.setText(item.getTitle().toString().trim());
                }
                //设置所属课程
                String courseName = item.getCourseName();
                // When the loaded list is project tasks (projectList == 1) the course label is
                // hidden. onSucceed sets projectList before showTaskList, so rows bound from that
                // data see the new value.
                if (projectList == 1) {
                    coursesTv.setVisibility(View.GONE);
                } else {
                    // The "所属课程:" prefix is always shown; the course name is appended only when it
                    // is non-empty.
                    coursesTv.setText(!TextUtils.isEmpty(courseName) ? "所属课程:" +
                                    courseName
                            : "所属课程:");
                }

                if ("RESOURCE".equals(type)) {
                    // For resources the display title is the resource name and not getTitle.
                    titleTv.setText(item.getName().toString().trim());
                }

                //设置活动的状态
                String status = item.getStudentActivityStatus();
                // Rows are recycled, so any download listener from an earlier bind is removed
                // first; only a downloadable resource row sets a new one below.
                statusTv.setOnClickListener(null);
                if ("DISCUSS".equals(type)) {
                    statusTv.setText("去讨论");
                } else if ("PHOTOWALL".equals(type)) {
                    statusTv.setText("发照片");
                } else if ("RESOURCE".equals(type)) {//资源
                    // A download flag of 1 turns the status into a download button. Any other
                    // value falls back to the presenter's status text, as for the other types.
                    if (item.getDownloadFlag() == 1) {
                        statusTv.setText("去下载");
                        statusTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_download_click");
                                // Records the resource type for the later share thumbnail and
                                // hands the resource id and type to the share helper before its
                                // dialog opens.
                                resourceTypeItem = item.getResourceType();
                                resourceShareHelper.setOnClickSetData(String.valueOf(item.getResourceId()),
                                        resourceTypeItem);
                                resourceShareHelper.showShareDialog(); //显示分享弹框
                            }
                        });
                    } else {//不可以下载
                        //处理其他状态
                        String statusStr = getPresenter().getTaskStatus(type, status);
                        if (!TextUtils.isEmpty(statusStr)) {
                            statusTv.setText(statusStr);
                        } else {
                            statusTv.setText("");
                        }
                    }
                } else {
                    //处理其他状态
                    String statusStr = getPresenter().getTaskStatus(type, status);
                    if (!TextUtils.isEmpty(statusStr)) {
                        statusTv.setText(statusStr);
                    } else {
                        statusTv.setText("");
                    }
                }

                // The highlight is chosen from the final label text, type and status together.
                // Actionable labels, discussion and photo-wall rows and the "NOTSTARTE" status get
                // the main color on an orange pill; everything else gets gray text with no
                // background.
                String textStr = statusTv.getText().toString().trim();
                if ("做作业".equals(textStr) || "去参与".equals(textStr) || "去投票".equals(textStr) || "去下载".equals
                        (textStr) || "DISCUSS".equals(type) || "PHOTOWALL".equals(type) || "NOTSTARTE".equals
                                (status)) {
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                    statusTv.setBackgroundResource(R.drawable.shap_orange_round_bg);
                } else {
                    statusTv.setTextColor(getResources().getColor(R.color.text_9));
                    // Resource 0 clears any pill background left from a recycled row.
                    statusTv.setBackgroundResource(0);
                }
            }

        };
        coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is looked up in the adapter's own data at the clicked position.
                ActivityBean acts = coursesBeanOnionRecycleAdapter.getData().get(position);
                final String type = acts.getType();
                Intent intent = null;
                // QA only builds its intent here and falls through to the shared tail, which
                // passes the whole bean. Every other handled type starts its own screen and
                // returns early.
                if ("QA".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            QuestionListActivity.class);
                } else if ("HOMEWORK".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            WorkActivity.class);
                    intent.putExtra("params1", acts);
                    // Homework opens for a result (request code 0), unlike the other task screens.
                    startActivityForResult(intent, 0);
                    return;
                } else if ("DISCUSS".equals(type)) {
                    //讨论
                    checkGroupIn(acts);
                    return;
                } else if ("VOTE".equals(type)) {
                    //投票
                    intent = new Intent(CoursesTaskActivity.this,
                            VoteDetailActivity.class);
                    // Vote, questionnaire, introspection and evaluation screens get the
                    // identification as a string in params1 and a mode string in params2. The last
                    // three share QADetailActivity and differ only in that mode.
                    String activityId = "" + acts.getIdentification();
                    intent.putExtra("params1", activityId);
                    intent.putExtra("params2", "VOTE");
                    startActivity(intent);
                    return;
                } else if ("QUESTIONNAIRE".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            QADetailActivity.class);
                    String activityId = "" + acts.getIdentification();
                    intent.putExtra("params1", activityId);
                    intent.putExtra("params2", "QUESTIONNAIRE");
                    startActivity(intent);
                    return;
                } else if ("INTROSPECTION".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            QADetailActivity.class);
                    String activityId = "" + acts.getIdentification();
                    intent.putExtra("params1", activityId);
                    intent.putExtra("params2", "INTROSPECTION");
                    startActivity(intent);
                    return;
                } else if ("EVALUATION".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            QADetailActivity.class);
                    String activityId = "" + acts.getIdentification();
                    intent.putExtra("params1", activityId);
                    intent.putExtra("params2", "EVALUATION");
                    startActivity(intent);
                    return;
                } else if ("PHOTOWALL".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this,
                            PictureWallListActivity.class);
                    String activityId = "" + acts.getIdentification();
                    intent.putExtra("params1", activityId);
                    intent.putExtra("params6", acts.getTitle());
                    String courseName = acts.getCourseName();
                    // Project task lists (projectList == 1) pass "项目任务" as the course name in
                    // place of the item's own course.
                    if (projectList == 1) {
                        courseName = "项目任务";
                    }
                    intent.putExtra("courseId", acts.getCourseId());
                    intent.putExtra("courseName", courseName);
                    startActivity(intent);
                    return;
                } else if ("RESOURCE".equals(type)) {
                    ResourceBean resourceBean = new ResourceBean();
                    // The identification is narrowed to int for ResourceBean; values outside the
                    // int range would wrap.
                    resourceBean.setIdentification((int) acts.getIdentification());
                    resourceBean.setName(acts.getName());
                    String resourceType = acts.getResourceType();
                    long id = acts.getResourceId();
                    // 增加查询量
                    getPresenter().resView(id);
                    // isSubmit is true whenever the item has a non-zero class id; the viewer
                    // screens get it as params7.
                    boolean isSubmit = acts.getClazzId() == 0 ? false : true;
                    //判断是否是文件夹，否则跳转播放详情
                    if ("VIDEO".equals(resourceType)) {
                        String url = acts.getLinkUrl();
                        String name = acts.getName();
                        Intent intent1 = new Intent(CoursesTaskActivity.this,
                                PlayActivity.class);
                        intent1.putExtra("params1", url);
                        intent1.putExtra("params2", name);
                        intent1.putExtra("params4", resourceType);
                        intent1.putExtra("params5", id);
                        intent1.putExtra("params7", isSubmit);

                        startActivity(intent1);//进入视频播放页面
                    } else if ("TEXT".equals(resourceType)) {
                        Intent intent1 = new Intent(CoursesTaskActivity.this,
                                WebViewActivity.class);
                        // The text page address comes from the res_text_type_url format string,
                        // filled with the server address and the resource id.
                        String textUrl = TApplication.getInstance().getResources().getString(
                                R.string.res_text_type_url, TApplication.getServerAddress(), id);
                        intent1.putExtra("params1", textUrl);
                        intent1.putExtra("params2", acts.getName());
                        intent1.putExtra("params4", resourceType);
                        intent1.putExtra("params5", id);
                        intent1.putExtra("params7", isSubmit);
                        startActivity(intent1);//进入文本页面
                    } else if ("URL".equals(resourceType)) {
                        Intent intent1 = new Intent(CoursesTaskActivity.this,
                                WebViewActivity.class);
                        intent1.putExtra("params1", acts.getLinkUrl());
                        intent1.putExtra("params2", acts.getName());
                        intent1.putExtra("params4", resourceType);
                        intent1.putExtra("params5", id);
                        intent1.putExtra("params7", isSubmit);
                        startActivity(intent1);//进入第三方连接页面
                    } else if ("PDF".equals(resourceType)) {
                        Intent intent1 = new Intent(CoursesTaskActivity.this,
                                ResourceDetailActivity.class);
                        intent1.putExtra("params1", acts.getLinkUrl());
                        intent1.putExtra("params2", acts.getName());
                        intent1.putExtra("params4", resourceType);
                        intent1.putExtra("params5", id);
                        intent1.putExtra("params7", isSubmit);
                        startActivity(intent1);
                    } else if ("FOLDER".equals(resourceType)) {
                        String parentId = String.valueOf(acts.getIdentification());
                        Intent intent1 = new Intent(CoursesTaskActivity.this, ResourceFolderActivity.class);
                        intent1.putExtra("params1", parentId);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(CoursesTaskActivity.this,
                                ResourceDetailActivity.class);
                        intent1.putExtra("params1", acts.getLinkUrl());
                        intent1.putExtra("params2", acts.getName());
                        intent1.putExtra("params4", resourceType);
                        intent1.putExtra("params5", id);
                        intent1.putExtra("params7", isSubmit);
                        startActivity(intent1);
                    }
                    return;
                }
                // Only the QA branch reaches this point, and its target screen receives the full
                // bean in params1.
                intent.putExtra("params1", acts);
                startActivity(intent);
            }

        });
        // Rows animate as they are first shown.
        coursesBeanOnionRecycleAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(coursesBeanOnionRecycleAdapter);
        // The pull-to-refresh frame is set up by the base activity; its callback reloads the task
        // list through the presenter.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume keeps task statuses current after returning from a task
        // screen; the null check guards the frame not yet existing.
        if (mPtrFrame != null) {
            mPtrFrame.autoRefresh();
        }
    }

    public void loadData() {
        // The course id is sent as a string; the results come back through onSucceed, onEmptyView
        // or onFailed.
        getPresenter().getCourseActivityList(String.valueOf(mCourseId));
    }

    /**
     * Shared between showTaskList, which assigns it, and the row binder, which indexes into it for
     * neighbour types.
     */
    List<ActivityBean> list;

    private void showTaskList(List<ActivityBean> list) {
        // The field is assigned before the adapter gets the data, so rows bound during setNewData
        // read neighbours from the same list.
        this.list = list;
        coursesBeanOnionRecycleAdapter.setNewData(list);
    }

    /**
     * Mode flag from the last successful load: 1 means project tasks. It hides course labels on
     * rows and changes the photo-wall course name.
     */
    private int projectList;//1：项目任务

    public void onSucceed(List<ActivityBean> list, int projectList) {
        this.projectList = projectList;
        // Only a non-empty result swaps the empty view for the list. An empty or null result
        // changes no visibility here; onEmptyView handles that case.
        if (list != null && !list.isEmpty()) {
            noDataView.setVisibility(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
        }
        showTaskList(list);
        // Ends the pull-to-refresh animation after the data is shown.
        updateList();
    }

    public void onFailed() {
        // On failure the current list stays in place and only the refresh indicator is stopped.
        updateList();
    }

    private void checkGroupIn(ActivityBean acts) {
        //进入群组聊天界面
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("params1", acts);
        // chatType 2 is passed along with the bean to open the discussion's chat screen.
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }


    public void updateList() {
        // Stops the pull-to-refresh indicator; the success and failure paths both call it.
        mPtrFrame.refreshComplete();
    }

    public void onEmptyView() {
        // Shows the no-data layout and hides the whole refresh frame, the reverse of what
        // onSucceed does for a non-empty list.
        noDataView.setVisibility(View.VISIBLE);
        mPtrFrame.setVisibility(View.GONE);
    }

    /**** 以下为资源分享逻辑 */
    private String mCode;//提取码
    /**
     * Created in onCreate and shared by the share helper and setUrl's install checks.
     */
    private UMShareAPI umShareAPI;
    /**
     * Rebuilt on each QQ or WeChat share, so it always holds the most recent share request.
     */
    private ShareAction mShareAction;

    /**
     * Builds the dialog text as hint + url + code label + mCode, colors the url and code
     * differently and enlarges the code to 17dp. It then opens a dialog whose QQ and WeChat
     * options depend on whether those apps are installed.
     */
    public void setUrl(final String url) {
        SpannableHelper helper = new SpannableHelper(getResources().getString(R.string.res_down_hint) + url + getResources
                ().getString(R.string.res_down_code) + mCode);
        helper.partTextViewColor(url, getResources().getColor(R.color.text_expand_color))
                .partTextViewColor(mCode, getResources().getColor(R.color.colorPrimary))
                .partTextSize(mCode, ScreenUtils.dip2px(this, 17));


        // One listener is built for this dialog, and both share options report their outcome
        // through it.
        CustomShareListener mShareListener = new CustomShareListener(this);


        //弹出分享链接的框
        DialogManager.showShareDialog(this, getResources().getString(R.string.warm_hint),
                helper, umShareAPI.isInstall(this, SHARE_MEDIA.QQ),
                umShareAPI.isInstall
                        (this, SHARE_MEDIA.WEIXIN), new DialogManager.ShareListener() {
                    @Override
                    public void shareText() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_copylink");
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 复制内容到剪切板
                        clip.setText(helper.toString().trim());
                        showToast("复制到剪切板");
                    }

                    @Override
                    public void shareQQ() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_shareqq");
                        // The thumbnail icon depends on resourceTypeItem, so the download click
                        // must have set it before this runs.
                        UMImage thumb = new UMImage(CoursesTaskActivity.this,
                                getResourceType(resourceTypeItem));
                        UMWeb web = new UMWeb(url);
                        web.setThumb(thumb);// 缩略图
                        // The shared card carries the link, a description with the extraction code
                        // and the app name plus "资源下载" as title; the WeChat path below builds the
                        // same card.
                        web.setDescription("请前往电脑端下载," +
                                "提取码:" + mCode);// 描述
                        web.setTitle(getString(R.string.sxbstr) + "资源下载");//标题
                        mShareAction = new ShareAction(CoursesTaskActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void shareWeiXin() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_sharewechat");
                        UMImage thumb = new UMImage(CoursesTaskActivity.this, getResourceType(resourceTypeItem));
                        UMWeb web = new UMWeb(url);
                        web.setThumb(thumb);// 缩略图
                        web.setDescription("请前往电脑端下载," +
                                "提取码:" + mCode);// 描述
                        web.setTitle(getString(R.string.sxbstr) + "资源下载");//标题
                        mShareAction = new ShareAction(CoursesTaskActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }
                });
    }

    /**
     * 根据资源类型返回分享图标
     */
    private int getResourceType(String type) {
        // Maps a resource type string to its share icon, and unknown types get the default icon.
        // Switching on a null string throws NullPointerException, so callers must pass a set type.
        int resoureId = 0;
        switch (type) {
            case "TEXT":
                resoureId = R.mipmap.icon_resource_txt;
                break;
            case "VIDEO":
                resoureId = R.mipmap.video_icon;
                break;
            case "URL":
                resoureId = R.mipmap.url_upload;
                break;
            case "WORD":
                resoureId = R.mipmap.word_icon;
                break;
            case "PPT":
                resoureId = R.mipmap.ppt_icon;
                break;
            case "PDF":
                resoureId = R.mipmap.pdf_icon;
                break;
            case "FOLDER":
                resoureId = R.mipmap.folder_icon;
                break;
            default:
                resoureId = R.mipmap.icon_resource_default;
        }
        return resoureId;
    }

    /**
     * Share outcome callback that only shows a toast for success, error or cancel and does nothing
     * on start.
     */
    private static class CustomShareListener implements UMShareListener {


        /**
         * Holds the activity only weakly, so a pending share callback does not keep a closed
         * activity in memory.
         */
        private WeakReference<CoursesTaskActivity> mActivity;

        private CustomShareListener(CoursesTaskActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消了");
        }
    }
}
