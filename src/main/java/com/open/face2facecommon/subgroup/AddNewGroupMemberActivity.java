/*
 * Lets the user pick members from a list of ungrouped class members, then either hands them back
 * to the caller or submits them to a group. On creation the intent extras are read and the
 * presenter is asked for the ungrouped list, whose result reaches onSucceed and fills a vertical,
 * searchable list. The list selectMember is shared by two adapters: the check boxes in the
 * vertical list add and remove entries, and the horizontal strip shows them and drops one when
 * tapped. Each change notifies the strip, whose data observer refreshes the confirm label and
 * scroll position. Confirm either returns the selection as JSON or passes a comma-joined id string
 * to the presenter's addUser.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route("addnewgroupmemberactivity")
@RequiresPresenter(AddNewGroupMemberPresenter.class)
public class AddNewGroupMemberActivity extends BaseActivity<AddNewGroupMemberPresenter> implements BaseMethodImp<List<ClazzMemberEntity>> {


    private ClearEditText mEdQuery;
    /**
     * Holds the most recent text typed into the search box, updated on every text change.
     */
    private CharSequence fsearchString;
    private TextViewDrawable mTvCourseName;
    private RecyclerView memberList;
    private TextView mTvRight;
    private RecyclerView mRecyclerView;
    private ImageView mIvBack;
    LinearLayout mNoDataView;
    TextView mEmptyTv;

    RelativeLayout mTopSearch;

    private CommonContactStickyAdapter contactStickyAdapter;
    List<ClazzMemberEntity> mClazzMembers;
    /**
     * Backing list of the horizontal strip adapter, in the order rows were checked; contains and
     * remove match entries by ClazzMemberEntity.equals.
     */
    private ArrayList<ClazzMemberEntity> selectMember = new ArrayList<>();
    OnionRecycleAdapter<ClazzMemberEntity> m0nionRecycleAdapter;

    /**
     * Target group id from extra params2; used only on the addUser path.
     */
    String mGroupId;
    RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Extra params1; when empty, confirm returns the selection to the caller instead of calling
     * the presenter.
     */
    String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData also shows the loading dialog and issues the ungrouped-member request, so
        // the request starts before the layout is inflated.
        getIntentData();
        setContentView(R.layout.add_new_group_member_activity);
        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        mFlag = bundle.getString("params1");
        mGroupId = bundle.getString("params2");
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getUnGroupList();
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mEdQuery = (ClearEditText) findViewById(R.id.ed_query);
        mTvCourseName = (TextViewDrawable) findViewById(R.id.tv_course_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        memberList = (RecyclerView) findViewById(R.id.member_list);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        mTopSearch = (RelativeLayout) findViewById(R.id.top_search);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Kept final because the data observer below captures it to scroll the strip to its newest
        // entry.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(linearLayoutManager);
        mClazzMembers = new ArrayList<>();
        // Each row of the vertical list takes its check state from selectMember on every bind, so
        // a recycled row never keeps the check state of the member it showed before.
        contactStickyAdapter = new CommonContactStickyAdapter<ClazzMemberEntity>(mClazzMembers, R.layout.select_student_group_member_item) {
            @Override
            protected void convert(BaseViewHolder helper, final ClazzMemberEntity item) {
                super.convert(helper, item);
                SimpleDraweeView avatarView = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                TextView actionGroupTv = (TextView) helper.getView(R.id.action_group_tv);
                CheckBox select_box = (CheckBox) helper.getView(R.id.select_box);
                if (selectMember.contains(item)) {
                    select_box.setChecked(true);
                } else {
                    select_box.setChecked(false);
                }
                select_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox has already toggled when onClick runs, so isChecked is the
                        // new state the user chose.
                        boolean isChecked = ((CheckBox) v).isChecked();
                        if (isChecked) {
                            selectMember.add(item);
                        } else {
                            if (selectMember.contains(item)) {
                                selectMember.remove(item);
                            }
                        }
                        // Notifying the strip triggers the observer's onChanged, which rewrites
                        // the confirm label and scrolls to the last chip.
                        m0nionRecycleAdapter.notifyDataSetChanged();
                    }
                });
                helper.getView(R.id.member_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Concatenating with an empty string turns the id into a String for the
                        // route bundle, together with a true flag in params2.
                        String emoid = item.getEmobid() + "";
                        bundle.putString("params1", emoid);
                        bundle.putBoolean("params2", true);
                        Router.build("studentpersonalpageactivity").with(bundle).go(AddNewGroupMemberActivity.this);
                    }
                });
            }
        };
        contactStickyAdapter.setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember clazzMember) {
            }
        });
        contactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List list) {
            }
        });
        // Gives the adapter the still-empty list and the no-data view; setViewData repeats this
        // call with the fetched members.
        contactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);
        mRecyclerView.setAdapter(contactStickyAdapter);
        mRecyclerView.addItemDecoration(new com.renlarel.common.view.recyclerview.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        m0nionRecycleAdapter = new OnionRecycleAdapter<ClazzMemberEntity>(R.layout.membermanagment_item, selectMember) {
            @Override
            protected void convert(BaseViewHolder helper, ClazzMemberEntity item) {
                super.convert(helper, item);
                SimpleDraweeView memberIcon = (SimpleDraweeView) helper.getView(R.id.member_icon);
                // Concatenation passes a String even when the avatar value is null; a null becomes
                // the text "null".
                memberIcon.setImageURI(item.getMiniAvatar() + "");
                TextView member_name = (TextView) helper.getView(R.id.member_name);
                member_name.setText(item.getName());

            }
        };
        memberList.setAdapter(m0nionRecycleAdapter);
        m0nionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes selectMember directly because it is this adapter's data.
                // Notifying the sticky adapter too lets the matching row rebind and clear its
                // check box.
                selectMember.remove(position);
                contactStickyAdapter.notifyDataSetChanged();
                m0nionRecycleAdapter.notifyDataSetChanged();
            }
        });
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Keeps the newest chip in view; with nothing selected the position passed is -1.
                // The label reads 确定 for zero members and 确定(3) for three.
                linearLayoutManager.scrollToPositionWithOffset(selectMember.size() - 1, 0);
                mTvRight.setText("确定" + (selectMember.size() == 0 ? "" : "(" + selectMember.size() + ")"));
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
            }
        };
        // Registered here and removed in onDestroy, so the observer never outlives the activity.
        m0nionRecycleAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m0nionRecycleAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void setViewData(List<ClazzMemberEntity> clazzMembers) {
        // An empty result hides the search bar and course name and shows the no-data view with a
        // "no ungrouped members" message.
        if (EmptyUtil.isEmpty(clazzMembers)) {
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("没有未分组成员");
            mTopSearch.setVisibility(View.GONE);
            mTvCourseName.setVisibility(View.GONE);
        } else {
            mTopSearch.setVisibility(View.VISIBLE);
            mTvCourseName.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            // The no-match message is set in advance, so if the no-data view shows again while
            // searching it reads as a search result rather than an empty class.
            mEmptyTv.setText("没有这个联系人哦");
            contactStickyAdapter.setNewData(clazzMembers);
            contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
        }
    }

    @Override
    public void addEvent() {
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fsearchString = s;
                // Each keystroke refilters the vertical list by the full current text;
                // selectMember is untouched, so hidden rows stay selected.
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int size = selectMember.size();
                if (size == 0) {
                    ToastUtils.showShort("请选择学员");
                } else {
                    // With no flag, the selection is serialized with Gson and returned under
                    // params1 with result code 100, and the activity closes.
                    if (TextUtils.isEmpty(mFlag)) {
                        Intent intent = new Intent();
                        Gson gson = new Gson();
                        String jsonstring = gson.toJson(selectMember);
                        intent.putExtra("params1", jsonstring);
                        setResult(100, intent);
                        finish();
                    } else {
                        // Joins the identification values in selection order with commas: for 11,
                        // 12 and 13 the string is "11,12,13"; only the last value gets no trailing
                        // comma.
                        StringBuilder ids = new StringBuilder();
                        for (int i = 0; i < size; i++) {
                            long identification = selectMember.get(i).getIdentification();
                            if (i == size - 1) {
                                ids.append(identification + "");
                            } else {
                                ids.append(identification + ",");
                            }
                        }
                        // Passes the group id, id string, member count and the selected list
                        // itself to the presenter.
                        getPresenter().addUser(mGroupId, ids.toString(), size, selectMember);

                    }


                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSucceed(List<ClazzMemberEntity> data) {
        // Presenter results go straight to setViewData, which chooses between the empty and filled
        // states.
        setViewData(data);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }
}
