/*
 * Shows the list of homework waiting to be graded. onCreate inflates the layout, binds the views,
 * builds the list with an empty adapter and then asks the presenter for the first load. The
 * presenter answers through showList, which replaces the adapter's rows. It also calls updataList,
 * which closes the pull-down header after success or failure.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.HomeDividerItemDecoration;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.UnapproveWorkAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.work.UnapproveBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 待批作业列表Activity
 */
@RequiresPresenter(value = UnapproveWorkPresenter.class)
public class UnapproveWorkActivity extends BaseActivity<UnapproveWorkPresenter> {
    /**
     * Pending-homework list screen. The list is the server's, loaded again on pull-to-refresh.
     */
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.unapprove_work_recyclerview)
    RecyclerView mRecyclerView;
    private UnapproveWorkAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.activity_unapprove_work);
        // Binding must come before initView, which dereferences the bound views right away.
        ButterKnife.bind(this);
        initView();
        // The adapter is already attached at this point, so a result that arrives through showList
        // always has a place to go.
        getPresenter().getList();
    }
    
    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("待批作业");
        mRecyclerView.addItemDecoration(new HomeDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list; rows appear only once showList supplies data.
        mAdapter = new UnapproveWorkAdapter(R.layout.unapprove_work_item, new ArrayList<BroadSpeak>());
        // No load-more container is given, so a pull-down refresh is the only way this screen
        // reloads.
        mAdapter.setLoadMoreContainer(null);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // The pull-down callback reissues the same presenter request, and both the presenter's
        // success and error paths call updataList to stop the header.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getList();
            }
        });
    }
    
    @OnClick(R.id.toggle_iv)
    public void doBack() {
        this.finish();
    }
    
    private List<BroadSpeak> getList() {
        List<BroadSpeak> list = new ArrayList<>();
        List<ImageInfo> attachPic;
        
        for (int i = 0; i < 3; i++) {
            BroadSpeak b = new BroadSpeak();
            attachPic = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                ImageInfo img = new ImageInfo();
                img.setUrl("http://www.pp3.cn/uploads/allimg/111124/155ASV8-8.jpg");
                img.setTransUrl("http://www.pp3.cn/uploads/allimg/111124/155ASV8-8.jpg");
                attachPic.add(img);
            }
            b.setPictures(attachPic);
            list.add(b);
        }
        return list;
        
    }
    
    public void showList(List<UnapproveBean> list) {
        // setNewData replaces the rows rather than appending, so after each load the screen holds
        // only the latest response.
        mAdapter.setNewData(new ArrayList<BroadSpeak>(list));
    }
    
    public void updataList() {
        // The presenter calls this after both success and error, so the refresh header does not
        // stay open when a request fails.
        mPtrFrame.refreshComplete();
    }
}
