/*
 * Lists question-and-answer messages with paging and pull-to-refresh. The activity owns the
 * backing list and gives it to both the adapter and an OpenLoadMoreDefault container. It hands
 * that container to QAMessagePresenter, which fills the list from each response and then calls
 * updateList to redraw. First load, load-more and pull-to-refresh all call getSpeakList, and
 * refresh first resets the container. Tapping a row opens QuestionDetailActivity for that message.
 */
package com.open.face2facestudent.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.question.QuestionDetailActivity;
import com.open.face2facestudent.factory.bean.QAMessage;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(QAMessagePresenter.class)
public class QAMessageActivity extends BaseActivity<QAMessagePresenter> {

    RecyclerView rv_group;
    MyQAAdapter adapter;
    /**
     * This one list is shared by the adapter, the load-more container and the click handler, so it
     * must not be swapped for a new list object.
     */
    ArrayList<QAMessage> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_message);
        initView();
        initDate();
    }

    private void initDate() {
        getPresenter().getSpeakList();
    }

    private void initView() {
        initTitle("问答");
        rv_group = (RecyclerView) findViewById(R.id.recyclerView);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new MyQAAdapter(list);
        OpenLoadMoreDefault<QAMessage> loadMoreContainer = new OpenLoadMoreDefault<>(this, list);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // The presenter needs the container before any request, because getSpeakList reads its
        // paging state; that is why onCreate calls initView before initDate.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the shared list directly, so adapter rows and list entries line
                // up one to one.
                QAMessage qaMessage = list.get(position);
                Intent intent = new Intent(QAMessageActivity.this, QuestionDetailActivity.class);
                intent.putExtra("params2", qaMessage.getQaQuestionId());
                intent.putExtra("params3", qaMessage.getActivityId());
                intent.putExtra("intentCourseId", qaMessage.getCourseId());
                // The extras carry the question, activity and course ids and the message's order
                // value.
                intent.putExtra("orderId",qaMessage.getOrderList());
                startActivity(intent);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The container's refresh runs first, so the new request is built from its reset
                // paging state.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });
    }


    public void updateList() {
        // The presenter calls this on success and on failure, so the pull-to-refresh indicator
        // always stops.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }
}
