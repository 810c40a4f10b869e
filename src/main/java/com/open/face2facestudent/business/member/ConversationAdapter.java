package com.open.face2facestudent.business.member;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easechat.EaseUserUtils;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuLayout;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.GroupUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.CustomTypeHandler;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.functions.Action2;

/**
 * 消息列表适配器
 */
public class ConversationAdapter extends BaseQuickAdapter<EMConversation> {
    private static final String TAG = "ChatAllHistoryAdapter";
    protected Context mContext;

    private Action2<View, EMConversation> deleteCallBack;
    private Action2<Boolean, EMConversation> callBack;

    /**
     * This is the same list object passed to the constructor. getItemCount reads its size, so
     * changes to the caller's list change the count.
     */
    private List<EMConversation> copyConversationList;
    private String userId;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
    /**
     * Keyed by IM id. A later item with the same imId overwrites the earlier one, and items
     * without an imId are skipped.
     */
    private Map<String, ChatGroupItem> groupItemMap; // 群组map
    public ConversationAdapter(Context context, List<EMConversation> objects, int ResId) {
        super(ResId, objects);
        this.mContext = context;
        this.copyConversationList = objects;
        // The empty-string concatenation turns the id into text for GroupUtils.isOpenNotify.
        userId = TApplication.getInstance().getUserId_2() + "";
        groupItemMap = new Hashtable<>();
    }

