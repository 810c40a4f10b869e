/*
 * Shows the current user's integral entries in a paginated RecyclerView with pull-to-refresh.
 * onCreate binds the views, builds the adapter over mList, then sets up load-more and
 * pull-to-refresh and fires the first request with a loading dialog. The presenter shares the
 * load-more container and hands results back through loadIntegralSucess, which switches between
 * the list and the no-data view. The toggle button closes the screen.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralDetailBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(IntegralPresenter.class)
public class IntegralDetailActivity extends BaseActivity<IntegralPresenter> {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rl_integrals)
    RecyclerView rlIntegrals;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;
    OnionRecycleAdapter onionRecycleAdapter;
    private List<IntegralDetailBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        // Must follow setContentView so the bound ids are found in the inflated layout; the toggle
        // click is wired here as well.
        ButterKnife.bind(this);
        tvTitle.setText("积分明细");
        // initList has to run before initPtrFrameLayout, which attaches the load-more container to
        // onionRecycleAdapter.
        initList();
        initPtrFrameLayout();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlIntegrals.setLayoutManager(linearLayoutManager); //设置布局管理器
        // A fixed size lets RecyclerView skip re-measuring itself when items change.
        rlIntegrals.setHasFixedSize(true);
        rlIntegrals.setItemAnimator(new DefaultItemAnimator());
        rlIntegrals.addItemDecoration(new RecyclerViewDecoration());

        onionRecycleAdapter = new OnionRecycleAdapter<IntegralDetailBean>(R.layout.item_integraldetail_list, mList) {
            @Override
            protected void convert(BaseViewHolder holder, IntegralDetailBean item) {
                super.convert(holder, item);
                // Example: type MANUAL_TASK with reason R shows a fixed prefix, a dash and R; any
                // other type, including null, shows R alone.
                if ("MANUAL_TASK".equals(item.getType())) {
                    holder.setText(R.id.tv_name, "手动加分-" + item.getReason());
                } else {
                    holder.setText(R.id.tv_name, item.getReason());
                }
                holder.setText(R.id.tv_time, item.getCreateDate());
                String integrals = IntegralFormatUtils.getIntegral(item.getIntegral());
                // The amount is formatted by IntegralFormatUtils and is always shown with a
                // leading plus sign.
                holder.setText(R.id.tv_cheat, "+ " + integrals);
            }
        };
        rlIntegrals.setAdapter(onionRecycleAdapter);
    }

    private void initPtrFrameLayout() {
        //        无限加载样式
        OpenLoadMoreDefault<IntegralDetailBean> loadMoreContainer = new OpenLoadMoreDefault<>(this, mList);
        // Load-more and refresh both request by the application's userId converted to text; the
        // container shares mList with the adapter and is stored on the presenter.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
            }
        });
        getPresenter().loadMoreDefault = loadMoreContainer;
        onionRecycleAdapter.setLoadMoreContainer(loadMoreContainer);

        //下拉刷新
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Refreshes the shared container and re-requests, then immediately ends the
                // refresh indicator and redraws through updateList.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
                updateList();
            }
        });
        // Only the first load shows the network loading dialog before its request.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getDetailsByUserId(TApplication.getInstance().userId + "");
    }

    public void updateList() {
        // Ends the pull-to-refresh indicator and redraws every row from the adapter's data.
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.notifyDataSetChanged();
    }
    public void loadIntegralSucess(List<IntegralDetailBean> integralDetailBeanList) {
        // For a null or empty result, the no-data view is shown and the adapter's data is cleared.
        if (EmptyUtil.isEmpty(integralDetailBeanList)) {
            no_data_view.setVisibility(View.VISIBLE);
            onionRecycleAdapter.setNewData(new ArrayList<IntegralDetailBean>());
        } else {
            no_data_view.setVisibility(View.GONE);
            onionRecycleAdapter.setNewData(integralDetailBeanList);
        }
    }
    /**
     * 返回
     */
    @OnClick(R.id.toggle_iv)
    public void onViewClicked() {
        finish();
    }
}
