/*
 * Shows one group's name, leader, slogan, member count and logo, and routes taps to edit screens,
 * group chat, the member list or dissolving the group. The data arrives by intent either as a
 * serialized GroupItemBean or only as an id that the presenter fetches. setGroup derives the
 * leader and the member count, then initGroupView fills the views and registers listeners. Which
 * rows are editable depends on whether role equals "STUDENT" and whether the current user leads
 * the group. Every child screen that returns data triggers a reload of the group by mGroupId.
 */
package com.open.face2facecommon.subgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;

import java.util.List;

@RequiresPresenter(GroupDetailPresenter.class)
@Route(value = {"groupdetailactivity"})
public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements BaseMethodImp, View.OnClickListener {

    // These are request codes for the child screens. onActivityResult does not tell them apart and
    // reloads for any of them.
    private final static int GROUP_NAME = 100;
    private final static int GROUP_SLOGAN = 200;
    private final static int GROUP_LOGO = 300;
    private final static int GROUP_LEADER = 400;
    private final static int GROUP_NUMBER = 500;

    private TextView mGroupDetailNameTv;
    private TextView mGroupDetailLeaderTv;
    private TextView mGroupDetailSlogoTv;
    private TextView mGroupDetailAllText;
    private SimpleDraweeView mGroupDetailLogoSdv;
    private TextView mGroupDeleteTv;
    private TextView mGroupaMnagerTv;

    // This is true only when the logged-in user is the student flagged as leader in the last group
    // passed to setGroup.
    private boolean isLeader;

    GroupItemBean mGroupItemBean;
    private String STUDENT = "STUDENT";
    private String leader = "LEADER";
    // This is the caller's role string from "params2". Anything other than STUDENT gets the
    // management controls.
    private String role;
    String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail_activity);
        initView();
        // initView must run first, because getIntentData may call setGroup straight away, and
        // setGroup writes into the views.
        getIntentData();
    }

    @Override
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        mGroupItemBean = (GroupItemBean) bundle.getSerializable("params1");
        role = bundle.getString("params2");
        mGroupId = bundle.getString("params3");

        // Without a bean, a loading view is shown and the group is requested by the "params3" id.
        // With a bean, mGroupId is taken from it so that later reloads use the same id.
        if (mGroupItemBean == null) {
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().getGroup(mGroupId);
        } else{
            mGroupId = mGroupItemBean.groupId;
            setGroup(mGroupItemBean);
        }

            // The class members are requested in both branches.
            getPresenter().getClassMembers();
    }

    private void initGroupView() {
        mGroupDetailNameTv.setText(mGroupItemBean.name);
        // A leader id of 0 shows a placeholder. Any other id is looked up by name in the local
        // database for the current class id.
        mGroupDetailLeaderTv.setText(mGroupItemBean.leader == 0 ? "未指定" : DBManager.selectClazzMember(mGroupItemBean.leader,PreferencesUtils.getInstance().getClazzId()).getName());
        mGroupDetailSlogoTv.setText(TextUtils.isEmpty(mGroupItemBean.slogan) ? "暂无口号" : mGroupItemBean.slogan);
        mGroupDetailAllText.setText(mGroupItemBean.all);
        mGroupDetailLogoSdv.setImageURI("" + mGroupItemBean.miniLogo);
        // Students do not see the dissolve button and get a different label on the member row.
        mGroupDeleteTv.setVisibility(role.equals(STUDENT) ? View.GONE : View.VISIBLE);
        mGroupaMnagerTv.setText(role.equals(STUDENT) ? "成员" : "成员管理");

        addEvent();
    }

    @Override
    public void initView() {
        initTitle("小组详情");
        mGroupDetailLogoSdv = (SimpleDraweeView) findViewById(R.id.group_detail_logo_sdv);
        mGroupDetailNameTv = (TextView) findViewById(R.id.group_detail_name_tv);
        mGroupDetailLeaderTv = (TextView) findViewById(R.id.group_detail_leader_tv);
        mGroupDetailSlogoTv = (TextView) findViewById(R.id.group_detail_slogo_tv);
        mGroupDetailAllText = (TextView) findViewById(R.id.group_detail_all_text);
        mGroupDeleteTv = (TextView) findViewById(R.id.group_delete_tv);
        mGroupaMnagerTv = (TextView) findViewById(R.id.group_manager_tv);
    }

    @Override
    public void setViewData(Object o) {

    }

    @Override
    public void addEvent() {
        findViewById(R.id.group_detail_logo_rl).setOnClickListener(this);
        // Non-students and the group leader may edit the name and slogan. Only non-students may
        // change the leader. The logo, member list, chat and dissolve rows are always clickable,
        // though the dissolve view is hidden for students.
        if (!role.equals(STUDENT) || isLeader) {
            findViewById(R.id.group_detail_slogo_rl).setOnClickListener(this);
            findViewById(R.id.group_detail_name_rl).setOnClickListener(this);
            findViewById(R.id.group_slogan_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.group_name_iv).setVisibility(View.VISIBLE);
        }
        if (!role.equals(STUDENT)) {
            findViewById(R.id.group_leader_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.group_detail_leader_rl).setOnClickListener(this);
        }
        findViewById(R.id.group_detail_all_rl).setOnClickListener(this);
        findViewById(R.id.group_detail_group_rl).setOnClickListener(this);
        mGroupDeleteTv.setOnClickListener(this);
    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_detail_logo_rl) {
            TongjiUtil.tongJiOnEvent(this, "id_group_tag_view");
            Intent intent = new Intent(this, ModifyGroupLogoActivity.class);
            // This tells the logo screen whether to offer the change button, using the same rule
            // as name and slogan editing.
            intent.putExtra("params1", !role.equals(STUDENT) || isLeader);
            intent.putExtra("params2", mGroupItemBean);
            startActivityForResult(intent, GROUP_LOGO);
        } else if (v.getId() == R.id.group_detail_group_rl) {
            TongjiUtil.tongJiOnEvent(this, "id_group_chat_view");
            // Chat is blocked with a toast until the group's isSync equals 1.
            if (mGroupItemBean != null && mGroupItemBean.isSync != 1) {
                ToastUtils.showShort(getApplicationContext(), "创建中，请稍后重试(错误-606)");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 2);
            bundle.putString("userId",mGroupItemBean.imId);
            bundle.putInt("params4",1);
            Router.build("chatactivity").with(bundle).go(this);
        } else if (v.getId() == R.id.group_detail_name_rl) {
            Intent intent = new Intent(this, ModifyUserInfoActivity.class);
            intent.putExtra("params1", "name");
            intent.putExtra("params2", mGroupItemBean);
            startActivityForResult(intent, GROUP_NAME);
        } else if (v.getId() == R.id.group_detail_leader_rl) {
            Intent intent = new Intent(this, UnGroupListActivity.class);
            intent.putExtra("params1", mGroupItemBean);
            // The leader-row launch also passes params4=true, which the member-row launch below
            // leaves out.
            intent.putExtra("params3", !role.equals(STUDENT));
            intent.putExtra("params4", true);
            startActivityForResult(intent, GROUP_LEADER);
        } else if (v.getId() == R.id.group_detail_slogo_rl) {
            Intent intent = new Intent(this, ModifyUserInfoActivity.class);
            intent.putExtra("params1", "slogan");
            intent.putExtra("params2", mGroupItemBean);
            startActivityForResult(intent, GROUP_SLOGAN);
        } else if (v.getId() == R.id.group_detail_all_rl) {
            TongjiUtil.tongJiOnEvent(this, "id_group_member_view");
            Intent intent = new Intent(this, UnGroupListActivity.class);
            intent.putExtra("params1", mGroupItemBean);
            // This boolean reduces to "is a student and not the leader". For example, a student
            // who is not the leader gets true, a student leader gets false, and a non-student gets
            // false.
            intent.putExtra("params2", (role.equals(STUDENT) || isLeader) && !isLeader);
            intent.putExtra("params3", !role.equals(STUDENT));
            startActivityForResult(intent, GROUP_NUMBER);

        } else if (v.getId() == R.id.group_delete_tv) {
            // The presenter is asked to delete the group only after the user confirms in the
            // dialog, and the loading view is shown at that point.
            DialogManager.showNormalDialog(this, "提示", "解散后,所有学员进入未分组且讨论组清空,是否要继续操作?", "确认解散", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogManager.getInstance().showNetLoadingView(GroupDetailActivity.this);
                            getPresenter().deleteGroup(mGroupItemBean.groupId);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent skips the reload, while any non-null intent reloads whatever the
        // request or result code. ModifyGroupLogoActivity always returns an intent on back, so
        // returning from it always reloads.
        if (data == null) {
            return;
        }

        getPresenter().getGroup(mGroupId);
    }

    // A null group is ignored and the current view stays as it is.
    public void setGroup(GroupItemBean groupItem) {
        if (groupItem == null)
            return;

        mGroupItemBean = groupItem;
        List<StudentsBean> students = groupItem.students;
        if (students != null) {
            // The flag is reset before the scan so that a reload after a change of leader clears a
            // stale true. If students is null, isLeader, leader and all all keep their old values.
            isLeader = false;
            for (StudentsBean student : students) {
                // Each flagged student overwrites leader, so the last flagged student wins. For
                // example, students {7, isLeader 0} and {9, isLeader 1} with current user 9 give
                // isLeader true, leader 9 and all "2".
                if (student.isLeader == 1) {
                    isLeader = student.userId == PreferencesUtils.getInstance().getUserId();
                    mGroupItemBean.leader = student.userId;
                }
            }
            mGroupItemBean.all = "" + students.size();
        }
        initGroupView();
    }
}
