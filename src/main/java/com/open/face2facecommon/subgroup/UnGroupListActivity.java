/*
 * Lists class members for one of two screens, chosen in getIntentData: members not yet in any
 * subgroup, or the members of one subgroup passed in as "params1". The presenter is asked for the
 * data; the result comes back through onSucceed or setGroup and then setViewData, which fills the
 * shared clazzMembers list that the adapter shows and filters. Row buttons open other screens for
 * a result or call the presenter. onActivityResult and the delete and leader callbacks then edit
 * clazzMembers and mCurrentLeader. onBackPressed reports the final count or leader name to the
 * caller.
 */
package com.open.face2facecommon.subgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(UnGroupListPresenter.class)
public class UnGroupListActivity extends BaseActivity<UnGroupListPresenter> implements BaseMethodImp<List<ClazzMemberEntity>> {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screen by
     * these values.
     */
    private static final int GROUP_MOVEUSER = 100;
    private static final int GROUP_ADDUSER = 200;
    private static final int GROUP_DELETEUSER = 300;
    private static final int GROUP_ADDNEW = 400;
    /**
     * Backing list shared with the adapter; setViewData, onActivityResult and deleteSomeBoby all
     * change it in place, and onBackPressed reports its size.
     */
    private List<ClazzMemberEntity> clazzMembers = new ArrayList<>();
    /**
     * Member whose row button was tapped last; onActivityResult and deleteSomeBoby remove this
     * entry from clazzMembers.
     */
    ClazzMemberEntity mCurrentAction;
    private CommonContactStickyAdapter contactStickyAdapter;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private CharSequence fsearchString;
    private ClearEditText mEdQuery;
    LinearLayout mNoDataView;
    private TextView mSubTitleTv;
    TextView mRightTv;
    private RelativeLayout mUnGroupGl;
    TextView mGroupTv;
    boolean mIsStudent;
    private RelativeLayout mTopSearch;
    GroupItemBean mGroupItem;
    boolean mIsManager;
    TextView mEmptyTv;
    boolean mIsSetLeader;
    boolean mIsShowLeader;
    /**
     * Leader name returned to the caller; this placeholder is kept until a leader row is bound or
     * chosen, and comes back when the leader is moved out.
     */
    String mCurrentLeader="未指定";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ungroup_list_activity);
        initView();
        getIntentData();
        addEvent();
    }

    @Override
    public void getIntentData() {
        // A null group here means the ungrouped-members screen; any non-empty value means the
        // single-group screen.
        mGroupItem = (GroupItemBean) getIntent().getSerializableExtra("params1");

        if (EmptyUtil.isEmpty(mGroupItem)) {//未分组
            DialogManager.getInstance().showNetLoadingView(this);
            mTopSearch.setVisibility(View.VISIBLE);
            getPresenter().getUnGroupList();
            mUnGroupGl.setVisibility(View.VISIBLE);
        } else {//小组成员
            // Turns on the group-mode branch in the adapter's convert, with leader badges and
            // move, remove or set-leader actions.
            mIsShowLeader = true;
            mUnGroupGl.setVisibility(View.GONE);
            mGroupTv.setVisibility(View.VISIBLE);
            mIsStudent = getIntent().getBooleanExtra("params2", false);
            mIsManager = getIntent().getBooleanExtra("params3", false);
            mIsSetLeader = getIntent().getBooleanExtra("params4", false);
            // The add-member button is hidden for students and in set-leader mode; staff on the
            // plain group screen keep it.
            mRightTv.setVisibility(mIsStudent||mIsSetLeader ? View.GONE : View.VISIBLE);
            if (mIsSetLeader){
                mGroupTv.setText("设置组长");
            }
            DialogManager.getInstance().showNetLoadingView(this);

            // Loads the group by id; rows are built later by setGroup and initGroupView, not here.
            getPresenter().getGroup(mGroupItem.groupId);

        }

    }

    /**
     * Turns the group's student list into rows: each student is looked up in the local member
     * cache by userId and the current class id from preferences. The resulting list goes to
     * setViewData.
     */
    private void initGroupView() {
        List<StudentsBean> students = mGroupItem.students;
        // An empty group shows the no-data view with its own message and never reaches
        // setViewData.
        if (EmptyUtil.isEmpty(students)) {
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("还没有小组成员");
        } else {
            long clazzId = PreferencesUtils.getInstance().getClazzId();
            // This local list shadows the field; setViewData copies it into the field, so the
            // adapter keeps its original list reference.
            ArrayList<ClazzMemberEntity> clazzMembers = new ArrayList<>();
            ClazzMemberEntity clazzMemberEntity;
            for (StudentsBean student : students) {
                ClazzMember clazzMember = DBManager.selectClazzMember(student.userId, clazzId);
                clazzMemberEntity = new ClazzMemberEntity();
                clazzMemberEntity.identification = clazzMember.getIdentification();
                clazzMemberEntity.name = clazzMember.getName();
                clazzMemberEntity.avatar = clazzMember.avatar;
                clazzMemberEntity.memberid = clazzMember.memberid;
                clazzMemberEntity.clazzid = clazzMember.clazzid;
                clazzMembers.add(clazzMemberEntity);

            }
            setViewData(clazzMembers);

        }
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSubTitleTv = (TextView) findViewById(R.id.sub_title_tv);
        mEdQuery = (ClearEditText) findViewById(R.id.ed_query);
        mTopSearch = (RelativeLayout) findViewById(R.id.top_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mUnGroupGl = (RelativeLayout) findViewById(R.id.un_group_rl);
        mGroupTv = (TextView) findViewById(R.id.group_tv);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);

        // Rows are bound from the shared clazzMembers list; convert picks which action button to
        // show from the mode flags.
        contactStickyAdapter = new CommonContactStickyAdapter<ClazzMemberEntity>(clazzMembers, R.layout.ungroup_list_item) {
            @Override
            protected void convert(final BaseViewHolder helper, final ClazzMemberEntity item) {
                super.convert(helper, item);
                SimpleDraweeView iv_avatar = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                final TextView actionGroupTv = (TextView) helper.getView(R.id.action_group_tv);
                View headman_public_img = helper.getView(R.id.headman_public_img);
                if (mIsShowLeader) {
                    // The leader is matched by comparing the group's leader id with the row's
                    // identification, the same value setGroup copies from the leader's userId.
                    boolean isLeader = mGroupItem.leader == item.getIdentification();
                    headman_public_img.setVisibility(isLeader ? View.VISIBLE : View.GONE);
                    if (isLeader){
                        // The leader's name is only recorded when its row is bound, so
                        // mCurrentLeader stays the placeholder until that row appears.
                        mCurrentLeader = item.name;
                    }
                    actionGroupTv.setVisibility(mIsStudent||mIsSetLeader ? View.GONE : View.VISIBLE);
                    // Managers get a move button on every row, the leader included; it opens the
                    // group picker with this group and the member's id.
                    if (mIsManager) {
                        actionGroupTv.setText("调组");
                        actionGroupTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCurrentAction = item;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("params2", mGroupItem);
                                bundle.putString("params1", item.getIdentification() + "");
                                Intent intent = new Intent(mContext, AllSubGroupListActivity.class);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, GROUP_MOVEUSER);
                            }
                        });
                    } else {
                        // Non-managers can only remove ordinary members: the leader's row,
                        // students and set-leader mode get no button.
                        if (item.getIdentification() != mGroupItem.leader && !mIsStudent && !mIsSetLeader) {
                            actionGroupTv.setVisibility(View.VISIBLE);
                            actionGroupTv.setText("移出");
                            actionGroupTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TongjiUtil.tongJiOnEvent(UnGroupListActivity.this, "id_group_removemember");

                                    DialogManager.showNormalDialog(UnGroupListActivity.this, "提示", "是否将学员" + item.name + "移出小组", "确定", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
                                            // The removal runs through the presenter;
                                            // deleteSomeBoby later removes mCurrentAction from the
                                            // list, so that field must hold this member.
                                            getPresenter().deletSomeBody(item, mGroupItem.groupId);
                                            dialog.dismiss();
                                            mCurrentAction = item;
                                        }
                                    });
                                }
                            });
                        } else {
                            actionGroupTv.setVisibility(View.GONE);
                        }
                    }

                    if (mIsSetLeader){
                        // In set-leader mode the whole row is the target; tapping the current
                        // leader does nothing.
                        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mGroupItem.leader!=item.getIdentification()) {
                                    DialogManager.showNormalDialog(UnGroupListActivity.this, "提示", "是否设置" + item.name + "为小组组长?组长可以从未分组学员中添加组员,移除组员至未分组;还可以编辑小组标志、组名、口号。", "确定", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
                                            getPresenter().setLeader(item,mGroupItem.groupId);
                                            // The chosen name is stored on confirm, before the
                                            // request ends, so setLeadSuccess can return it.
                                            mCurrentLeader = item.getName();
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }

                } else {
                    // On the ungrouped screen every row gets a group-assign button that opens the
                    // group picker with only the member's id.
                    actionGroupTv.setText("分组");
                    actionGroupTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mCurrentAction = item;
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", item.getIdentification() + "");
                            Intent intent = new Intent(mContext, AllSubGroupListActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, GROUP_ADDUSER);


                        }
                    });
                }
                // The avatar URI is evicted from Fresco's memory and disk caches before it is set,
                // so each bind fetches the image again rather than showing a cached copy.
                if (!TextUtils.isEmpty(item.getMiniAvatar())) {

                    Uri imgurl = Uri.parse(item.getMiniAvatar());
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    imagePipeline.evictFromMemoryCache(imgurl);
                    imagePipeline.evictFromDiskCache(imgurl);
                    imagePipeline.evictFromCache(imgurl);
                    iv_avatar.setImageURI(imgurl);

                } else {
                    iv_avatar.setImageResource(R.mipmap.ic_avatar);
                }

                final TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
                // Row numbers are 1-based: position 0 shows "1".
                tvNumber.setText(helper.getPosition() + 1 + "");

                // Tapping an avatar opens the member's personal page by route name, passing the
                // member's emob id as a string.
                helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        String emoid=item.getEmobid() + "";
                        bundle.putString("params1", emoid);
                        bundle.putBoolean("params2", true);
                        Router.build("studentpersonalpageactivity").with(bundle).go(UnGroupListActivity.this);

                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(contactStickyAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        contactStickyAdapter.setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember item) {

            }
        });

        contactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List filtered) {

            }
        });
        // Hands the adapter the list and no-data view at the start; setViewData and the result
        // handlers repeat this call after each data change.
        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);


    }

    @Override
    public void setViewData(List<ClazzMemberEntity> groupItemBeanList) {
        // The empty branch sets the ungrouped empty message and a count of 0; the search bar is
        // hidden only on the ungrouped screen.
        if (EmptyUtil.isEmpty(groupItemBeanList)) {

            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("没有未分组成员");
            mSubTitleTv.setText("共0人");
            if (EmptyUtil.isEmpty(mGroupItem)) {
                mTopSearch.setVisibility(View.GONE);
            }

        } else {
            if (EmptyUtil.isEmpty(mGroupItem)) {
                mTopSearch.setVisibility(View.VISIBLE);
            }

            // Copies the rows into the existing list rather than replacing it, since the adapter
            // was built on that same instance.
            clazzMembers.clear();
            clazzMembers.addAll(groupItemBeanList);
            // Subtitle shows the total, e.g. 12 rows give "共12人".
            mSubTitleTv.setText("共" + groupItemBeanList.size() + "人");
            mNoDataView.setVisibility(View.GONE);
            // With data present, the empty text switches to the no-match message; the no-data view
            // is also handed to the adapter with the list.
            mEmptyTv.setText("没有这个联系人哦");
            contactStickyAdapter.setNewData(groupItemBeanList);
            contactStickyAdapter.setContactEntityList(groupItemBeanList, mNoDataView);

        }

    }

    @Override
    public void addEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-runs the adapter's filter with the full current text.
                fsearchString = s;
                contactStickyAdapter.getFilter().filter(fsearchString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(UnGroupListActivity.this, "id_group_addmember");

                Bundle bundle = new Bundle();
                bundle.putString("params1", "add");
                // Reads the group id from mGroupItem, so this handler needs a loaded group.
                bundle.putString("params2", mGroupItem.groupId);
                Intent intent = new Intent(mContext, AddNewGroupMemberActivity.class);
                intent.putExtras(bundle);
                // Opens the add-member screen; on its result onActivityResult grows the count and
                // leaves this screen.
                startActivityForResult(intent, GROUP_ADDNEW);

            }
        });
    }

    @Override
    public void onSucceed(List<ClazzMemberEntity> groupItemBeanList) {
        setViewData(groupItemBeanList);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    /**
     * Called after a leader is set. It returns result code 400 with the new leader's name and
     * finishes directly, so the 500 result from onBackPressed is not sent.
     */
    public void setLeadSuccess() {
        ToastUtils.showShort("设置组长成功");
        Intent intent = new Intent();
        intent.putExtra("params2", mCurrentLeader);
        setResult(400, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a plain cancel, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case GROUP_ADDNEW:
                    int size = data.getIntExtra("params1", 0);
                    // The added members are not loaded; empty placeholder entries are appended so
                    // the count sent back by onBackPressed is right, e.g. 5 members plus 3 added
                    // returns 8.
                    if (size>0) {
                        for (int i = 0; i < size; i++) {
                            clazzMembers.add(new ClazzMemberEntity());
                        }
                    }
                    onBackPressed();
                    break;
                case GROUP_ADDUSER:
                    // The leader is matched by name; if the moved member held it, the reported
                    // leader goes back to the placeholder.
                    if (mCurrentAction.getName().equals(mCurrentLeader)){
                        mCurrentLeader = "未指定";
                    }
                    // The assigned member leaves the ungrouped list; the view is refreshed here
                    // because this screen stays open.
                    clazzMembers.remove(mCurrentAction);
                    // Removing the last member hides both the list and the search bar and shows
                    // the no-ungrouped-members message.
                    if (EmptyUtil.isEmpty(clazzMembers)) {

                        mNoDataView.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("没有未分组成员");
                        mTopSearch.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mEmptyTv.setText("没有这个联系人哦");
                        mNoDataView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        contactStickyAdapter.setNewData(clazzMembers);
                        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
                    }
                    // Count is refreshed in both branches, e.g. 4 members minus one gives "共3人".
                    mSubTitleTv.setText("共" + clazzMembers.size() + "人");

                    break;
                case GROUP_MOVEUSER:
                    if (mCurrentAction.getName().equals(mCurrentLeader)){
                        mCurrentLeader = "未指定";
                    }
                    // After a move the group screen closes at once, sending the reduced count
                    // through onBackPressed.
                    clazzMembers.remove(mCurrentAction);
                    onBackPressed();
                    break;
            }
        }

    }


    /**
     * Runs after a removal request ends. It drops mCurrentAction from the list, which must still
     * be the member confirmed in the remove dialog, then re-feeds the adapter and updates the
     * count.
     */
    public void deleteSomeBoby() {
        ToastUtils.showShort("移除成功");
        clazzMembers.remove(mCurrentAction);
        mSubTitleTv.setText("共" + clazzMembers.size() + "人");
        contactStickyAdapter.setNewData(clazzMembers);
        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // params1 holds the leader name in set-leader mode and the member count otherwise. The
        // casts make both branches Serializable so one putExtra overload fits either type.
        intent.putExtra("params1", mIsSetLeader ? (Serializable) mCurrentLeader : (Serializable) Integer.valueOf(clazzMembers.size()));
        intent.putExtra("params2", mCurrentLeader);
        // Result code 500 is sent on every back press, including the ones onActivityResult starts
        // after a move or an add.
        setResult(500, intent);
        super.onBackPressed();
    }

    /**
     * Takes a loaded group and marks as leader each student whose isLeader flag is 1; if several
     * are flagged, the last one wins. It then builds the rows.
     */
    public void setGroup(GroupItemBean groupItemBean) {
        mGroupItem = groupItemBean;
        List<StudentsBean> students = groupItemBean.students;
        for (StudentsBean student : students) {
            if (student.isLeader == 1) {
                mGroupItem.leader = student.userId;
            }
        }
        // Stores the member count as a string, e.g. 6 students give "6".
        mGroupItem.all = students.size() + "";
        initGroupView();
    }

}
