/*
 * Lists class members in a vertical RecyclerView with sticky section headers, using a member list
 * passed in the intent or, if there is none, members of the current clazzId read from the local
 * database. The adapter is built empty in initView and refilled by setViewData on every onResume,
 * which also replaces the sticky decoration. Tapping a row passes that row's getEmoid value to
 * SelectStudentUtil.toPPActivity.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseActivity {

    @BindView(R.id.allmember_list)
    RecyclerView allmemberList;

    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;
    private AllMemberAdapter mContactStickyAdapter;
    private List<UserBean> mUserBeanList;
    private StickyDecoration currentDecoration = null;
    private List<MemberManagmentBean> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_member_list);
        // Binding must come before initView, which configures allmemberList.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the list reloads every time the screen comes back to the
        // foreground.
        setViewData();
    }

    private void getIntentData() {
        // Unchecked cast; a missing extra leaves this null, which makes setViewData fall back to
        // the database.
        mUserBeanList = (List<UserBean>) getIntent().getSerializableExtra("userBeanList");
    }



    private void initView() {
        initTitle("全部成员");
        // The adapter starts on the empty mList; setViewData later replaces its data through
        // setNewData.
        mContactStickyAdapter = new AllMemberAdapter(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allmemberList.setLayoutManager(linearLayoutManager);
        mContactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectStudentUtil.getInstance().toPPActivity(mContext, mContactStickyAdapter.getEmoid(position), true);

            }
        });
        allmemberList.setAdapter(mContactStickyAdapter);
    }


    private void setViewData() {
        // Decoration type 0 goes with the intent's UserBean list and type 1 with database members;
        // the list that is not used is passed as null.
        if (mUserBeanList != null && !mUserBeanList.isEmpty()) {
            // 设置固定头条目
            initStickyDecoration(0, mUserBeanList, null);
            mContactStickyAdapter.setNewData(mUserBeanList);
        } else {
            // 查询本地成员数据
            List<ClazzMember> allMembers = DBManager.selectClazzMember(TApplication.getInstance().clazzId);
            // With no members at all, the empty-state view is shown and the list hidden, and no
            // decoration is added.
            if (allMembers == null || allMembers.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                allmemberList.setVisibility(View.GONE);
                return;
            }
            // 设置固定头条目
            initStickyDecoration(1, null, allMembers);
            mContactStickyAdapter.setNewData(allMembers);

        }
    }

    /**
     * 添加 头部 条目修饰符
     */
    private void initStickyDecoration(int type, List<UserBean> userBeanList, List<ClazzMember> clazzMembers) {
        // The old decoration is removed first so repeated resumes do not stack header decorations.
        if (currentDecoration != null) {
            allmemberList.removeItemDecoration(currentDecoration);
        }
        currentDecoration = IdentityUtils.getStickyDecoration(this, type, userBeanList, clazzMembers);
        allmemberList.addItemDecoration(currentDecoration);
    }


}
