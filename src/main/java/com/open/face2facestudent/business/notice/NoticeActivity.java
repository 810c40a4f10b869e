/*
 * Shows the notice list with paging and pull-to-refresh, marks a notice read when it is opened,
 * and opens the composer. The adapter and the presenter's loadMoreDefault are both built around
 * the same list. A load-more or refresh asks the presenter for data through getList, and
 * updateList ends the refresh indicator and redraws. Opening an unread notice marks it read
 * locally and on the server before NoticeDetailActivity starts for a result. onActivityResult then
 * decides from the codes whether to reload or only repaint.
 */
package com.open.face2facestudent.business.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(NoticePresenter.class)
public class NoticeActivity extends BaseActivity<NoticePresenter> {

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.notice_recyclerview)
    RecyclerView mRecyclerView;
    private final String TAG = getClass().getSimpleName();

    List<NoticeBean> list = new ArrayList<>();
    private OnionRecycleAdapter<NoticeBean> mAdapter;
    /**
     * Request code for the detail screen. RESULT_CODE is what NoticeDetailActivity sets when it
     * closes, and onActivityResult matches both values.
     */
    public static int REQUEST_CODE = 100;
    public static int RESULT_CODE =  110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("通知公告");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows title, date and content. Only isRead exactly 1 counts as read; any other
        // value is drawn in the unread colour.
        mAdapter = new OnionRecycleAdapter<NoticeBean>(R.layout.notice_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeBean item) {
                super.convert(helper, item);
                TextView title = helper.getView(R.id.notice_title_tv);
                TextView date = helper.getView(R.id.notice_date_tv);
                TextView content = helper.getView(R.id.notice_content_tv);
                NoticeBean bean = item;
                if (bean.getIsRead() == 1) {//已读的，灰色
                    title.setTextColor(mContext.getResources().getColor(R.color.text_9));
                } else {//未读的，黑色
                    title.setTextColor(mContext.getResources().getColor(R.color.text_3));
                }
                title.setText(bean.getTitle());
                date.setText(bean.getCreateDate());
                content.setText(bean.getContent());
            }

        };
        // Must be assigned before setLoadMoreContainer and before any getList call, because the
        // load-more handler, the refresh callback and the adapter all reach it through this field.
        // It is given the same list object the adapter was built with.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, list);

        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList();
            }

        });

        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.setCallBack(new Action2<BaseViewHolder, NoticeBean>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, NoticeBean itemModelEntity) {

            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NoticeBean item = mAdapter.getData().get(position);
                int isRead = item.getIsRead();
                // Only unread items (0) are flipped and reported. The local flip lets the row turn
                // grey when the detail screen returns RESULT_CODE and notifyDataSetChanged runs,
                // with no reload.
                if (isRead == 0) {
                    item.setIsRead(1);
                    //更改状态
                    getPresenter().saveNoticeRead(item.getIdentification(),1);
                }
                Intent noticeDeatail = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // Appending "" turns the id into a String, which matters because
                // NoticeDetailActivity reads "params1" with getStringExtra. A non-string extra
                // would read back as null there, and the detail screen would close at once.
                noticeDeatail.putExtra("params1", item.getIdentification() + "");
                startActivityForResult(noticeDeatail, REQUEST_CODE);
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                //刷新
                getPresenter().loadMoreDefault.refresh();
                // updateList runs right after the request is issued, so the refresh indicator ends
                // without waiting for the response.
                getPresenter().getList();
                updateList();
            }
        });
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();
    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void createNotice() {
        Intent intent = new Intent(this, SendNoticeActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is checked before the request code, so any screen that returns it, including
        // SendNoticeActivity started with code 0, resets loadMoreDefault and reloads.
        if(resultCode==RESULT_OK){//右上角发布公告
            //重新加载列表
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getList();
        }else if(requestCode==REQUEST_CODE&&resultCode==RESULT_CODE){
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
