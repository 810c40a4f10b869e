/*
 * Shows a chat group's management screen: a preview strip of members, the group's end time and
 * content, and a do-not-disturb toggle. onCreate reads the ChatGroup from the intent, shows a
 * loading dialog and asks the presenter for data by the group's type. updateView takes the
 * resulting ActivityBean, fills the views, caches the group through DBManager, builds the member
 * adapter and sets up the toggle. setListDataOnView shows at most six members, falling back to
 * cached class members when the bean has none. The static refresh flag lets onResume reload that
 * list, and clicks open the full member list or the note screen.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easechat.F2fEaseHelper;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.question.ChatGroupNoteActivity;
import com.open.face2facestudent.presenter.MemberManagementPresenter;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MemberManagementPresenter.class)
public class MemberManagementActivity extends BaseActivity<MemberManagementPresenter> {
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_layout)
    RelativeLayout memberLayout;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.limit_time)
    TextView limitTime;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.note_layout)
    RelativeLayout noteLayout;
    @BindView(R.id.noaccept_switch)
    ImageView noaccept_switch;

    /**
     * True when groupId is in the current user's do-not-disturb groups; it picks the switch icon
     * and is flipped on each switch click.
     */
    boolean isContains;
    ChatGroup currentChatGroup;//IM系统群对象
    String endtime;
    private String groupType;

    /**
     * Replaced by its sorted copy in setListDataOnView, and passed whole to MemberListActivity.
     */
    ArrayList<UserBean> userBeanList;
    ActivityBean activeInfoBean;
    private mOnionRecycleAdapter mOnionRecycleAdapter; //成员列表适配器

    private AvatarHelper avatarHelper;
    /**
     * Set from the bean's IM id in updateView; it is the key added to or removed from the
     * do-not-disturb groups.
     */
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);
        ButterKnife.bind(this);
        initTitle("管理");
        avatarHelper = new AvatarHelper();
        //获取intent传数
        currentChatGroup = (ChatGroup) getIntent().getSerializableExtra("currentChatGroup");
        // finish() does not end this method, so the return is needed to skip the remaining setup.
        if (EmptyUtil.isEmpty(currentChatGroup)) {
            ToastUtils.showShort("讨论组对象为空");
            finish();
            return;
        }
        groupType = currentChatGroup.groupType;
        if (EmptyUtil.isEmpty(groupType)) {
            ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
            finish();
            return;
        }
        // Only "group" and "activity" start a load, and only "activity" shows the note row; any
        // other type leaves the screen empty with no loading dialog.
        switch (groupType) {
            case "group":
                DialogManager.getInstance().showNetLoadingView(mContext);
                noteLayout.setVisibility(View.GONE);
                getPresenter().getGroupInfo(currentChatGroup.emobid);
                break;
            case "activity":
                DialogManager.getInstance().showNetLoadingView(mContext);
                noteLayout.setVisibility(View.VISIBLE);
                getPresenter().getMemberManagement(currentChatGroup.emobid);
                break;
            default:
                break;
        }
    }

    public void updateView(ActivityBean bean) {
        activeInfoBean = bean;
        if(activeInfoBean == null){
            ToastUtils.showShort("数据为空，请稍后重试");
            return;
        }
        // groupId and endtime are assigned only here, so they stay null until data arrives.
        groupId = bean.getImId();
        endtime = bean.getEndTime();
        userBeanList = bean.getUserList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(linearLayoutManager);
        contentText.setText(bean.getContent());
        //保存讨论组信息
        String title = activeInfoBean.getTitle();
        // An empty title falls back to the name: title "" and name "Math" saves the group as
        // "Math".
        if (TextUtils.isEmpty(title)) {
            title = activeInfoBean.getName();
        }
        DBManager.saveChatGroup(title, activeInfoBean.getEndTime(),
                activeInfoBean.getImId(), activeInfoBean.getUserList(),
                activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId()
                , currentChatGroup.chatable, TApplication.getInstance().clazzId, groupType);
        //获取头像
        GroupAvatarHelper.loadGroupAvatarForce(currentChatGroup);
        //限制时间
        String endtime = bean.getEndTime();
        // A null or empty end time means the group has no limit and shows "永久开放".
        if (TextUtils.isEmpty(endtime)) {
            limitTime.setText("永久开放");
        } else {
            limitTime.setText(bean.getEndTime() + "");
        }
        // The adapter must exist before setListDataOnView runs, because that method skips
        // setNewData while the adapter is null; it starts with an empty list.
        mOnionRecycleAdapter = new mOnionRecycleAdapter(R.layout.membermanagment_item, new ArrayList());
        setListDataOnView();
        mOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The position indexes the adapter's own data, which is the preview of at most six
                // members.
                SelectStudentUtil.getInstance().toPPActivity(mContext, mOnionRecycleAdapter.getEmoid(i), true);
            }
        });
        memberList.setAdapter(mOnionRecycleAdapter);

        /**
         *判断用户是否开启 消息免打扰
         */
        isContains = GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).contains(groupId);
        if (isContains) {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
        } else {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
        }

        noaccept_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the flag and the icon, saves the change for the current user,
                // then asks the notifier, if there is one, to refresh its do-not-disturb state.
                if (isContains) {
                    showToast("关闭消息免打扰");
                    isContains = false;
                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
                    GroupUtils.removeUnNotify(groupId, TApplication.getInstance().userId);
                    if (F2fEaseHelper.getInstance().getNotifier() != null) {
                        F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                    }
                } else {
                    showToast("消息免打扰");
                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
                    GroupUtils.addUnNotify(groupId, TApplication.getInstance().userId);
                    isContains = true;
                    if (F2fEaseHelper.getInstance().getNotifier() != null) {
                        F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                    }
                }
            }
        });
        // The loading dialog shown in onCreate is dismissed only after all views are filled.
        DialogManager.getInstance().dismissNetLoadingView();
    }


    /**
     * 设置列表数据
     */
    public void setListDataOnView() {
        // The count shows the full size, but only the first six sorted members go to the strip:
        // with 10 members it shows "10人" and six avatars.
        if (userBeanList != null && !userBeanList.isEmpty()) {
            userBeanList = GroupUtils.getSortUserBeanList(userBeanList);
            memberCount.setText(userBeanList.size() + "人");
            List<UserBean> finalList = new ArrayList();
            if (userBeanList.size() > 6) {
                // subList is a view backed by userBeanList, not a separate copy.
                finalList = userBeanList.subList(0, 6);
            } else {
                finalList = userBeanList;
            }
            if (mOnionRecycleAdapter != null) {
                mOnionRecycleAdapter.setNewData(finalList);
            }
        } else {
            // When the bean has no members, the cached members of the current class are used; if
            // those are empty too, the count and strip are left unchanged.
            List<ClazzMember> clazzMembers = DBManager.selectClazzMember(TApplication.getInstance().clazzId);
            if (clazzMembers != null && !clazzMembers.isEmpty()) {
                memberCount.setText(clazzMembers.size() + "人");
                List<ClazzMember> CMfinalList = new ArrayList();
                if (clazzMembers.size() > 6) {
                    CMfinalList = clazzMembers.subList(0, 6);
                } else {
                    CMfinalList = clazzMembers;
                }
                if (mOnionRecycleAdapter != null) {
                    mOnionRecycleAdapter.setNewData(CMfinalList);
                }
            }
        }

    }

    /**
     * Public and static, so it can be set from outside before this screen resumes; onResume then
     * reloads the list once and clears it.
     */
    public static boolean refresh;

    @Override
    protected void onResume() {
        super.onResume();
        // It starts false, so the onResume that follows onCreate does not reload the list.
        if (refresh) {
            setListDataOnView();
            refresh = false;
        }
    }

    /**
     * Draws each member's avatar and name; getEmoid maps a clicked position back to that member's
     * emobid.
     */
    class mOnionRecycleAdapter<P extends MemberManagmentBean> extends OnionRecycleAdapter<P> {
        public mOnionRecycleAdapter(int layoutResId, List<P> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, P item) {
            // The avatar is built from the mini avatar URL, the member's identification and the
            // current class id, with both ids passed as strings.
            avatarHelper.initAvatar((SimpleDraweeView) helper.getView(R.id.member_icon), item.getMiniAvatar(), String.valueOf(item.getIdentification()), TApplication.getInstance().clazzId + "");
            TextView member_name = helper.getView(R.id.member_name);
            member_name.setText(item.getName());
        }

        public String getEmoid(int i) {
            return getData().get(i).getEmobid();
        }
    }

    @OnClick({R.id.member_layout, R.id.note_layout})
    public void onClick(View view) {
        // A single handler serves both layouts, so the view id picks the screen to open.
        switch (view.getId()) {
            case R.id.member_layout:
                // Passes the whole sorted list, not the six-item preview; before data arrives the
                // extra is null.
                Intent intent = new Intent(mContext, MemberListActivity.class).putExtra("userBeanList", userBeanList);
                startActivity(intent);
                break;
            case R.id.note_layout:
                // Without a loaded bean there is no course id or identification to pass, so the
                // click does nothing.
                if (activeInfoBean != null) {
                    Intent intent1 = new Intent(mContext, ChatGroupNoteActivity.class);
                    intent1.putExtra("intentCourseId", activeInfoBean.getCourseId());
                    intent1.putExtra("params1", activeInfoBean.getIdentification());
                    startActivity(intent1);
                }
                break;
        }
    }
}
