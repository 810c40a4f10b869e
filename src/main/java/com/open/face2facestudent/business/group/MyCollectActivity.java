/*
 * Shows the user's collected posts as a paged vertical list built on one ArrayList, which the
 * adapter, the load-more container and, through loadMoreDefault, the presenter all use. onCreate
 * sets the layout and title, wires the views, then starts the first request. The first load,
 * load-more and pull-to-refresh all call MyCollectPresenter.getSpeakList, and the presenter
 * reports back through updateList. Tapping a row opens SpeakDetailActivity for a result, and
 * onActivityResult puts the returned post back into the same slot.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 我的收藏
 */
@RequiresPresenter(MyCollectPresenter.class)
public class MyCollectActivity extends BaseActivity<MyCollectPresenter> {
    RecyclerView rv_group;
    SpeakListAdapter adapter;
    /**
     * The adapter and the load-more container both receive this instance, and it is never
     * reassigned here, so they keep working on the same data.
     */
    ArrayList<BroadSpeak> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypraise);
        initTitle("我的收藏");
        initView();
        initView();
        initDate();
    }


    private void initDate() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    /**
     * Stays null until a row is tapped; onActivityResult ignores results while it is null.
     */
    BroadSpeak currentSpeak = null;
    /**
     * Request code shared by startActivityForResult and the check in onActivityResult.
     */
    final int SPEAK_DETAIL = 4;//详情
    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each row's imgSupport view sends that row's post and the tapped view, cast to TextView,
        // to the presenter's viewLike.
        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().viewLike(broadSpeak,(TextView) v);
                    }
                });
            }
        };
        OpenLoadMoreDefault<BroadSpeak> loadMoreContainer = new OpenLoadMoreDefault(this, list);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });

        // Assigned before initDate runs, so the presenter already holds the container when the
        // first request starts.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyCollectActivity.this, SpeakDetailActivity.class);
                currentSpeak = list.get(position);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent,SPEAK_DETAIL);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // refresh() on the container runs before the new request is made.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result is for SPEAK_DETAIL, a row was opened and the detail screen
        // returned data; the post comes back under the same params1 key used to send it.
        if(requestCode == SPEAK_DETAIL && currentSpeak != null && data != null){
            BroadSpeak tempBroadSpeak = ( BroadSpeak)data.getSerializableExtra("params1");
            if(tempBroadSpeak != null){
                // indexOf matches by equals; the returned copy replaces the opened post at the
                // same position, e.g. a post at index 3 is removed and its copy inserted at index
                // 3, so row order is kept.
                int index = list.indexOf(currentSpeak);
                list.remove(index);
                list.add(index,tempBroadSpeak);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by MyCollectPresenter after a list response: ends the pull-to-refresh animation and
     * redraws the rows from the shared list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }
}
