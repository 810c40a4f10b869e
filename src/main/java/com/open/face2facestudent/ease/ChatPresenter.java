/*
 * Works out whether an IM group id is an "activity" or a "group" and loads its details over the
 * network in a fixed chain. getGroupType sends the id to the type request. The type callback
 * starts one of three detail loads, and each load ends in handlerGroupData. handlerGroupData
 * stores the group through DBManager, reads it back and pushes it to ChatActivity, and may show a
 * note dialog and a course topic banner. The request factories registered in onCreate read the
 * body fields when start runs, so each starter fills its body first. initData must be called
 * before checkGroupIn.
 */
package com.open.face2facestudent.ease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 *
 * 功能描述:聊天数据，数据格式要根据接口调整
 */

public class ChatPresenter extends BasePresenter<ChatActivity> {
    /**
     * Ids passed to start() to run the matching factory registered in onCreate.
     */
    private final int REQUEST_GROUP_TYPE = 1;
    private final int REQUEST_IMID_LOAD = 2;
    private final int REQUEST_ACT_GROUPINFO_LOAD = 3;
    private final int REQUEST_LOAD_IM_TYPE = 4;//共同体

    private FormBody fbody;
    /**
     * Shared by the type request, loadActivityByImId and loadByImId; each rebuilds it just before
     * start so the factory sends the current id.
     */
    private MultipartBody imIdBody;
    /**
     * Separate body read only by the REQUEST_ACT_GROUPINFO_LOAD factory.
     */
    private MultipartBody actGroupInfoBody;

