/*
 * Lists the questions of one activity with paging, pull-to-refresh, and a floating button to
 * create a question. The activity bean from the intent provides the course and activity ids for
 * every list request. The presenter's load-more container and the adapter share one list, and the
 * presenter calls updateList after filling it. Tapping an item opens the detail screen for a
 * result and remembers that item. A returned updated bean replaces it in place. A successful
 * create reloads the list from the start.
 */
package com.open.face2facestudent.business.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ContentCommonBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.ContentCommonAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(QuestionListPresenter.class)
public class QuestionListActivity extends BaseActivity<QuestionListPresenter> {
    /**
     * Read from "params1" in onCreate and dereferenced at once, so the screen requires it in the
     * launching intent.
     */
    ActivityBean activityBean;
    long activityId;
    long courseId;
    ArrayList<QuestionBean> questionBeans = new ArrayList<>();//帖子集合
    ContentCommonAdapter<QuestionBean> mAdapter;
    RecyclerView                   recyclerView;
    LinearLayoutManager linearLayoutManager;
    FloatingActionButton FAB;
    /**
     * Item last opened in the detail screen, used to find the slot to replace when that screen
     * returns a result.
     */
    QuestionBean        currentSpeak;
    final int CREATE_QUESTION = 17;//发帖
    final int QUESTION_DETAIL = 18;//详细页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionlist);
        activityBean           = ( ActivityBean) getIntent().getSerializableExtra("params1");
        courseId               = activityBean.getCourseId();
        activityId             = activityBean.getIdentification();
        initTitle();
        initView();
        getPresenter().getSpeakList(activityId,courseId);
    }
    private void initTitle(){
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.title_tv);
        textView.setText(activityBean.getTitle());
        textView = (TextView) findViewById(R.id.right_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText("详情");
        // Opens ThemeActivity with both ids; this screen does not wait for a result.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionListActivity.this, ThemeActivity.class);
                intent.putExtra("intentCourseId", courseId);
                intent.putExtra("params1", activityId);
                startActivity(intent);
            }
        });
    }
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ContentCommonAdapter<QuestionBean>(R.layout.item_questionlist,questionBeans) {
            @Override
            protected void onConvert(BaseViewHolder helper, ContentCommonBean homeBroadSpeaks) {
               final  QuestionBean questionBean=(QuestionBean)homeBroadSpeaks;
               TextView tv_title=helper.getView(R.id.tv_answernum);
               tv_title.setText(questionBean.getAnswerCount()+"个人回答了");
            }
        };
        mAdapter.isShowRole = true;
        ( ( QuestionListPresenter ) getPresenter()).loadMoreDefault=new OpenLoadMoreDefault<QuestionBean>(this,questionBeans);
        ( ( QuestionListPresenter ) getPresenter()).loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList(activityId,courseId);
            }
        });
        mAdapter.setLoadMoreContainer(( ( QuestionListPresenter ) getPresenter()).loadMoreDefault);
        mAdapter.openLoadAnimation();
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(QuestionListActivity.this, QuestionDetailActivity.class);
                // Stored before launch so onActivityResult can locate this bean in the list
                // afterwards.
                currentSpeak=questionBeans.get(position);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent,QUESTION_DETAIL);
            }
        });
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setAdapter(mAdapter);

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String unused) {
                ( ( QuestionListPresenter ) getPresenter()).loadMoreDefault.refresh();
                getPresenter().getSpeakList(activityId,courseId);
            }
        });
        FAB = (FloatingActionButton) findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the delayed reveal animation on the button before the create screen
                // opens.
                hideFAB();
                Intent intent = new Intent(QuestionListActivity.this, QuestionCreateActivity.class);
                intent.putExtra("params1", activityBean.getCourseId());
                intent.putExtra("params2", activityBean.getIdentification());
                startActivityForResult(intent,CREATE_QUESTION);
            }
        });
    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Makes sure the first-focus reveal of the button runs only once, not on every later focus
     * change.
     */
    private boolean isInitializeFAB       = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isInitializeFAB) {
            isInitializeFAB = true;
            hideFAB();
        }
    }
    /**
     * After 500 ms the button is made visible and animated to full scale and opacity over 800 ms.
     * Calling it again just replays the same reveal.
     */
    private void hideFAB() {
        FAB.postDelayed(new Runnable() {
            @Override
            public void run() {
                FAB.setVisibility(View.VISIBLE);
                ViewCompat.animate(FAB).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(800L).setInterpolator(new LinearOutSlowInInterpolator()).start();
            }
        }, 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful create resets paging, reloads, and scrolls to the top. The QUESTION_DETAIL
        // branch does not check resultCode. It acts whenever the detail screen returned data,
        // which that screen sets only after posting an answer.
        if(requestCode == CREATE_QUESTION && resultCode == RESULT_OK) {
            ( ( QuestionListPresenter ) getPresenter()).loadMoreDefault.refresh();
            getPresenter().getSpeakList(activityId,courseId);
            mPtrFrame.autoRefresh();
            recyclerView.smoothScrollToPosition(0);
        }else if(requestCode==QUESTION_DETAIL && currentSpeak!=null && data !=null){
            QuestionBean speak = ( QuestionBean ) data.getSerializableExtra("params1");
            if(speak!=null) {
                // The returned bean takes the old one's position, so an item with 3 answers at
                // position 2 is replaced there by the bean showing 4.
                int position = questionBeans.indexOf(currentSpeak);
                questionBeans.remove(position);
                questionBeans.add(position, speak);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
