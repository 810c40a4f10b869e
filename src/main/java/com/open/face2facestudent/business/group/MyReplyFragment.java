/*
 * Shows the user's replies in a paged vertical list. onActivityCreated wires the RecyclerView,
 * adapter, load-more container and pull-to-refresh, then requests the first page. Every request
 * path goes to MyReplyPresenter.getSpeakList, and results come back through updateList. The
 * adapter and the load-more container share one ArrayList, and the presenter reaches the container
 * through its loadMoreDefault field. Tapping a reply opens either the post detail or the
 * second-level reply screen, chosen by whether the reply has a parent comment.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.message.MyReplyAdapter;
import com.open.face2facestudent.factory.bean.group.Reply;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 我的回复
 */
@RequiresPresenter(MyReplyPresenter.class)
public class MyReplyFragment extends BaseFragment<MyReplyPresenter> {
    RecyclerView rv_group;
    MyReplyAdapter adapter;
    /**
     * Handed to both the adapter and the load-more container; never reassigned here.
     */
    ArrayList<Reply> list = new ArrayList<>();


    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_myspeaklist;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated because initView calls getView(), which returns null until the
        // fragment's view has been created.
        initView();
        initDate();
    }


    private void initDate() {
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getSpeakList();
    }


    private void initView() {
        rv_group = (RecyclerView) getView().findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new MyReplyAdapter(list);

        OpenLoadMoreDefault<Reply> loadMoreContainer = new OpenLoadMoreDefault(getActivity(), list);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });

        // Must be set before initDate, because MyReplyPresenter.getSpeakList reads this
        // container's pagerAble to build the first request.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Reply reply = list.get(position);
                Intent intent = null;
                // A null parent comment id marks a first-level reply, which opens
                // SpeakDetailActivity. Any other reply opens Reply2Activity and also passes the
                // parent id as params3. Both paths send the topic id as params2 and the order list
                // as orderId.
                if (reply.getFromCommentParentCommentId() == null) {//点击的是一级回复
                    intent = new Intent(getActivity(), SpeakDetailActivity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    intent.putExtra("orderId", reply.getOrderList());
                } else {//点击的是二级回复
                    intent = new Intent(getActivity(), Reply2Activity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    intent.putExtra("params3", reply.getFromCommentParentCommentId());
                    intent.putExtra("orderId", reply.getOrderList());
                }
                // Started without a result request, so the list is not updated when the opened
                // screen closes.
                startActivity(intent);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });
    }


    /**
     * Called from MyReplyPresenter's success callback after the container has taken the new
     * content, so the redraw reflects the shared list's new contents.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }
}
