/*
 * Lets the user choose a target subgroup for a class member and then add, move or remove that
 * member. Extra params1 carries the member value and params2 an optional current group. With no
 * current group, picking a row and confirming calls addUser. With one, that group's row shows a
 * detail marker and ignores clicks, picking another row calls moveUser, and a footer row for
 * ungrouped students calls deletSomeBody. mSelectList keeps one 0/1 flag per row; setViewData
 * rebuilds it, each click clears it and sets one flag, and row binding reads it.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DensityUtils;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonAdapter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.ArrayList;
import java.util.List;

@Route("allsubgrouplistactivity")
@RequiresPresenter(AllSubGroupListPresenter.class)
public class AllSubGroupListActivity extends BaseActivity<AllSubGroupListPresenter> implements BaseMethodImp<List<GroupItemBean>> {


    RecyclerView mRecyclerView;
    LinearLayout noDataView;

    List<GroupItemBean> mList = new ArrayList<>();
    CommonAdapter<GroupItemBean> mAdapter;
    /**
     * Must hold exactly one flag per adapter row, indexed by position, or binding a row fails on
     * get(position).
     */
    ArrayList<Integer> mSelectList = new ArrayList<>();
    String mClazzMember;
    /**
     * The member's present group from params2; null or empty means the member is being added, not
     * moved.
     */
    GroupItemBean mGroupItemBean;
    /**
     * Group the user picked; set by a row click, cleared by a footer click, and read by confirm.
     */
    GroupItemBean mCurrentGroupItem;
    /**
     * True only after the footer row is tapped; a later row click resets it.
     */
    private boolean deleteMember;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.all_sub_group_list_activity);
        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mClazzMember = bundle.getString("params1");
        mGroupItemBean = (GroupItemBean) bundle.getSerializable("params2");
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new com.renlarel.common.view.recyclerview.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CommonAdapter<GroupItemBean>(mList, R.layout.subgroup_action_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, final GroupItemBean item) {

                TextView subgroupItemNameTv = (TextView) helper.getView(R.id.subgroup_item_name_tv);
                subgroupItemNameTv.setText(item.name);
                TextView allNumberTv = (TextView) helper.getView(R.id.all_number_tv);
                allNumberTv.setText(item.students.size() + "人");
                TextView detailTv = (TextView) helper.getView(R.id.detail_tv);
                final TextView select_tv = (TextView) helper.getView(R.id.select_tv);
                // The position is captured at bind time and is what the click handler flags in
                // mSelectList.
                final int position = helper.getPosition();
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on the member's own current group are ignored, so that row can
                        // never become the target.
                        if (EmptyUtil.isEmpty(mGroupItemBean) || !item.groupId.equals(mGroupItemBean.groupId)) {
                            select_tv.setVisibility(View.VISIBLE);
                            mCurrentGroupItem = item;
                            // Clears every flag before setting this row's, so only one row is
                            // ticked after a click.
                            final int size = mSelectList.size();
                            for (int i = 0; i < size; i++) {
                                if (mSelectList.get(i) == 1) {
                                    mSelectList.set(i, 0);
                                }
                            }
                            deleteMember = false;
                            mSelectList.set(position, 1);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Reset first because recycled views may still show the tick from another row.
                select_tv.setVisibility(View.GONE);
                if (EmptyUtil.isEmpty(mGroupItemBean)) {
                    select_tv.setVisibility(mSelectList.get(position) == 1 ? View.VISIBLE : View.GONE);
                    detailTv.setVisibility(View.GONE);
                } else {
                    if (mGroupItemBean.groupId.equals(item.groupId)) {
                        detailTv.setVisibility(View.VISIBLE);
                    } else {
                        detailTv.setVisibility(View.GONE);
                        if (mSelectList.get(position) == 1 && !mGroupItemBean.groupId.equals(item.groupId)) {
                            select_tv.setVisibility(View.VISIBLE);
                            // A ticked regular row hides the footer's tick, so the two choices
                            // never appear together.
                            if (mAdapter.haveFooterView()) {
                                mAdapter.getFooterView().findViewById(R.id.select_tv).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        };

        // The ungrouped footer exists only when a current group was given, since removal needs a
        // group to leave.
        if (!EmptyUtil.isEmpty(mGroupItemBean)) {
            View footView = LayoutInflater.from(this).inflate(R.layout.subgroup_action_list_item_foot_view, null);
            TextView emptyTv = (TextView) footView.findViewById(R.id.subgroup_item_name_tv);
            emptyTv.setText("未分组学员");
            final View select_tv = (View) footView.findViewById(R.id.select_tv);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int size = mSelectList.size();
                    for (int i = 0; i < size; i++) {
                        if (mSelectList.get(i) == 1) {
                            mSelectList.set(i, 0);
                        }
                    }
                    deleteMember = true;
                    // Nulling the picked group sends confirm into the delete branch.
                    mCurrentGroupItem = null;
                    select_tv.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mAdapter.addFootView(footView);
            // Sets the footer to full width and 60dp high.
            footView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 60.0F)));
        }
        mRecyclerView.setAdapter(mAdapter);
        // Clears the stored "grouplist" list before the presenter fetches the groups.
        PreferencesUtils.getInstance().clearList("grouplist");
        getPresenter().getPage();
    }


    @Override
    public void setViewData(List<GroupItemBean> data) {
        // Rebuilds the flags in step with the data. For groups A, B, C with current group B the
        // flags become 0, 1, 0; with no current group every flag is 0.
        mSelectList.clear();
        if (EmptyUtil.isEmpty(data)) {
            noDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            for (GroupItemBean groupItemBean : data) {
                // TextUtils.equals treats two null group ids as equal and does not throw on null.
                if (mGroupItemBean != null && TextUtils.equals(groupItemBean.groupId, mGroupItemBean.groupId)) {
                    mSelectList.add(1);
                } else {
                    mSelectList.add(0);
                }
            }
            mAdapter.setData(data);
        }
    }

    @Override
    public void addEvent() {
        findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked group with no current group calls addUser; picked group with a current
                // group calls moveUser from the current to the picked group. No pick calls delete
                // if the footer was chosen, or shows a prompt to choose a group.
                if (!EmptyUtil.isEmpty(mCurrentGroupItem)) {
                    if (mGroupItemBean == null) {
                        DialogManager.getInstance().showNetLoadingView(AllSubGroupListActivity.this);
                        getPresenter().addUser(mClazzMember, mCurrentGroupItem.groupId);
                    } else {
                        getPresenter().moveUser(mClazzMember, mGroupItemBean.groupId, mCurrentGroupItem.groupId);
                    }
                } else {
                    if (deleteMember) {
                        DialogManager.getInstance().showNetLoadingView(AllSubGroupListActivity.this);
                        // deleteMember becomes true only through the footer, which is added only
                        // when a current group was passed, so mGroupItemBean is set here.
                        getPresenter().deletSomeBody(mClazzMember, mGroupItemBean.groupId);
                    } else {
                        ToastUtils.showShort("请选择转入的组");
                    }
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSucceed(List<GroupItemBean> data) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }
}
