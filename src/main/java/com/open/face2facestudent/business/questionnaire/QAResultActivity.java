/*
 * Shows the results of a vote or questionnaire. onCreate reads the activity id and type from the
 * intent, inflates the layout and binds views. initView then attaches a header to the list and
 * asks the presenter to load results by activity id. The presenter answers through onSuccessed,
 * which records the submit count, type and done flag and fills the adapter when questions exist.
 * On failure it calls showError, which hides the list and shows the empty view with the message.
 * Several public methods here have empty bodies.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.base.BaseActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facecommon.vote.QAResultAdapter;
import com.open.face2facestudent.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RequiresPresenter(QAResultPresenter.class)
public class QAResultActivity<P extends QAResultPresenter> extends BaseActivity<QAResultPresenter> implements View.OnClickListener {

    private String TAG = QAResultActivity.class.getSimpleName();
    @BindView(R.id.qa_result_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.qa_result_stop_tv)
    protected TextView mStopBtn;
    protected QAAdapter mAdapter;
    LinkedHashMap<String, String> activityMap;
    /**
     * Done flag copied from the last loaded result; the adapter receives the same value.
     */
    protected int mDone;
    protected int mTypeVoteOrQa; // 0: 投票   1： 问卷
    String mType;
    protected String mActivityId;
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    protected View mHeadView;
    public ImageView mRightIv, mToggleIv;
    public TextView mBaseTitleTv;
    protected QAResultBean mQAResultBean;


    /**
     * Submission count taken from the last loaded result.
     */
    protected int mSubmitNum;

    @BindView(R.id.notice_tv)
    protected TextView notice_tv;

    @BindView(R.id.no_data_view)
    LinearLayout mNoDatalayout;
    @BindView(R.id.tv_empty)
    protected TextView mErrorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which sends mActivityId to the presenter.
        getIntentData();
        setContentView(R.layout.activity_qa_result);
        // Binding has to follow setContentView and precede initView, which uses mRecyclerView.
        ButterKnife.bind(this);
        initView();
    }


    private void getIntentData() {

        // "params1" carries the activity id used for the request, and "params2" carries a type
        // string kept in mType.
        mActivityId = getIntent().getStringExtra("params1");
        mType = getIntent().getStringExtra("params2");
        activityMap = Config.getActivityMap();
    }


    protected void initView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_result_head_layout, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(QAResultActivity.this));

        // The adapter is built around mDataList before any data arrives, so the list starts empty.
        mAdapter = new QAResultAdapter(mDataList,this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.addHeaderView(mHeadView);
        // The request is sent last, once the adapter exists, because onSuccessed writes the
        // results into mAdapter.
        getPresenter().getQADetail(mActivityId);
    }


    public void participantInfo(){}
    public void stopVote(){}
    public void previewQaOrVote(){}

    /**
     * Only the exact type string "VOTE" gives mTypeVoteOrQa = 0; any other value, such as
     * "QUESTIONNAIRE", gives 1.
     */
    public void onSuccessed(QAResultBean bean) {
        mQAResultBean = bean;
        mRightIv.setVisibility(View.VISIBLE);
        mSubmitNum = bean.getSubmitNum();
        LogUtil.i(TAG, "QAResultBean type = " + bean.getType());
        if ( bean.getType().equals("VOTE")) {
            mTypeVoteOrQa = 0;
        } else {
            mTypeVoteOrQa = 1;
        }
        setHeadViewData(bean);
        int done = bean.getDone();
        mAdapter.setDone(done);
        mDone = done;
        // A null or empty question list skips showQAResult, so the adapter keeps whatever it held
        // before.
        if (bean.getQuestions() != null && bean.getQuestions().size() > 0) {
            showQAResult(bean.getQuestions());
        }
    }

    public void setHeadViewData(QAResultBean bean) {
    }

    public void showVoteResult() {
    }

    public void showQAResult(List<QuestionsBean> list) {
        // Replaces the adapter's data and redraws the whole list rather than single rows.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Switches the screen to its error state: it hides the header and list, shows the no-data
     * layout and puts the server message in mErrorTv.
     */
    public void showError(String s) {
        mBaseTitleTv.setText("扫码失败");
        mRightIv.setVisibility(View.GONE);
        mHeadView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoDatalayout.setVisibility(View.VISIBLE);
        mErrorTv.setText(s);
    }


    @Override
    public void onClick(View v) {
        // Only the toggle_iv id is handled, and it closes the screen; clicks from any other view
        // do nothing.
        switch (v.getId()){
            case R.id.toggle_iv:finish();break;

        }


    }

}
