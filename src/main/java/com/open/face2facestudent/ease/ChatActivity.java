/*
 * Opens a chat with one user or a group, picked by the launch intent's "chatType" extra, and shows
 * it in a ChatFragment inside the container view. For a group chat, the fragment is built at once
 * from the locally cached ChatGroup, or from a placeholder that blocks input when nothing is
 * cached. It then hands the group id to ChatPresenter, whose network callbacks call back into
 * chatHideProgress, chatUpdateGroupInfo, noGroupCache and checkSendImShareData. After building the
 * chat, it checks the IM login and offers a retry dialog when logged out. onNewIntent keeps a
 * single chat page per conversation.
 */
package com.open.face2facestudent.ease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.easechat.F2fEaseHelper;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EasyUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.ChatFragment;
import com.open.face2facestudent.business.main.EaseChatFragment;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

/**
 * 聊天页面
 *
 */
@RequiresPresenter(ChatPresenter.class)
@Route("chatactivity")
public class ChatActivity extends AppEaseBaseActivity<ChatPresenter> {
    /**
     * Set in initData and cleared in onDestroy, so other code can reach the open chat page
     * statically; it is null while none is open.
     */
    public static ChatActivity activityInstance;
    /**
     * Left null when initChat exits on an empty id, so the chat* helpers below check it before
     * use.
     */
    public EaseChatFragment chatFragment;
    private ActivityBean activityBean;
    /**
     * The group's IM id in group chat, or the "userId" extra in single chat; onNewIntent compares
     * against it.
     */
    public String toChatUsername;
    /**
     * Filled by ChatPresenter with the user list of the group it loaded.
     */
    public List<UserBean> currentUserList;
    private boolean mNoCache = false;//是否有本地缓存 true:没有

