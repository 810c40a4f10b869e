/*
 * Shows a list of chat or class members, lets the user narrow it by typing, and returns the tapped
 * member's emobid to the caller. onCreate binds the views and runs initView, which sets up the
 * list and calls initData. initData installs an empty SearchMemberAdapter, fills it through
 * setClazzMemberData, and registers the click and filter callbacks. Typed text goes to the
 * adapter's filter, and each filter result rebuilds the sticky role headers through
 * initStickyDecoration.
 */
package com.open.face2facestudent.business.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.TViewUtil;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.remindingmember.SearchMemberAdapter;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.ease.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SearchMemberActivity extends BaseActivity {
    @BindView(R.id.title_tv) TextView tvTitle;
    @BindView(R.id.toggle_iv) ImageView iv_toggle;
    @BindView(R.id.contact_list) SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.ed_query) ClearEditText ed_query;
    @BindView(R.id.no_data_view) LinearLayout no_data_view;

    private SearchMemberAdapter contactStickyAdapter;
    /**
     * The decoration now attached to the list, kept so the next initStickyDecoration can remove it
     * before adding a new one.
     */
    private StickyDecoration currentDecoration=null;
    /**
     * The full, unfiltered member list given to the adapter as its original data; a new list is
     * assigned on every setClazzMemberData call.
     */
    List<MemberManagmentBean> memeberBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        ButterKnife.bind(this);
        initView();
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void initView() {
        tvTitle.setText("选择提醒的人");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        initData();
        ed_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every text change, including clearing the box, is sent to the adapter's filter.
                contactStickyAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void initData() {
        no_data_view.setVisibility(View.GONE);
        // The adapter starts with an empty list, so the list has an adapter even when
        // setClazzMemberData finds no members.
        contactStickyAdapter = new SearchMemberAdapter(new ArrayList<MemberManagmentBean>());
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);
        setClazzMemberData();
        //item点击事件
        contactStickyAdapter.setItemClick(new Action1<MemberManagmentBean>() {
            @Override
            public void call(MemberManagmentBean memberManagmentBean) {
                // The emobid is turned into a string and returned under the key username with
                // RESULT_OK.
                setResult(Activity.RESULT_OK,new Intent().putExtra("username",memberManagmentBean.getEmobid()+""));
                finish();
            }
        });

        //数据过滤动作
        contactStickyAdapter.setAction(new SearchMemberAdapter.FilterListener() {
            @Override
            public void onFilter(List<? extends MemberManagmentBean> contacts) {
                initStickyDecoration(contacts); //刷新分组标题
            }
        });
    }

    private void setClazzMemberData(){
        // When a ChatActivity instance exists and has a non-empty currentUserList, members come
        // from that chat's user list, sorted by GroupUtils. Otherwise they come from all members
        // of the current clazzId.
        if(ChatActivity.activityInstance != null && ChatActivity.activityInstance.currentUserList != null && !ChatActivity.activityInstance.currentUserList.isEmpty()){
            memeberBeanList = new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getSortUserBeanList(ChatActivity.activityInstance.currentUserList));
            for (int i = 0; i < memeberBeanList.size(); i++) {
                MemberManagmentBean bean = memeberBeanList.get(i);
                // Entries whose identification matches the current user's id from getUserId_2 are
                // taken out, so the user is not offered as a choice.
                if(bean.getIdentification() ==TApplication.getInstance().getUserId_2() ){
                    memeberBeanList.remove(i);
                }
            }
        }else{
            memeberBeanList = new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().clazzId));
            // The current user's own ClazzMember record is looked up by userId and clazzId and
            // removed with remove, which matches entries by equals.
            ClazzMember clazzMember =   DBManager.selectClazzMember(TApplication.getInstance().userId,TApplication.getInstance().clazzId);
            memeberBeanList.remove(clazzMember);
        }

        // Both branches assign a new list, so the choice here rests on emptiness. Members fill the
        // adapter and build headers; an empty list binds an empty view with a message to the list
        // instead.
        if(memeberBeanList!=null&&!memeberBeanList.isEmpty()){
            //设置原始数据
            contactStickyAdapter.setNewData(memeberBeanList);
            contactStickyAdapter.setContactEntityList(memeberBeanList,no_data_view);
            initStickyDecoration(memeberBeanList); //刷新分组标题
        }else {
            TViewUtil.EmptyViewBuilder.getInstance(mContext)
                    .setEmptyText("人员列表为空")
                    .bindView(mSwipeMenuRecyclerView);
        }
    }

    //初始化按身份分组的悬停标题
    private void initStickyDecoration(final List<? extends MemberManagmentBean> list) {
        // Group names are read from the list passed in, not from the adapter, so it must be the
        // list the adapter now shows or headers land on the wrong rows. For position 5 in a list
        // of 3 members, null is returned.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于区分组
                        if (list.size() > position) {
                            return IdentityUtils.getIdType(list.get(position).getRole());
                        }
                        return null;
                    }
                })
                /**
                 * 设置分组栏高度
                 */
                .setGroupHeight(DensityUtil.dip2px(mContext, 40))
                /**
                 * 设置颜色与分割线的高度 px
                 */
                .setDivideColor(mContext.getResources().getColor(R.color.line)).
                setDivideHeight(DensityUtil.dip2px(mContext, 0.7F))
                /**
                 * 设置Group 文字 sizepx 颜色
                 */
                .setGroupTextColor(mContext.getResources().getColor(R.color.text_9)).
                setGroupTextSize(DensityUtil.sp2px(mContext, 15))
                /**
                 * 设置Group 背景
                 */
                .setGroupBackground(mContext.getResources().getColor(R.color.card_bg))
                /**
                 * 设置Group文字边距
                 */
                .setTextSideMargin(DensityUtil.dip2px(mContext, 10))
                /**
                 * 设置对其方式
                 */
                .isAlignLeft(true)
                .build();
        // RecyclerView draws every attached decoration, so without this removal each filter would
        // stack another layer of headers.
        if (null != currentDecoration) {
            mSwipeMenuRecyclerView.removeItemDecoration(currentDecoration);
        }
        mSwipeMenuRecyclerView.addItemDecoration(decoration);
        currentDecoration=decoration;
    }





}