    /**
     * A null list leaves the map and the rows unchanged. Any non-null list, even an empty one,
     * redraws every row.
     */
    public void addGroupInfoIntoMap(List<ChatGroupItem> groupItemList){
        if(groupItemList != null){
            for (ChatGroupItem chatGroupItem : groupItemList) {
                if(chatGroupItem.imId != null){
                    groupItemMap.put(chatGroupItem.imId,chatGroupItem);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickAction2(Action2<Boolean, EMConversation> callBack) {
        this.callBack = callBack;
    }

    public void setDeleteConversationAction2(Action2<View, EMConversation> deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    @Override
    public void convert(final BaseViewHolder helper, EMConversation item) {
        final EMConversation conversation = item;
        final String username = conversation.conversationId();
        // The conversation whose id equals this group IM id always gets the fixed group icon.
        String emGroupId=TApplication.getInstance().getGroupImId();
        if (item.getType() == EMConversation.EMConversationType.GroupChat) {  // 群组会话
            if (EaseAtMessageHelper.get().hasAtMeMsg(username)) {
                helper.getView(R.id.mentioned).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.mentioned).setVisibility(View.GONE);
            }
            // 是否有通知标志
            boolean aFlagBoolean = GroupUtils.isOpenNotify(username, userId);
            if (aFlagBoolean) {// 提醒标志为开
                helper.getView(R.id.msg_no_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.msg_no_icon).setVisibility(View.GONE);
            }
            ImageView imageView= (ImageView) helper.getView(R.id.avatar);
            ChatGroup chatGroup = DBManager.selectChatGroup(username, TApplication.getInstance().clazzId);
            // The database row is used only when it has an avatar path. Otherwise the name falls
            // back to the map item's title, then its name, then "讨论组".
            if(chatGroup != null&&! TextUtils.isEmpty(chatGroup.avatarpath)){
                ((TextView) helper.getView(R.id.name)).setText(chatGroup.nikename);
                if(username.equals(emGroupId)){
                    imageView.setImageResource(R.mipmap.img_group_talk);
                }else {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(chatGroup.avatarpath));
                }
            }else {
                ChatGroupItem groupItem = groupItemMap.get(username);
                if(groupItem != null){
                    String title = groupItem.title;
                    if(TextUtils.isEmpty(title)){
                        title = groupItem.name;
                    }
                    ((TextView) helper.getView(R.id.name)).setText(title);
                }else {
                    ((TextView) helper.getView(R.id.name)).setText("讨论组");
                }
                if(username.equals(emGroupId)){
                    imageView.setImageResource(R.mipmap.img_group_talk);
                }else {
                    imageView.setImageResource(R.mipmap.head_nor);
                }
            }

        } else {
            // Rows are recycled, so each branch sets visibility explicitly to keep state from a
            // previous conversation type out of this row.
            helper.getView(R.id.msg_no_icon).setVisibility(View.GONE);
            helper.getView(R.id.chat_role_tv).setVisibility(View.GONE);
        }
        // The role label is shown only for single chats. Every other type hides it.
        if (item.getType() == EMConversation.EMConversationType.Chat) {  // 单聊会话
            EaseUserUtils.setUserNick(username, (TextView) helper.getView(R.id.name), conversation.getLatestMessageFromOthers());
            EaseUserUtils.setUserAvatar(mContext, username, (SimpleDraweeView) helper.getView(R.id.avatar));
            helper.getView(R.id.mentioned).setVisibility(View.GONE);
            TextView chatRoleTextView = (TextView) helper.getView(R.id.chat_role_tv);
            EaseUserUtils.setUserRole(username, chatRoleTextView);
        } else {
            helper.getView(R.id.chat_role_tv).setVisibility(View.GONE);
        }
        int unreadMsgCount = conversation.getUnreadMsgCount();
        if (unreadMsgCount > 0) {
            String content = null;
            // The badge is capped, so 150 unread shows "99+" and 7 shows "7".
            if (unreadMsgCount > 99) {
                content = "99+";
            } else {
                content = String.valueOf(unreadMsgCount);
            }
            ((TextView) helper.getView(R.id.unread_msg_number)).setText(content);
            ((TextView) helper.getView(R.id.unread_msg_number)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.unread_msg_number)).setVisibility(View.GONE);
        }

        // Message, time and failure icon are set only when the conversation holds messages.
        if (conversation.getAllMsgCount() != 0) {
            // show the content of latest message
            EMMessage lastMessage = conversation.getLastMessage();
            // 获取自定义类型消息的摘要
            String digest = CustomTypeHandler.getDigestByType(lastMessage, mContext);
            if (TextUtils.isEmpty(digest)) {
                digest = EaseCommonUtils.getMessageDigest(lastMessage, mContext);
            }
            ((TextView) helper.getView(R.id.message)).setText(EaseSmileUtils.getSmiledText(mContext, digest),
                    TextView.BufferType.SPANNABLE);
            String timestamp = null;
            if (timestamp != null) {
                ((TextView) helper.getView(R.id.message)).setText(timestamp);
            }
            ((TextView) helper.getView(R.id.time)).setText(DateUtils.getTimestampString(new Date(lastMessage
                    .getMsgTime())));
            // The failure icon is shown only for our own outgoing messages that failed to send.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                helper.getView(R.id.msg_state).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.msg_state).setVisibility(View.GONE);
            }
        }
        // The @-me flag is read at click time, not at bind time, so it reflects the current state.
        helper.getView(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.call(EaseAtMessageHelper.get().hasAtMeMsg(username), conversation);
                }

            }
        });
        helper.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delete callback set, the click does nothing and the menu stays open.
                // Otherwise the menu is closed before the callback runs.
                if(deleteCallBack != null){
                    ((SwipeMenuLayout) helper.getView(R.id.swipe_layout)).smoothCloseMenu();
                    deleteCallBack.call(helper.getView(R.id.right_view), conversation);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        public SimpleDraweeView avatar;
        /**
         * 提示未读消息的红点
         */
        public TextView unreadLabel;
        /**
         * 最近聊天内容
         */
        public TextView message;
        /**
         * 最近聊天时间
         */
        public TextView time;
        /**
         * 用户名
         */
        public TextView name;
        /**
         * 消息状态：发送失败
         */
        public View msgState;
        public RelativeLayout list_itease_layout;
        public RelativeLayout right_view;
        /**
         * 消息是否被@
         */
        public TextView motioned;
        public SwipeMenuLayout swipe_layout;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            unreadLabel = (TextView) v.findViewById(R.id.unread_msg_number);
            message = (TextView) v.findViewById(R.id.message);
            time = (TextView) v.findViewById(R.id.time);
            avatar = (SimpleDraweeView) v.findViewById(R.id.avatar);
            msgState = v.findViewById(R.id.msg_state);
            list_itease_layout = (RelativeLayout) v.findViewById(R.id.list_itease_layout);
            motioned = (TextView) v.findViewById(R.id.mentioned);
            swipe_layout = (SwipeMenuLayout) v.findViewById(R.id.swipe_layout);
            right_view = (RelativeLayout) v.findViewById(R.id.right_view);
        }
    }

    /**
     * The id equals the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null backing list counts as zero rows.
        if (copyConversationList == null || copyConversationList.isEmpty()) {
            return 0;
        }
        return copyConversationList.size();
    }

    private class ConversationFilter extends Filter {
        List<EMConversation> mOriginalValues = null;

        public ConversationFilter(List<EMConversation> mList) {
            mOriginalValues = mList;
        }

        /**
         * An empty prefix returns the whole backing list. Otherwise a conversation matches,
         * case-sensitively, when its name or any space-separated word starts with the prefix. For
         * example "Math Class A" matches "Cl" through its second word.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null source is treated as empty, so nothing matches.
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<EMConversation>();
            }
            if (prefix == null || prefix.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                String prefixString = prefix.toString();
                final int count = mOriginalValues.size();
                final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

                for (int i = 0; i < count; i++) {
                    final EMConversation value = mOriginalValues.get(i);
                    String username = value.conversationId();

                    // Group conversations are matched by group name rather than by id.
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                    if (group != null) {
                        username = group.getGroupName();
                    }

                    // First match against the whole ,non-splitted value
                    if (username.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                // Stops after the first matching word so a conversation is added
                                // at most once.
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }

    }
}
