/*
 * Lists comment or like notifications with paging and pull-to-refresh, choosing the mode from the
 * boolean "intentboolean" extra that MessageActivity sends. Before any data loads, the flag is
 * copied to ReplyListPresenter and to MyReplyAdapter, and it also selects the title. The shared
 * list, load-more container and refresh flow work as in QAMessageActivity: the presenter fills the
 * list, then calls updateList. A tap opens the topic detail screen, or Reply2Activity when the
 * notification carries a parent comment id.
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
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.group.Reply2Activity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.factory.bean.group.Reply;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(ReplyListPresenter.class)
public class ReplyListActivity extends BaseActivity<ReplyListPresenter> {

    RecyclerView rv_group;
    MyReplyAdapter adapter;
    boolean isPrase = false;
    ArrayList<Reply> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replylist);
        // Defaults to false, so opening the screen without the extra shows comments.
        isPrase = getIntent().getBooleanExtra("intentboolean", false);
        // The presenter gets the flag before initDate starts the first request.
        getPresenter().isParise = isPrase;
        initView();
        initDate();
    }

    private void initDate() {
        // Only the first load shows the loading view here; load-more and pull-to-refresh call
        // getSpeakList directly.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.recyclerView);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new MyReplyAdapter(list);
        // This single assignment both sets the adapter's mode and supplies the value tested to
        // pick the title.
        if ((adapter.isPraise = isPrase)) {
            initTitle("赞");
        } else {
            initTitle("评论");
        }

        OpenLoadMoreDefault<Reply> loadMoreContainer = new OpenLoadMoreDefault<>(this, list);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // The presenter needs this container before any getSpeakList call, so initView runs before
        // initDate.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Reply reply = list.get(position);
                Intent intent;
                // With no parent comment id, SpeakDetailActivity opens for the topic; otherwise
                // Reply2Activity opens with the topic and the parent comment id.
                if(reply.getFromCommentParentCommentId()==null){
                    intent = new Intent(ReplyListActivity.this, SpeakDetailActivity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    // In like mode the fixed value -1 is sent as orderId instead of the
                    // notification's own order value.
                    intent.putExtra("orderId",isPrase?-1L:reply.getOrderList());
                }else{
                    intent = new Intent(ReplyListActivity.this, Reply2Activity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    intent.putExtra("params3",reply.getFromCommentParentCommentId());
                    intent.putExtra("orderId",reply.getOrderList());

                }
                startActivity(intent);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The container is refreshed first, so the request is built from its reset paging
                // state.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });
    }


    public void updateList() {
        // Stops the pull-to-refresh indicator and redraws every row from the shared list.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }
}
