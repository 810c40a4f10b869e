/*
 * Shows a feed of class posts in a vertical RecyclerView backed by one list that the adapter and
 * the load-more container share, with the presenter filling that list and calling back through
 * updateList or onNewCount. Data is requested on start, on scrolling to the end, on
 * pull-to-refresh and after a post is created. Pull-to-refresh and creation first ask for the
 * new-post count when the list already has rows. Tapping a row opens its detail screen and
 * remembers the row, so the post returned in the result replaces it in place, while the toolbar
 * menu opens the create screen.
 */
package com.open.face2facestudent.business.group;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(ActivitySpeakListPresenter.class)
public class SpeakListActivity extends BaseActivity<ActivitySpeakListPresenter> {
    RecyclerView rv_group;
    SpeakListAdapter adapter;
    String title;
    /**
     * The same instance is handed to the adapter and to the load-more container, so whatever lands
     * in it is what the RecyclerView draws after notifyDataSetChanged.
     */
    ArrayList<BroadSpeak> list = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell a returning create screen (3) from a
     * returning detail screen (4).
     */
    final int CREATE_SPEAK = 3;
    final int SPEAK_DETAIL = 4;
    PopupWindow popupwindow;
    TextView tv_newCount;
    TextView toolbar_title;
    /**
     * Post whose detail screen was opened last; onActivityResult looks it up with indexOf to find
     * the row to replace.
     */
    BroadSpeak currentSpeak = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaklist);
        initTitle("同学圈");
        initView();
        // initView must run first, because it creates the adapter and assigns the presenter's
        // loadMoreDefault before the first load is requested.
        initDate();
    }

    private void initDate() {
        getPresenter().getSpeakList();//获取同学圈数据
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The anonymous subclass uses the adapter's onConvert hook, which runs after the base
        // bindings, to attach a like handler to each row's like button, passing the post and the
        // button view to the presenter.
        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(BaseViewHolder helper, BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 条目点赞
                        getPresenter().viewLike(broadSpeak, (TextView) v);
                    }
                });
            }
        };
        adapter.isNeedShowCrowdName = false;
        // Built over the same list as the adapter; the presenter keeps this container in
        // loadMoreDefault, and reaching the end asks the presenter for the next batch.
        OpenLoadMoreDefault<BroadSpeak> loadMoreContainer = new OpenLoadMoreDefault<>(this, list);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        // Menu item clicks go through the toolbar listener defined below rather than
        // onOptionsItemSelected.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(SpeakListActivity.this, SpeakDetailActivity.class);
                // The post is kept in currentSpeak so the result can be matched back to its row,
                // and it is also passed as the detail screen's params1 extra.
                currentSpeak = list.get(position);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);//进入详情
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The new-post count is requested only when rows are already shown; after that the
                // load-more container is refreshed if one is set, and the list is reloaded.
                if (!list.isEmpty()) {
                    getPresenter().getNewSpeakCount();
                }
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getSpeakList();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_speaklist, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * The clicked item is not inspected, so every item in menu_speaklist opens the create screen;
     * the long params1 extra this activity received is forwarded, with 1 used when it is absent.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(SpeakListActivity.this, GroupSpeakActivity.class);
            intent.putExtra("params1", getIntent().getLongExtra("params1", 1));
            startActivityForResult(intent, CREATE_SPEAK);//进入创建
            TongjiUtil.tongJiOnEvent(SpeakListActivity.this, "id_post", "circle");
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create (RESULT_OK) triggers the reload; the pull-to-refresh animation
        // is also started and the list scrolls back to the first row.
        if (requestCode == CREATE_SPEAK && resultCode == Activity.RESULT_OK) { //发送同学圈回调,若不为空先拉取最新同学圈数量
            if (!list.isEmpty()) {
                getPresenter().getNewSpeakCount();
            }
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
            mPtrFrame.autoRefresh();
            rv_group.smoothScrollToPosition(0);
        } else if (requestCode == SPEAK_DETAIL && currentSpeak != null && data != null) {
            BroadSpeak newSpeak = (BroadSpeak) data.getSerializableExtra("params1");
            if (newSpeak != null) {
                // indexOf matches through equals, and if the post is no longer listed the result
                // is dropped. Example: a post at index 2 of 5 rows is removed and the returned one
                // is inserted at 2, so the row keeps its place and the size stays 5.
                int index = list.indexOf(currentSpeak);
                if (index == -1) return;
                list.remove(index);
                list.add(index, newSpeak);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void initmPopupWindowView() {
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        tv_newCount = new TextView(this);
        // The popup wraps a single full-width TextView in the main color with 10 px vertical
        // padding; the last PopupWindow argument makes it focusable.
        tv_newCount.setPadding(0, 10, 0, 10);
        tv_newCount.setGravity(Gravity.CENTER);
        tv_newCount.setBackgroundColor(getResources().getColor(R.color.main_color));
        tv_newCount.setTextColor(Color.WHITE);
        popupwindow = new PopupWindow(tv_newCount, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
    }

    public void updateList() {
        // Ends the pull-to-refresh indicator and redraws all rows from the shared list.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    public void onNewCount(int count) {
        // The popup is built on first use and reused afterwards. Example: a count of 3 puts 3 into
        // the message, which is shown below the toolbar title and dismissed by the Handler 1000 ms
        // later.
        if (popupwindow == null) {
            initmPopupWindowView();
        }
        tv_newCount.setText("刷新了" + count + "条新贴");
        popupwindow.showAsDropDown(toolbar_title);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupwindow.dismiss();
            }
        }, 1000);
    }
}
