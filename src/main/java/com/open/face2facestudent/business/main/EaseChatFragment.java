package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easechat.EaseUserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.open.face2facestudent.R;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.cache.ChatGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the chat UI kit's chat fragment: the conversation's messages in a list, an input
 * box and a send button that send a text message through EMClient, and a load-progress bar.
 * Arguments: "chatType" (1 single chat, 2 group chat) and "userId" (the other user or the group).
 * Subclasses set the conversation up in initArguments, add attributes to each message in
 * onSetMessageAttributes, draw their own kinds of message in getCustomRow and hear long presses
 * in onMessageBubbleLongClick.
 */
public abstract class EaseChatFragment extends Fragment implements EMMessageListener {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /**
     * A message sent within this time of the one before it shows no time of its own.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;

    protected TextView titleView;
    protected ListView messageListView;
    protected MessageAdapter messageAdapter;
    protected View inputLayout;
    protected EditText inputEdit;
    protected Button sendButton;
    protected TextView inputDisabledView;
    protected View loadProgressLayout;
    protected TextView loadProgressText;
    /**
     * The group's topic bar above the messages, hidden until a topic is shown.
     */
    public View notice_layout;
    public TextView notice_tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.em_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = args.getString("userId");
        initArguments(args);
        initView();
        setUpView();
    }

    /**
     * Reads the subclass's own arguments; may set toChatUsername.
     */
    protected void initArguments(Bundle args) {
    }

    protected void initView() {
        View root = getView();
        titleView = (TextView) root.findViewById(R.id.title_tv);
        root.findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        notice_layout = root.findViewById(R.id.notice_layout);
        notice_tv = (TextView) root.findViewById(R.id.notice_tv);
        messageListView = (ListView) root.findViewById(R.id.message_list);
        inputLayout = root.findViewById(R.id.input_layout);
        inputEdit = (EditText) root.findViewById(R.id.et_sendmessage);
        sendButton = (Button) root.findViewById(R.id.btn_send);
        inputDisabledView = (TextView) root.findViewById(R.id.input_disabled_tv);
        loadProgressLayout = root.findViewById(R.id.load_progress_layout);
        loadProgressText = (TextView) root.findViewById(R.id.load_progress_tv);
    }

    protected void setUpView() {
        if (chatType == CHATTYPE_SINGLE) {
            EaseUserUtils.setUserNick(toChatUsername, titleView);
        }
        EMConversation.EMConversationType type = chatType == CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        conversation.markAllMessagesAsRead();

        messageAdapter = new MessageAdapter();
        messageListView.setAdapter(messageAdapter);
        refreshSelectLast();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEdit.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                inputEdit.setText("");
                sendTextMessage(content);
            }
        });
    }

    /**
     * Lets the user type and send, or shows why not (hint) in place of the input bar.
     */
    protected void setInputEnabled(boolean enabled, String hint) {
        inputLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        inputDisabledView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        inputDisabledView.setText(hint);
    }

    public void showLoadProgressBar(String hint) {
        if (loadProgressLayout == null) {
            return;
        }
        loadProgressText.setText(hint);
        loadProgressLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadProgressBar() {
        if (loadProgressLayout == null) {
            return;
        }
        loadProgressLayout.setVisibility(View.GONE);
    }

    /**
     * The group's stored details arrived or changed.
     */
    public abstract void updateGroupChatStatus(ChatGroup chatGroup);

    /**
     * Sends a shared item (activity, resource...) into this chat as a card.
     */
    public abstract void sendCustomShareMessage(ImShareGlobalEntity share);

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * Sends the message into this conversation and shows it.
     */
    protected void sendMessage(EMMessage message) {
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshSelectLast();
    }

    /**
     * Adds the subclass's attributes to a message about to be sent.
     */
    protected void onSetMessageAttributes(EMMessage message) {
    }

    /**
     * Whether the message is of the subclass's own kind, drawn by getCustomRow.
     */
    protected boolean hasCustomRow(EMMessage message) {
        return false;
    }

    /**
     * The view of a message for which hasCustomRow holds.
     */
    protected View getCustomRow(EMMessage message, int position, BaseAdapter adapter) {
        return null;
    }

    /**
     * Whether the message appears in the list.
     */
    protected boolean isMessageShown(EMMessage message) {
        return true;
    }

    /**
     * A message was long-pressed; bubble is its bubble view.
     */
    protected void onMessageBubbleLongClick(EMMessage message, View bubble) {
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        refresh();
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            messageListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * Messages of this conversation are shown and count as read; the listener may be called off
     * the main thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            if (message.conversationId().equals(toChatUsername)) {
                mine = true;
            }
        }
        if (!mine || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conversation.markAllMessagesAsRead();
                refreshSelectLast();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * The shown messages of the conversation, oldest first; a text message is a bubble with the
     * sender's avatar and name, on the right for the user's own.
     */
    protected class MessageAdapter extends BaseAdapter {

        private static final int TYPE_TEXT = 0;
        private static final int TYPE_CUSTOM = 1;

        private final List<EMMessage> messages = new ArrayList<>();

        void refresh() {
            messages.clear();
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getType() != EMMessage.Type.CMD && isMessageShown(message)) {
                    messages.add(message);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return hasCustomRow(getItem(position)) ? TYPE_CUSTOM : TYPE_TEXT;
        }

        /**
         * The time shown above the message at position, or null when it follows closely on the
         * one before.
         */
        public String getTimestamp(int position) {
            EMMessage message = getItem(position);
            if (position > 0 && message.getMsgTime() - getItem(position - 1).getMsgTime() < TIME_GAP) {
                return null;
            }
            return DateUtils.getTimestampString(new Date(message.getMsgTime()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            if (hasCustomRow(message)) {
                return getCustomRow(message, position, this);
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.em_row_message, parent, false);
            }
            boolean send = message.direct() == EMMessage.Direct.SEND;
            TextView timeView = (TextView) convertView.findViewById(R.id.timestamp);
            String time = getTimestamp(position);
            timeView.setText(time);
            timeView.setVisibility(time == null ? View.GONE : View.VISIBLE);

            SimpleDraweeView leftAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead_left);
            SimpleDraweeView rightAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead_right);
            leftAvatar.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
            rightAvatar.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
            EaseUserUtils.setUserAvatar(getActivity(), message.getFrom(), send ? rightAvatar : leftAvatar, message);

            TextView nameView = (TextView) convertView.findViewById(R.id.tv_userid);
            EaseUserUtils.setUserNick(message.getFrom(), nameView, message);
            // Names are shown only for others' messages in a group.
            nameView.setVisibility(!send && message.getChatType() == EMMessage.ChatType.GroupChat ? View.VISIBLE : View.GONE);

            View bubbleLayout = convertView.findViewById(R.id.bubble_layout);
            ((LinearLayout) bubbleLayout).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
            final TextView contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            contentView.setBackgroundResource(send ? R.drawable.chat_right_bg : R.drawable.chat_left_bg);
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage()
                    : EaseCommonUtils.getMessageDigest(message, getActivity());
            contentView.setText(EaseSmileUtils.getSmiledText(getActivity(), text), TextView.BufferType.SPANNABLE);
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onMessageBubbleLongClick(message, contentView);
                    return true;
                }
            });

            View failed = convertView.findViewById(R.id.msg_status);
            failed.setVisibility(send && message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
