/*
 * Shows one homework submission with its comments and grading record, and lets the user post
 * comments. onCreate reads the ids from the intent, and initView builds the list and asks
 * WorkDetailPresenter for the homework. The reply arrives in showHeadView, which fills a header
 * view and requests the comment list; that reply arrives in showComment. The adapter and the
 * presenter's loadMoreDefault are built on the same list, and showHeadView must have set
 * mHomeworkBean before comments can be loaded or sent. When a started activity returns result 789,
 * onActivityResult refreshes the header and doBack passes 789 on to the caller.
 */
package com.open.face2facestudent.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.WorkCommentAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 作业详情
 */
@RequiresPresenter(WorkDetailPresenter.class)
public class WorkDetailActivity extends BaseActivity<WorkDetailPresenter> implements OnExtFileClickListener {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;

    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.work_detail_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.work_detail_comment_edt)
    EditText mCommentEdt;
    @BindView(R.id.work_detail_bottom)
    LinearLayout mBottomLayout;
    private String mActivityId;//活动ID
    private String mUserId;// 用户ID
    private HomeworkBean mHomeworkBean;
    private String mEvaluateId;
    /**
     * Set to 1 only in onActivityResult on result 789; doBack then passes 789 back to the caller.
     */
    private int isUpdate;//更新评论和评分
    private ExtFileAdapter extFileAdapter;
    private RecyclerView extRecyclerView;
    private WorkCommentAdapter mAdapter;
    /**
     * Grade codes that setMarkIcon uses to pick an icon; showHeadView maps the levels D, C, B and
     * any other level to them in that order.
     */
    private static final int FAIL_MARK = 1;
    private static final int QUALIFIED_MARK = 2;
    private static final int BETTER_MARK = 3;
    private static final int EXCELLENT_MARK = 4;
    private int mCurrentMark = FAIL_MARK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three extras are stored before super.onCreate runs; getWork sends only the first
        // two, as activityId and userId, in the homework request.
        mActivityId = getIntent().getStringExtra("params1");
        mUserId = getIntent().getStringExtra("params2");
        mEvaluateId = getIntent().getStringExtra("params3");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("作业详情");

        mBottomLayout.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<HomeworkBean> mHomeworkList = new ArrayList<>();
        mAdapter = new WorkCommentAdapter(mHomeworkList);
        // The adapter and the presenter's load-more helper get the same list instance. The helper
        // must exist before any comment request, because the presenter reads its paging state when
        // it builds that request.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, mHomeworkList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCommentList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        // The homework itself is shown in a header row above the comments; initHeadView must run
        // before showHeadView can fill it.
        View headView = LayoutInflater.from(this).inflate(R.layout.work_detail_head, null);
        initHeadView(headView);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        //设置回车发送评论
        mCommentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For key events only ACTION_DOWN sends the comment, so one Enter press does not
                // send twice; a null event, as delivered for an IME action, sends directly.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                sendComment();
                return false;
            }
        });
        //设置字数限制检测监听
        mCommentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mCommentEdt.getText();
                // Input is capped at 500 characters. Example: pasting 10 characters at offset 100
                // into 495 gives 505, a surplus of 5. cutStart is then max(100, 110 - 5) = 105,
                // and the text becomes chars 0 to 104 plus everything from 110, 500 in all, with
                // the cursor at 105.
                if (editable.length() > 500) {
                    // The surplus is dropped from the end of the newly inserted text.
                    int cutStart = Math.max(start, start + count - (editable.length() - 500));
                    String newStr = editable.toString().substring(0, cutStart) + editable.toString().substring(start + count);
                    int selEndIndex = cutStart;
                    // setText fires this listener again with the shortened text, which no longer
                    // exceeds 500, so the trimming runs once per change.
                    mCommentEdt.setText(newStr);
                    editable = mCommentEdt.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showShort("评价内容最多500字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pull-to-refresh resets the paging helper and reloads the homework; the comment list
        // reload then follows from showHeadView.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getWork();
            }
        });
        getWork();
    }

    public void setCommentEdt(String t) {
        mCommentEdt.setText(t);
    }

    TextView mHeadTitleTv;
    ImageView mHeadMarkIv;
    SimpleDraweeView mHeadPic;
    TextView mNameTv;

    TextView mHeadDateTv;
    TextView mHeadContentTv;
    NineGridView mHeadNgv;
    TextView work_detail_comment;

    /**
     * Looks up the header's views once, so that showHeadView can fill them each time new homework
     * data arrives.
     */
    private void initHeadView(View headview) {
        mHeadTitleTv = (TextView) headview.findViewById(R.id.work_detail_title_tv);
        mHeadMarkIv = (ImageView) headview.findViewById(R.id.work_detail_mark_iv);
        mHeadPic = (SimpleDraweeView) headview.findViewById(R.id.top_pic);
        mNameTv = (TextView) headview.findViewById(R.id.top_name_tv);

        //隐藏角色标签
        TextView mRoleTv = (TextView) headview.findViewById(R.id.top_role_tv);
        mRoleTv.setVisibility(View.INVISIBLE);

        mHeadDateTv = (TextView) headview.findViewById(R.id.top_date_tv);
        mHeadContentTv = (TextView) headview.findViewById(R.id.work_detail_content_tv);
        work_detail_comment = (TextView) headview.findViewById(R.id.work_detail_comment);
        mHeadNgv = (NineGridView) headview.findViewById(R.id.work_detail_ngv);
        extRecyclerView = (RecyclerView) headview.findViewById(R.id.extRecyclerView);
    }

    /**
     * 显示数据
     */
    public void showHeadView(HomeworkBean homeworkBean) {
        // The bean is kept because getCommentList and sendComment read its activity, homework and
        // course ids.
        this.mHomeworkBean = homeworkBean;
        mHeadTitleTv.setText(homeworkBean.getTitle());

        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatar(mHeadPic, homeworkBean.getAvatar(), homeworkBean.getUserId() + "", TApplication.getInstance().clazzId + "");

        mNameTv.setText(homeworkBean.getUserName());
        mHeadDateTv.setText(DateUtil.getLiveStrTime(homeworkBean.getCreateDate()));
        mHeadContentTv.setText(homeworkBean.getContent());
        String level = homeworkBean.getScoreLevel();//等级
        // A grade icon is shown only when a level is present and the score status is FINISHED;
        // otherwise mCurrentMark and the icon keep their previous state. Example: level C gives
        // QUALIFIED_MARK and the qualified image, and any level other than D, C or B gives
        // EXCELLENT_MARK.
        if (!TextUtils.isEmpty(level)) {

            if ("FINISHED".equals(homeworkBean.getScoreStatus())) {
                if ("D".equals(level)) {
                    mCurrentMark = FAIL_MARK;
                } else if ("C".equals(level)) {
                    mCurrentMark = QUALIFIED_MARK;
                } else if ("B".equals(level)) {
                    mCurrentMark = BETTER_MARK;
                } else {
                    mCurrentMark = EXCELLENT_MARK;
                }
                setMarkIcon(true);
            }
        }

        // The picture grid and the attachment list are each hidden when their list is null or
        // empty.
        List<ImageInfo> attachPic = homeworkBean.getPictureList();
        if (attachPic != null && !attachPic.isEmpty()) {
            mHeadNgv.setVisibility(View.VISIBLE);
            mHeadNgv.setAdapter(new NineGridViewClickAdapter(this, attachPic));
        } else {
            mHeadNgv.setVisibility(View.GONE);
        }
        List<ExtfileEntity> extfileEntityList = homeworkBean.getAttachmentList();
        if (extfileEntityList != null) {
            if (!extfileEntityList.isEmpty()) {
                extRecyclerView.setVisibility(View.VISIBLE);
                extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                extRecyclerView.setHasFixedSize(true);
                // Each call creates a new ExtFileAdapter with this activity as its click listener,
                // so onItemClick can open an attachment.
                extFileAdapter = new ExtFileAdapter(this, false);
                extRecyclerView.setAdapter(extFileAdapter);
                extFileAdapter.setAllNewData(extfileEntityList);
                extFileAdapter.setListItemClickListener(this);
            } else {
                extRecyclerView.setVisibility(View.GONE);
            }
        } else {
            extRecyclerView.setVisibility(View.GONE);
        }

        homeworkBean.getScoreStatus();
        // Loading comments here ties the comment request to each successful homework load,
        // including refreshes and returns with result 789.
        getCommentList();

        extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        extRecyclerView.setHasFixedSize(true);

    }

    public void setViewData() {
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        // Result 789 tells the caller that the grade or evaluation changed while this screen was
        // open; otherwise no result is set here.
        if (isUpdate == 1) {
            setResult(789);
        }
        finish();
    }

    /**
     * 显示或隐藏作业评分图标
     */
    public void setMarkIcon(boolean b) {
        mHeadMarkIv.setVisibility(b ? View.VISIBLE : View.GONE);
        if (!b)
            return;
        // The four codes are the only values this class ever assigns to mCurrentMark, so one
        // branch always picks the image.
        int res = 0;
        if (mCurrentMark == FAIL_MARK) {
            res = R.mipmap.img_task_noqualified;
        } else if (mCurrentMark == QUALIFIED_MARK) {
            res = R.mipmap.img_task_qualified;
        } else if (mCurrentMark == BETTER_MARK) {
            res = R.mipmap.img_task_preferably;
        } else if (mCurrentMark == EXCELLENT_MARK) {
            res = R.mipmap.img_task_excellent;
        }
        mHeadMarkIv.setImageResource(res);
    }

    /**
     * 获取作业详情
     */
    private void getWork() {
        Log.i("info", "WorkDetailActivity mActivityId=" + mActivityId + " /mUserId=" + mUserId);
        getPresenter().getWorkById(mActivityId, mUserId);
    }

    /**
     * 获取评论和打分记录
     */
    public void getCommentList() {
        // Before showHeadView has stored mHomeworkBean, this throws a NullPointerException, which
        // is caught and printed, so no request is sent. The load-more handler can therefore fetch
        // comments only after the homework has loaded.
        try {
            long activityId = mHomeworkBean.getActivityId();
            long homeworkId = mHomeworkBean.getIdentification();
            long courseId = mHomeworkBean.getCourseId();
            getPresenter().getCommentList(String.valueOf(activityId), String.valueOf(homeworkId), String.valueOf(courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.work_detail_comment_btn)
    public void sendCommon() {
        sendComment();
    }

    /**
     * 发表评论
     */
    public void sendComment() {
        try {
            long activityId = mHomeworkBean.getActivityId();
            long homeworkId = mHomeworkBean.getIdentification();
            long courseId = mHomeworkBean.getCourseId();
            // If the input check throws InputNullException, its message is shown as a toast, and
            // neither the loading dialog nor the request follows.
            String content = mCommentEdt.getText().toString().trim();
            StrUtils.checkEditString(mCommentEdt, "请输入评论内容");
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().sendComment(String.valueOf(activityId), String.valueOf(homeworkId), String.valueOf(courseId), content);
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The list argument is not read. The adapter already shares the list held by the presenter's
     * helper, so this only ends any refresh animation and redraws.
     */
    public void showComment(List<HomeworkBean> list) {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through doBack so the 789 result is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更新评分，评价
        if (789 == resultCode) {
            Bundle bundle = data.getExtras();
            HomeworkBean homeworkBean = (HomeworkBean) bundle.getSerializable("params1");
            showHeadView(homeworkBean);
            isUpdate = 1;
        }
    }

    @Override
    public void onItemDeleteClick(int position, View view, ExtfileEntity t) {
    }

    /**
     * 打开附件
     */
    @Override
    public void onItemClick(int position, View view, ExtfileEntity t) {
        // The attachment is wrapped in an ActivityBean with bean type 120 and the share button
        // hidden, then passed to ActivitysForwardListener.onViewClick.
        ActivityBean activitysBean = new ActivityBean();
        activitysBean.setIdentification(t.getIdentification());
        activitysBean.setBeanType(120);
        activitysBean.setResourceType(t.getType());
        activitysBean.setName(t.getName());
        activitysBean.setLinkUrl(t.getLinkUrl());
        activitysBean.setResourceId(t.getIdentification());
        activitysBean.setNotShowShareBtn(true);
        ActivitysForwardListener forwardListener = new ActivitysForwardListener();
        forwardListener.onViewClick(this, view, activitysBean);
    }
}