    private FrameLayout parentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);

		initData();
    }

    private void initData() {
        parentLayout = findViewById(R.id.container);

        // Assigned before initChat, so the static reference is already live when the presenter's
        // requests start.
        activityInstance = this;
        initChat();

        checkLoginStatus();
    }

    /**
     * 判断是否登录环信
     */
    private void checkLoginStatus() {
        // When logged in nothing is shown; otherwise "cancel" closes the page and "retry" calls
        // loginEM.
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {//未登录要去登录
            final CustomDialog mDialog = new CustomDialog(ChatActivity.this, 0);
            mDialog.setTitle("连接失败");
            mDialog.setTitleColor(getResources().getColor(R.color.text_3));
            mDialog.setMessage("会话连接失败，暂时无法给好友发送消息。");
            mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
            mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
            mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button btn, CustomDialog dialog) {
						finish();
                }
            });
            mDialog.setRightBtnListener("尝试重连", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button btn, CustomDialog dialog) {
                    loginEM();
                }
            });
            mDialog.show();
        }
    }

    /**
     * Logs in with the IM credentials kept in PreferencesHelper behind a progress dialog. The SDK
     * callback may arrive off the UI thread, so both outcomes post back with runOnUiThread before
     * touching views. Success shows a toast; an error only dismisses the progress dialog, with no
     * message.
     */
    public void loginEM() {
        final IProgressDialog progressDialog = new IProgressDialog(ChatActivity.this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        EMClient.getInstance().login(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImLoginPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                ChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接成功");
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                ChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 初始化聊天界面
     */
    private void initChat() {
        // 1：单聊，2：群聊
        int chatType = getIntent().getExtras().getInt("chatType", 1);

        // getExtras() is read without a null check, so the launching intent must carry extras;
        // chatType defaults to 1 (single chat).
        if (chatType == 2) {
            // The id and title come from the serialized ActivityBean "params1" when present;
            // otherwise the "userId" extra is the id and a fixed discussion-group title is used.
            activityBean = (ActivityBean)getIntent().getExtras().getSerializable("params1");
            String nickname;
            if (null != activityBean) {
                toChatUsername = activityBean.getImId();

                nickname = activityBean.getName();
                if (TextUtils.isEmpty(nickname)) nickname = activityBean.getTitle();
            } else {
                toChatUsername = getIntent().getExtras().getString("userId");

                nickname = "讨论组";
            }

            // An empty id, for example a bean without an IM id, shows a toast and closes the page
            // before any fragment or presenter request is started.
            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }

            // The cache is keyed by IM id and the current class id.
            ChatGroup tempChatGroup = DBManager.selectChatGroup(toChatUsername, TApplication.getInstance().getClazzId());
            // The placeholder has endtime "none" and chatable 0, which keeps input off until the
            // presenter saves real data and pushes it through chatUpdateGroupInfo. mNoCache also
            // makes the presenter toast load failures and send a pending share.
            if (null == tempChatGroup) {//--防止无数据，无效时的时候的数据异常
                tempChatGroup = new ChatGroup();
                tempChatGroup.emobid = toChatUsername;
                tempChatGroup.endtime = "none";
                tempChatGroup.nikename = nickname;
                tempChatGroup.chatable = 0;//强制不准许输入、录音等
                mNoCache = true;
            }
            // The fragment is shown before the network work starts. initData must precede
            // checkGroupIn because the presenter's callbacks read the bean and id stored there.
            initChatGroupFragment(tempChatGroup);
            getPresenter().initData(this, activityBean, toChatUsername);
            getPresenter().checkGroupIn(toChatUsername);//查询群组类型并加载群信息
        } else {
            // In single chat the whole launch extras bundle is passed to the fragment unchanged.
            toChatUsername = getIntent().getExtras().getString("userId");

            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }

            // 建立chat fragment
            chatFragment = new ChatFragment();
            // 传入参数
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
        }
    }

    public boolean noGroupCache() {
        return mNoCache;
    }

    /**
     * 隐藏加载进度条
     */
    public void chatHideProgress() {
        if (null != chatFragment) {
            chatFragment.hideLoadProgressBar();
        }
    }

    /**
     * 显示加载进度条
     *
     * @param hitText
     */
    public void chatShowProgress(String hitText) {
        if (null != chatFragment) {
            chatFragment.showLoadProgressBar(hitText);
        }
    }

    /**
     * 更新群聊天状态信息
     * @param chatGroup
     */
    public void chatUpdateGroupInfo(ChatGroup chatGroup) {
        if (null != chatFragment) {
            chatFragment.updateGroupChatStatus(chatGroup);
        }
    }

    /**
     * 初始化聊天界面
     * @param ch
     */
    private void initChatGroupFragment(ChatGroup ch) {
        // Fresh arguments are built here: only the ChatGroup, chatType 2 and the "params5" flag
        // (false when absent) reach the fragment.
        Bundle bu = new Bundle();
        bu.putSerializable("params1", ch);
        bu.putInt("chatType", 2);
        bu.putBoolean("params5", getIntent().getBooleanExtra("params5", false));
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bu);

        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatActivity.activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // For the same conversation the page stays, and any "shareBean" in the new intent is sent
        // into it. For a different user this page finishes and is relaunched with the new intent,
        // so only one chat page is open.
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);

            ImShareGlobalEntity share = (ImShareGlobalEntity) intent.getSerializableExtra("shareBean");
            if (null != share) {
                chatFragment.sendCustomShareMessage(share);
            }
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is delegated to the fragment when one exists. When this is the only activity in the
        // task, MainActivity is started so leaving the chat lands on the main screen.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            finish();
        }
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public String getToChatUsername(){
        return toChatUsername;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { }

    /**
     * ChatPresenter calls this after group data arrives for an uncached group, so the share from
     * the launch intent is sent only once the conversation has real data.
     */
    public void checkSendImShareData() {
        ImShareGlobalEntity share = (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        if (null != share) {
            chatFragment.sendCustomShareMessage(share);
        }
    }
}