    private ChatActivity chatActivity;
    /**
     * Reloaded from preferences in getGroupType for each id; when true, handlerGroupData records
     * the id and may show the group note.
     */
    private boolean isFisrt = true;//是第一次进入群聊
    private ActivityBean activityBean;
    private String toChatUsername;
    /**
     * Set from the type response and saved with the group by handlerGroupData.
     */
    private String chatGroupType;//群组类型
    private boolean isInner;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取群组类型
        restartableFirst(REQUEST_GROUP_TYPE, new Func0<Observable<OpenResponse<GroupChatType>>>() {
            @Override
            public Observable<OpenResponse<GroupChatType>> call() {
                return TApplication.getServerAPI().getDiscussType(imIdBody);
            }
        }, new NetCallBack<ChatActivity, GroupChatType>() {
            @Override
            public void callBack(ChatActivity v, GroupChatType groupChatType) {
                // A null type response shows an error toast and hides progress, and no detail load
                // follows.
                if (null == groupChatType) {
                    ToastUtils.show(v.getApplicationContext(), "获取讨论组信息失败,请稍后重试(错误-604)");
                    v.chatHideProgress();
                    return;
                }

                // For "activity", loadGroupInfo runs if ChatActivity passed an intent bean,
                // otherwise loadActivityByImId; both reach handlerGroupData with the dialog
                // enabled. For "group", loadByImId reaches it with the dialog off. Any other type
                // is treated like a null response.
                if ("activity".equals(groupChatType.type)) {
                    chatGroupType = groupChatType.type;
                    if (null != activityBean) {
                        loadGroupInfo(toChatUsername);
                    } else {
                        loadActivityByImId(toChatUsername);
                    }
                } else if ("group".equals(groupChatType.type)){
                    chatGroupType = groupChatType.type;
                    loadByImId(toChatUsername);
                }
                else {
                    ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
                    v.chatHideProgress();
                }
            }
        }, new BaseToastNetError<ChatActivity>(){
            // Each error handler runs the base error handling, then hides the chat progress bar so
            // it does not stay on screen.
            @Override
            public void call(ChatActivity chatActivity, Throwable throwable) {
                super.call(chatActivity, throwable);

                chatActivity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_IMID_LOAD, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity v, ActivityBean activeInfoBean) {
                handlerGroupData(v, activeInfoBean, true);
            }
        }, new BaseToastNetError<ChatActivity>(){
            @Override
            public void call(ChatActivity chatActivity, Throwable throwable) {
                super.call(chatActivity, throwable);

                chatActivity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_ACT_GROUPINFO_LOAD, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(actGroupInfoBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity v, ActivityBean activeInfoBean) {
                handlerGroupData(v, activeInfoBean, true);
            }
        }, new BaseToastNetError<ChatActivity>(){
            @Override
            public void call(ChatActivity chatActivity, Throwable throwable) {
                super.call(chatActivity, throwable);
                chatActivity.chatHideProgress();
            }
        });

        // Uses getByImId rather than getActiveBeanByIMId, and its result is handled without the
        // note dialog or topic banner.
        restartableFirst(REQUEST_LOAD_IM_TYPE, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getByImId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity v, ActivityBean activeInfoBean) {
                handlerGroupData(v, activeInfoBean, false);
            }
        }, new BaseToastNetError<ChatActivity>(){
            @Override
            public void call(ChatActivity chatActivity, Throwable throwable) {
                super.call(chatActivity, throwable);
                chatActivity.chatHideProgress();
            }
        });
    }

    /**
     * Must run before checkGroupIn: activityBean picks the "activity" branch and toChatUsername is
     * the id every request sends.
     */
    public void initData(ChatActivity chatActivity, ActivityBean activityBean, String toChatUsername) {
        this.activityBean = activityBean;
        this.toChatUsername = toChatUsername;
        this.chatActivity = chatActivity;
    }

    /**
     * showDialog is true for the two "activity" loads and false for the "group" load. A null
     * result toasts only when ChatActivity has no cache, since only then a placeholder is on
     * screen; cached data otherwise stays silently. Progress is hidden either way.
     */
    private void handlerGroupData(ChatActivity chatActivity, ActivityBean activeInfoBean, boolean showDialog) {
        if (null == activeInfoBean) {
            if (chatActivity.noGroupCache()) {
                ToastUtils.show(chatActivity.getApplicationContext(), "获取讨论组信息失败,请稍后重试(错误-601)");
            }
            chatActivity.chatHideProgress();
            return;
        }

        chatActivity.currentUserList = activeInfoBean.getUserList();

        // ChatGroupInfoUtil derives the chat permission from the end time and member list. The
        // title falls back to the name when empty.
        int chatable = ChatGroupInfoUtil.getChatGroupChatAble(activeInfoBean.getEndTime(), activeInfoBean.getUserList());
        String title = activeInfoBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = activeInfoBean.getName();
        }

        // identification is joined with "" to pass it as a String; chatGroupType comes from the
        // earlier type response.
        DBManager.saveChatGroup(
                title,
                activeInfoBean.getEndTime(),
                activeInfoBean.getImId(),
                activeInfoBean.getUserList(),
                activeInfoBean.getIdentification()+"",//根据身份管理
                activeInfoBean.getCourseId(),
                chatable,
                TApplication.getInstance().getClazzId(), chatGroupType);

        // The group is read back from the database, so ChatActivity receives the stored record
        // rather than the raw response.
        final ChatGroup ch = DBManager.selectChatGroup(activeInfoBean.getImId(), TApplication.getInstance().getClazzId());
        chatActivity.chatUpdateGroupInfo(ch);
        // On a first visit the id is recorded with saveKeyFirst, and for dialog-enabled loads the
        // group note opens with the title and content.
        if (isFisrt) {
            PreferencesHelper.getInstance().saveKeyFirst(activeInfoBean.getImId());
            if (showDialog) {
                DialogManager.showGroupsNote(chatActivity, title, activeInfoBean.getContent());
            }
        }

        // With no cache the placeholder was shown, so any pending share is sent now that real
        // group data exists.
        if (chatActivity.noGroupCache()) {//额外处理，这里没有数据，主要更新聊天数据后触发会话界面
            chatActivity.checkSendImShareData();//防止打开分享页面转发和群组列表进入分开的情况
        }

        // The banner appears only for dialog-enabled loads at level "COURSE" with non-empty
        // content. It shows "主题:" plus the content, and tapping it reopens the note dialog;
        // finalTitle exists because the anonymous listener needs an effectively final copy.
        if (showDialog && activeInfoBean.getLevel().equals("COURSE") && !TextUtils.isEmpty(activeInfoBean.getContent())) {
            chatActivity.chatFragment.notice_layout.setVisibility(View.VISIBLE);
            chatActivity.chatFragment.notice_tv .setText("主题:"+activeInfoBean.getContent());
            String finalTitle = title;
            chatActivity.chatFragment.notice_layout.setOnClickListener(
                    new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            DialogManager.showGroupsNote(chatActivity, finalTitle, activeInfoBean.getContent());
                        }
                    }
            );
        }

    }

    /**
     * 检查群进入
     * @param imId
     */
    public void checkGroupIn(String imId) {
        // The toChatUsername stored by initData is sent; the imId argument is not read.
        getGroupType(toChatUsername);
    }

    /**
     * 是讨论组还是教学班
     * @param imId 组的ID
     */
    public void getGroupType(String imId) {
        // First-visit state is refreshed for this id before the chain starts, so handlerGroupData
        // sees it.
        isFisrt = PreferencesHelper.getInstance().getKeyFirst(imId);

        HashMap<String, String> params = new HashMap<>();
        params.put("imId", imId);
        // The body must be set before start, because the REQUEST_GROUP_TYPE factory reads imIdBody
        // when it runs.
        imIdBody = getBuilder(params).build();
        start(REQUEST_GROUP_TYPE);
    }

    /**
     * 加载讨论组详情
     * @param imId
     */
    public void loadActivityByImId(String imId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imId", imId);
        imIdBody = getBuilder(params).build();

        start(REQUEST_IMID_LOAD);
    }

    /**
     * 加载学班详情
     * @param imId
     */
    public void loadGroupInfo(String imId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imId", imId);
        // Fills actGroupInfoBody rather than imIdBody, so this load's body is not replaced by
        // other requests that rebuild imIdBody.
        actGroupInfoBody = getBuilder(params).build();

        start(REQUEST_ACT_GROUPINFO_LOAD);
    }

    /**
     * 加载学班详情
     * @param imId
     */
    public void loadByImId(String imId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imId", imId);
        imIdBody = getBuilder(params).build();

        start(REQUEST_LOAD_IM_TYPE);
    }
}
