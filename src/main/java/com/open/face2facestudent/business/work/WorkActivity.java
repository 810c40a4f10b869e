/*
 * Shows a single homework activity: a header with the task's title, deadline, text, pictures and
 * first attachment, the user's own submission when one exists, and a paged list of submissions
 * beneath it. onCreate reads the ActivityBean from the intent, binds views, builds the
 * RecyclerView with the header inside it, and asks the presenter for the activity detail.
 * showHeadView takes that detail response, replaces mActivityBean with it, sets button and
 * deadline state from server time, then either loads the first list page or just ends the refresh.
 * mHomeworkList is shared by the adapter and the presenter's load-more helper. The text of
 * spanner_tvs works as the mode flag that chooses between all submissions and same-group
 * submissions. A pull-to-refresh, a RESULT_OK return from the write or detail screens, or a new
 * intent carrying flashData all reload the detail.
 */
package com.open.face2facestudent.business.work;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facecommon.utils.WorkGroupPopLedgeUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.WorkInCommonAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(WorkPresenter.class)
public class WorkActivity extends BaseActivity<WorkPresenter> implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    TextView mHeadTitleTv;
    TextView mHeadDateTv;
    TextView mHeadContentTv;
    NineGridView mHeadNgv;
    private LinearLayoutManager mLinearLayoutManager;
    private ActivityBean mActivityBean;
    private ArrayList<CoursesBean> mCoursesBean;
    @BindView(R.id.work_share_iv)
    ImageView mWorkShareIv;
    @BindView(R.id.work_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.work_delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.work_btn_layout)
    FrameLayout mWorkBtnLayout;
    @BindView(R.id.work_btn)
    TextView mWorkBtn;
    private WorkInCommonAdapter mAdapter;
    private LinearLayout mHomeExtLayout, myhomework_layout;
    private SimpleDraweeView mMyHead;
    private TextView extfileName, mMyName, mMyTitleTv, mMyContentTv, mMyDateTv, mMyplTv, spanner_tvs, mExtNum, mHomeworkModifyTv;
    private NineGridView mMycontentNgv;
    private ImageView extfileIcon;
    private ImageView extfileDownload;
    private ImageView mMyStatusIv;
    private View otherWorkhomeLayout;
    /**
     * This one request code is used for writing, modifying and viewing a submission;
     * onActivityResult reloads only when this code comes back with RESULT_OK.
     */
    private final int REFRESH_DATA = 1;
    private ExtfileEntity extfileEntity;
    public HomeworkBean myHomeWork;
    private WorkGroupPopLedgeUtil workGroupPopLedgeUtil;
    /**
     * The same list instance is handed to both the adapter and OpenLoadMoreDefault, so it is
     * cleared in place and never reassigned; otherwise the two would stop sharing data.
     */
    private List<HomeworkBean> mHomeworkList = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * ALL and GROUP are compared against the text of spanner_tvs in loadHomeList and onClick, so
     * the shown label is the list mode; changing either string changes that logic too.
     */
    private String ALL = "查看全部";
    private String GROUP = "仅看同组";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before the base onCreate runs, so mActivityBean is already set by
        // then.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(WorkActivity.this);
        // initView finishes the activity when no bean was passed; getWorkListDetail then does
        // nothing because of its own null check.
        initView();
        getWorkListDetail();

    }

    /**
     * This guard covers the finished-without-bean case; ids are turned into strings by
     * concatenating with "".
     */
    private void getWorkListDetail() {
        if (mActivityBean != null) {
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent with flashData=true triggers a reload; the new intent's other extras
        // are not read, so the current mActivityBean is reused.
        boolean isUpdate = intent.getBooleanExtra("flashData", false);
        if (isUpdate) {
            getWorkListDetail();
        }
    }

    private void initView() {
        // Without the bean, no request can be built, so the user sees a toast and the screen
        // closes.
        if (mActivityBean == null) {
            showToast("获取作业失败");
            finish();
            return;
        }
        // This order is required because initHeadView adds the header to mAdapter, which
        // initRecycleView creates.
        initRecycleView();
        initHeadView();

    }

    private void getIntentData() {
        mCoursesBean = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params2");
        mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
    }

    private void initHeadView() {
        // The header is inflated with no parent and later added as the adapter's header view;
        // every head field below lives inside it.
        View headview = LayoutInflater.from(this).inflate(R.layout.work_head_view, null);
        mHeadTitleTv = (TextView) headview.findViewById(R.id.work_head_title_tv);
        mHeadDateTv = (TextView) headview.findViewById(R.id.work_head_date_tv);
        mHeadContentTv = (TextView) headview.findViewById(R.id.work_head_content_tv);
        mHeadNgv = (NineGridView) headview.findViewById(R.id.work_head_ngv);
        mHomeExtLayout = (LinearLayout) headview.findViewById(R.id.home_ext_layout);
        extfileIcon = (ImageView) headview.findViewById(R.id.extfileIcon);
        extfileDownload = (ImageView) headview.findViewById(R.id.extfileDownload);
        extfileName = (TextView) headview.findViewById(R.id.extfileName);
        spanner_tvs = (TextView) headview.findViewById(R.id.spanner_tv);
        otherWorkhomeLayout = headview.findViewById(R.id.otherWorkhomeLayout);
        myhomework_layout = (LinearLayout) headview.findViewById(R.id.myhomework_layout);
        workGroupPopLedgeUtil = new WorkGroupPopLedgeUtil(this);
        mExtNum = (TextView) headview.findViewById(R.id.ext_tv);
        mMyHead = (SimpleDraweeView) headview.findViewById(R.id.my_top_pic);
        mMyName = (TextView) headview.findViewById(R.id.my_name_tv);
        mMyStatusIv = (ImageView) headview.findViewById(R.id.my_status_iv);
        mHomeworkModifyTv = (TextView) headview.findViewById(R.id.homework_modify_tv);

        mMyDateTv = (TextView) headview.findViewById(R.id.my_date_tv);
        mMyTitleTv = (TextView) headview.findViewById(R.id.my_title_tv);
        mMyContentTv = (TextView) headview.findViewById(R.id.my_content_tv);
        mMycontentNgv = (NineGridView) headview.findViewById(R.id.mycontent_ngv);
        mMyplTv = (TextView) headview.findViewById(R.id.mypl_tv);
        // The list starts in all-submissions mode; taps on this label and on the modify link are
        // handled in onClick.
        spanner_tvs.setText(ALL);
        spanner_tvs.setOnClickListener(this);
        mHomeworkModifyTv.setOnClickListener(this);
        mAdapter.addHeaderView(headview);

    }

    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new WorkInCommonAdapter(R.layout.work_item
                , mHomeworkList, this);
        // The load-more helper is backed by the same mHomeworkList; each time it asks for another
        // page, loadHomeList decides which request to send.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, mHomeworkList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadHomeList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh resets paging and reloads the detail only; the list is reloaded
        // afterwards by showHeadView when the user has a submission.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
            }
        });
    }

    /**
     * The mode comes from the label: ALL requests getHomeworkList with the activity and course
     * ids, and anything else requests groupHomeworkPage with the activity id only. The footer's
     * empty-list message is set to match the mode.
     */
    private void loadHomeList() {
        if (ALL.equals(spanner_tvs.getText().toString().trim())) {
            ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("全部作业列表为空");
            getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        } else {
            ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("同小组成员还未提交作业哦~");
            getPresenter().groupHomeworkPage(mActivityBean.getIdentification() + "");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showHeadView(OpenResponse openResponse) {
        // The intent's bean is replaced by the fresh one, so share, delete, write and modify all
        // use server data from here on.
        mActivityBean = (ActivityBean) openResponse.getData();
        List<ExtfileEntity> extfileEntityList = mActivityBean.getPublishhomeworkAttachmentList();
        // Only the first attachment is shown; its type picks the icon through getRecourceByType.
        if (extfileEntityList != null && (extfileEntityList == null || !extfileEntityList.isEmpty())) {
            extfileEntity = extfileEntityList.get(0);
            mHomeExtLayout.setVisibility(View.VISIBLE);
            extfileIcon.setImageResource(getRecourceByType(extfileEntity.getType()));
            extfileName.setText(extfileEntity.getName());
            extfileName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            extfileName.getPaint().setAntiAlias(true);//抗锯齿
            mHomeExtLayout.setOnClickListener(this);
            extfileDownload.setOnClickListener(this);
        } else {
            mHomeExtLayout.setVisibility(View.GONE);
        }

        // The group toggle appears only when isGrouped is 1. An existing label is kept, so a
        // chosen mode survives a refresh; an empty label falls back to ALL.
        if (mActivityBean.getIsGrouped() == 1) {
            spanner_tvs.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(spanner_tvs.getText().toString().trim())) {
                spanner_tvs.setText(ALL);
            }
        } else {
            spanner_tvs.setVisibility(View.GONE);
        }

        mActivityBean.getCreateDate();
        long createUserId = mActivityBean.getCreateUserId();
        Log.i("info", "getCreateUserId:" + createUserId);
        long uId = TApplication.getInstance().userId;
        // The delete icon is shown only when the current user created the activity; this method
        // never hides it again.
        if (createUserId == uId) {
            mDeleteIv.setVisibility(View.VISIBLE);
        }
        mHeadTitleTv.setText(mActivityBean.getTitle());
        mHeadDateTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mActivityBean.getContent())) {
            mHeadContentTv.setText(mActivityBean.getContent());
            mHeadContentTv.setVisibility(View.VISIBLE);
        } else {
            mHeadContentTv.setVisibility(View.GONE);
        }
        List<ImageInfo> attachPic = mActivityBean.getPictureList();
        if (attachPic != null && !attachPic.isEmpty()) {
            mHeadNgv.setVisibility(View.VISIBLE);
            mHeadNgv.setAdapter(new NineGridViewClickAdapter(WorkActivity.this, attachPic));
        } else {
            mHeadNgv.setVisibility(View.GONE);
        }
        // The current time comes from the response's time field, parsed as a long, not from the
        // device clock, so both date comparisons below use server time.
        String currentData = DateUtil.getTime42Millions(Long.parseLong(openResponse.getTime()));
        String endDate = mActivityBean.getEndTime();
        mWorkShareIv.setVisibility(View.VISIBLE);
        mWorkBtnLayout.setVisibility(View.VISIBLE);
        int isFinish = mActivityBean.getIsFinish();
        String beginTime = mActivityBean.getBeginTime();
        // An IsAttend of "1", or an empty one, counts as joined. An isFinish of 1 hides the
        // button. An isFinish of 0 first resets the button to its enabled state, then a
        // compareDate result of -1 against beginTime switches it to the disabled not-started look.
        // Other isFinish values leave the button untouched.
        if ("1".equals(mActivityBean.getIsAttend()) || TextUtils.isEmpty(mActivityBean.getIsAttend())) {//1  已加入
            mWorkBtnLayout.setVisibility(View.VISIBLE);
            if (isFinish == 1) {//活动结束后
                mWorkBtnLayout.setVisibility(View.GONE);
            } else if (isFinish == 0) {//是否可继续提交作业
                mWorkBtn.setText("去做作业");
                mWorkBtn.setBackgroundResource(R.drawable.work_activity_working_bg);
                mWorkBtn.setEnabled(true);
                int resout = StrUtils.compareDate(currentData, beginTime);
                if (-1 == resout) {
                    mWorkBtn.setText("未开始");
                    mWorkBtn.setBackgroundResource(R.drawable.work_activity_nonework_bg);
                    mWorkBtn.setEnabled(false);
                    ToastUtils.showShort("活动还未开始");
                }
            }
        } else {
            mWorkBtnLayout.setVisibility(View.GONE);
        }

        // This check runs whether or not the user joined. A compareDate result of 1 against
        // endDate hides sharing and disables the button, even when its layout is already hidden.
        // An empty endDate is shown as a permanent deadline.
        int resoutEnd = StrUtils.compareDate(currentData, endDate);
        if (!TextUtils.isEmpty(endDate)) {
            mHeadDateTv.setText("截止时间:" + endDate);
            if (1 == resoutEnd) {
                mWorkShareIv.setVisibility(View.GONE);
                mWorkBtn.setText("已过期");
                mWorkBtn.setBackgroundResource(R.drawable.work_activity_nonework_bg);
                mWorkBtn.setEnabled(false);
                ToastUtils.showShort("活动已经结束");
            }
        } else {
            mHeadDateTv.setText("截止时间:永久");
        }

        // Linkify.ALL together with LinkMovementMethod makes URLs, phone numbers and addresses in
        // the task text tappable.
        mHeadContentTv.setAutoLinkMask(Linkify.ALL);//内容的所包含的url，电话，邮箱，地址都可以点击
        mHeadContentTv.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以打开网页

        // The adapter gets the user's own submission, or null, along with the bean. With a
        // submission, the user's section is filled and the first list page is requested. Without
        // one, the section is hidden and the refresh is only ended and redrawn.
        myHomeWork = mActivityBean.getMineHomeWork();
        mAdapter.setMyHomeWork(myHomeWork, mActivityBean);
        if (myHomeWork != null) {
            otherWorkhomeLayout.setVisibility(View.VISIBLE);
            //1表示可以编辑，其它表示不可编辑
            if (mActivityBean.getMineHomeworkEditable() == 1) {
                mHomeworkModifyTv.setVisibility(View.VISIBLE);
            } else {
                mHomeworkModifyTv.setVisibility(View.GONE);
            }

            // The attachment count label appears only when the count is positive, for example
            // "附件(2)" for two files.
            if (myHomeWork.getAttachmentCount() > 0) {
                mExtNum.setVisibility(View.VISIBLE);
                mExtNum.setText("附件(" + myHomeWork.getAttachmentCount() + ")");
            } else {
                mExtNum.setVisibility(View.GONE);
            }

            FrecoFactory.getInstance(mContext).disPlay(mMyHead, myHomeWork.getAvatar());
            mMyName.setText(myHomeWork.getUserName());
            myhomework_layout.setVisibility(View.VISIBLE);
            HomeWorkGradleUtil.setGradleIcon(myHomeWork.getScoreLevel(), myHomeWork.getScoreStatus(), mMyStatusIv);

            mMyContentTv.setText(myHomeWork.getContent());
            mMyTitleTv.setText(myHomeWork.getTitle());
            // The comment count is wrapped in parentheses, so 3 shows as "(3)".
            mMyplTv.setText("(" + myHomeWork.getCommentCount() + ")");
            mMyDateTv.setText(DateUtil.getLiveStrTime(myHomeWork.getDate()));
            List<ImageInfo> imagePhotos = myHomeWork.getImageList();
            if (imagePhotos != null && !imagePhotos.isEmpty()) {
                mMycontentNgv.setAdapter(new NineGridViewClickAdapter(mContext, imagePhotos));
                mMycontentNgv.setVisibility(View.VISIBLE);
            } else {
                mMycontentNgv.setVisibility(View.GONE);
            }
            // The listener is set only in this branch, so the myhomework_layout case in onClick
            // runs only when myHomeWork is non-null.
            myhomework_layout.setOnClickListener(this);
            loadHomeList();
        } else {
            otherWorkhomeLayout.setVisibility(View.GONE);
            updateList();
        }
    }


    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.work_share_iv)
    public void doShare() {
        // The share is logged as a statistics event before the share bean is built and passed to
        // the chat group picker under "shareBean".
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_homework));
        ImShareGlobalEntity shareEntity = ImShareUtils.builderShareBean("ACTIVITY"
                , mActivityBean.getIdentification() + ""
                , mActivityBean.getType()
                , mActivityBean.getTitle()
                , mActivityBean.getCourseId() + "", mActivityBean.getCourseName(), "");
        Intent shareIntent = new Intent(WorkActivity.this, ChatGropuListActivity.class);
        shareIntent.putExtra("shareBean", shareEntity);
        startActivity(shareIntent);
    }


    @OnClick(R.id.work_delete_iv)
    public void delete() {
        // Deletion happens only after the right button is pressed. That button calls the
        // presenter's deleteWork and dismisses the dialog; the result of the deletion is handled
        // there.
        CustomDialog dialog = new CustomDialog(this, 0);
        dialog.setMessage("确认删除？");
        dialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        dialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        dialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                getPresenter().deleteWork(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.work_btn)
    public void writeWork() {
        // params3 is 0 here for a new submission and 1 from the modify link. endDateStr passes the
        // header's deadline text exactly as displayed.
        String uid = PreferencesUtils.getInstance().getUserId() + "";
        Intent intent = new Intent(WorkActivity.this, WriteWorkActivity.class);
        intent.putExtra("params1", mActivityBean.getIdentification() + "");
        intent.putExtra("params2", uid);
        intent.putExtra("params3", 0);
        intent.putExtra("params4", mActivityBean.getCourseId() + "");
        intent.putExtra("actionBean", mActivityBean);
        intent.putExtra("endDateStr", mHeadDateTv.getText());
        startActivityForResult(intent, REFRESH_DATA);
    }

    /**
     * This ends the pull-to-refresh animation and redraws the adapter from mHomeworkList; it sends
     * no request.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.extfileDownload:
                // The dialog shows the domain with the URL part colored; the copy button puts only
                // the URL on the clipboard.
                final String url = getResources().getString(R.string.stu_domain_name);
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setModel(2);
                customDialog.setTitle("下载附件");
                customDialog.setMessage(new SpannableHelper("登录"+getString(R.string.sxbstr)+"电脑端：" + url +
                        "下载作业要求附件。只有电脑端才能提交带附件的作业。").partTextViewColor(url, Color.parseColor("#0e95d4")));
                customDialog.setLeftBtnListener("取消", null);
                customDialog.setRightBtnListener("复制链接", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button btn, CustomDialog dialog) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(url); // 复制
                        showToast("已经复制到剪切板");
                    }
                });
                customDialog.show();
                break;
            case R.id.home_ext_layout:
                // extfileEntity stays null until showHeadView finds an attachment. The attachment
                // is wrapped in a new ActivityBean with bean type 120, its type, name, link and
                // ids, and with sharing hidden. That bean is passed to ActivitysForwardListener to
                // open.
                if (extfileEntity != null) {
                    ActivityBean activityBean = new ActivityBean();
                    activityBean.setIdentification(extfileEntity.getIdentification());
                    activityBean.setBeanType(120);
                    activityBean.setResourceType(extfileEntity.getType());
                    activityBean.setName(extfileEntity.getName());
                    activityBean.setLinkUrl(extfileEntity.getLinkUrl());
                    activityBean.setResourceId(extfileEntity.getIdentification());
                    activityBean.setNotShowShareBtn(true);
                    ActivitysForwardListener activitysForwardListener = new ActivitysForwardListener();
                    activitysForwardListener.onViewClick(WorkActivity.this, mHomeExtLayout, activityBean);
                }
                break;
            case R.id.homework_modify_tv:
                String uid = PreferencesUtils.getInstance().getUserId() + "";
                Intent intent = new Intent(WorkActivity.this, WriteWorkActivity.class);
                intent.putExtra("params1", mActivityBean.getIdentification() + "");
                intent.putExtra("params2", uid);
                intent.putExtra("params3", 1);
                intent.putExtra("params4", mActivityBean.getCourseId() + "");
                intent.putExtra("actionBean", mActivityBean);
                intent.putExtra("endDateStr", mHeadDateTv.getText());
                startActivityForResult(intent, REFRESH_DATA);
                break;
            case R.id.myhomework_layout:
                Intent workDetail = new Intent(WorkActivity.this, WorkDetailActivity.class);
                workDetail.putExtra("params1", myHomeWork.getActivityId() + "");
                workDetail.putExtra("params2", TApplication.getInstance().getUserId_2() + "");
                workDetail.putExtra("params3", mActivityBean.getUserId());
                startActivityForResult(workDetail, REFRESH_DATA);
                break;
            // finalStrAll is the mode to switch to, the opposite of the current label: a label of
            // ALL offers GROUP, and anything else offers ALL.
            case R.id.spanner_tv:
                final String finalStrAll;
                if (ALL.equals(spanner_tvs.getText().toString().trim())) {
                    finalStrAll = GROUP;
                } else {
                    finalStrAll = ALL;
                }
                workGroupPopLedgeUtil.showPopupWindow(new WorkGroupPopLedgeUtil.WorkGroupOperationListener() {
                    @Override
                    public void Operation() {
                        // On confirm, the old rows are cleared and paging is reset so pages from
                        // the previous mode don't mix in. The label is set before loadHomeList
                        // because that method reads it to pick the request.
                        mHomeworkList.clear();
                        mAdapter.notifyDataSetChanged();
                        getPresenter().loadMoreDefault.refresh();
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        if (ALL.equals(finalStrAll)) {
                            TongjiUtil.tongJiOnEvent(mContext, "id_homework_readall");
                        } else {
                            TongjiUtil.tongJiOnEvent(mContext, "id_homework_readgroup");
                        }
                        spanner_tvs.setText(finalStrAll);
                        loadHomeList();
                    }
                }, finalStrAll, spanner_tvs);
                break;
        }
    }

    /**
     * Only WORD, PPT and VIDEO have their own icons; any other value, null included, gets the fail
     * icon, so "PDF" maps to img_makework_fail.
     */
    private int getRecourceByType(String type) {
        int resourceId;
        if ("WORD".equals(type)) {
            resourceId = R.drawable.img_makework_word;
        } else if ("PPT".equals(type)) {
            resourceId = R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(type)) {
            resourceId = R.drawable.img_makework_vidio;
        } else {
            resourceId = R.drawable.img_makework_fail;
        }
        return resourceId;
    }

    /**
     * 提交、修改作业或查看作业详情返回后刷新作业详情
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reload matches pull-to-refresh: paging is reset, then the detail is fetched again,
        // which redraws the header and reloads the list through showHeadView.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REFRESH_DATA) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        }
    }
}
