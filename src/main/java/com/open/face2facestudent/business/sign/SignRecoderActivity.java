/*
 * Shows a paged list of sign-in records. initView wraps the shared list in a load-more container,
 * hands that container to the presenter, and wires both load-more and pull-to-refresh to the
 * presenter's getList. The adapter renders each record's status and tags from the same list. When
 * a page arrives, the presenter calls updateList to end the refresh and redraw.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.sign.SignTagBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.sign.SignRecordBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**签到记录列表
 */
@RequiresPresenter(SignRecordPresenter.class)
public class SignRecoderActivity extends BaseActivity<SignRecordPresenter> {

    RecyclerView recyclerView;
    OnionRecycleAdapter<SignRecordBean> adapter;
    /**
     * The single backing list: the load-more container fills it on the presenter's behalf, and the
     * adapter reads from it.
     */
    ArrayList<SignRecordBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_recoder);
        initTitle("签到记录");
        initView();
    }

    private void initView() {
        OpenLoadMoreDefault<SignRecordBean> loadMoreContainer = new OpenLoadMoreDefault<>(this, list);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList();
            }
        });
        // This must be assigned before any getList call, because getList dereferences
        // loadMoreDefault; the first request at the end of initView runs after it.
        getPresenter().loadMoreDefault = loadMoreContainer;

        LoadMoreDefaultFooterRecyclerView footerRecyclerView = (LoadMoreDefaultFooterRecyclerView) loadMoreContainer.getFooterView();
        footerRecyclerView.setEmptyMessage("当前没有正在开始的签到哦!");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The container is refreshed before the presenter rebuilds its request from the
                // container's pagerAble parameters.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList();
            }
        });

        adapter = new OnionRecycleAdapter<SignRecordBean>(R.layout.item_signletter, list) {
            @Override
            protected void convert(BaseViewHolder helper, SignRecordBean item) {
                helper.setText(R.id.tv_date, item.getSignDate());
                // "waiting" maps to not started (grey) and "undo" maps to not signed (orange). Any
                // other status, including null, is shown as signed (blue) with the user's sign
                // time.
                if ("waiting".equals(item.getSignStatus())) {
                    helper.setText(R.id.tv_type, "未开始");
                    helper.setText(R.id.tv_time, "本次签到还未开始哦！");
                    ((TextView) helper.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.text_9));
                    helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_gray_storke);
                } else if ("undo".equals(item.getSignStatus())) {
                    helper.setText(R.id.tv_type, "未签到");
                    helper.setText(R.id.tv_time, "您还没有签到哦！");
                    ((TextView) helper.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                    helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_orange_storke);
                } else {
                    helper.setText(R.id.tv_type, "已签到");
                    helper.setText(R.id.tv_time, "签到时间:" + item.getUserSignTime());
                    ((TextView) helper.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.txt_blue));
                    helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_blue_storke);
                }

                // Known tags are appended in list order; for example, comeLate then leaveEarly
                // gives "(迟到)(早退)". Unknown tags add nothing.
                List<SignTagBean> signTagBeanList = item.getUserSignTagList();
                TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
                if (signTagBeanList != null && !signTagBeanList.isEmpty()) {
                    String tagStr = "";
                    for (SignTagBean tagBean : signTagBeanList) {
                        if ("comeLate".equals(tagBean.getSignTag())) {
                            tagStr += "(迟到)";
                        } else if ("leaveEarly".equals(tagBean.getSignTag())) {
                            tagStr += "(早退)";
                        } else if ("absence".equals(tagBean.getSignTag())) {
                            tagStr += "(已请假)";
                        }
                    }
                    tvStatus.setText(tagStr);
                } else {
                    // Cleared explicitly because item views are recycled and would otherwise keep
                    // an earlier row's tags.
                    tvStatus.setText("");
                }
            }
        };

        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        // A loading dialog is shown before the first page request is sent.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList();
    }

    /**
     * Called by the presenter's success callback after the container has loaded the new items into
     * the list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

}
