/*
 * Extends the base chat screen with group handling, custom message rows, a long-press menu and
 * @-mentions. In a group, initArguments takes the conversation id from the stored ChatGroup, and
 * setUpView shows a loading bar and applies the group. updateGroupChatStatus later swaps in the
 * loaded group and applies it again once the view exists. A picked member goes into atUsers, and
 * the next text send turns the names still in the text into a mention list and empties the map.
 * Long presses on text bubbles and share cards both open revokeActionUtil's popup, whose clicks
 * come back to onMessageMenuClick.
 */
package com.open.face2facestudent.business.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easechat.EaseUserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.open.face2facecommon.im.CustomTypeHandler;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.business.member.SearchMemberActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.ToastUtils;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chat: a single chat, or a discussion group whose stored details ("params1", a
 * ChatGroup) decide whether the user may speak. Adds shared-item cards, revoked messages, the
 * copy / delete / revoke menu on a long press, @-mentions in groups (typing "@" picks a member)
 * and, in a group, the way to the group's settings. Every sent message carries the user's name
 * and avatar.
 */
public class ChatFragment extends EaseChatFragment {

    /**
     * Request code for the member search opened on "@"; onActivityResult handles only results that
     * carry it.
     */
    private static final int REQUEST_CODE_AT = 11;

    /**
     * While this is null, applyGroup keeps input disabled; updateGroupChatStatus replaces it, and
     * it is passed as is to the management screen.
     */
    private ChatGroup chatGroup;
    /**
     * Classifies messages for hasCustomRow and builds their rows through
     * ChatTypeHandler.getCustomRow.
     */
    private final CustomTypeHandler<View> customTypeHandler = new ChatTypeHandler();
    /**
     * Created in setUpView, so it is null until the view is set up; onCmdMessageReceived checks
     * for that.
     */
    private RevokeActionUtil revokeActionUtil;
    /**
     * Members picked with "@" since the last send: chat user name to display name.
     */
    private final Map<String, String> atUsers = new LinkedHashMap<>();

    @Override
    protected void initArguments(Bundle args) {
        // Single chats keep the userId argument as the conversation id; only groups read the extra
        // arguments.
        if (chatType == CHATTYPE_GROUP) {
            chatGroup = (ChatGroup) args.getSerializable("params1");
            if (chatGroup != null) {
                // Overrides the userId argument, since the base setUpView opens the conversation
                // by toChatUsername after initArguments returns.
                toChatUsername = chatGroup.emobid;
            }
            // Opened from a conversation holding an @-mention of the user: it is now seen.
            if (args.getBoolean("params5", false)) {
                EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
            }
        }
    }

    @Override
    protected void setUpView() {
        // The base setup runs first: it opens the conversation and creates the adapter, which
        // sendMessage's refresh needs if a shared item is sent below.
        super.setUpView();
        // Every popup button is routed to onMessageMenuClick, which tells them apart by view id.
        revokeActionUtil = new RevokeActionUtil(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageMenuClick(v);
            }
        });
        if (chatType == CHATTYPE_GROUP) {
            // The bar stays until updateGroupChatStatus hides it, even when that call brings a
            // null group.
            showLoadProgressBar("加载中...");
            applyGroup();
            // Opened with the group's stored details, the page's presenter sends no shared item
            // once the group has loaded: it is sent here.
            if (getActivity() instanceof ChatActivity && !((ChatActivity) getActivity()).noGroupCache()) {
                ((ChatActivity) getActivity()).checkSendImShareData();
            }
            TextView manageView = (TextView) getView().findViewById(R.id.right_tv);
            manageView.setText("管理");
            manageView.setVisibility(View.VISIBLE);
            manageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MemberManagementActivity.class);
                    intent.putExtra("currentChatGroup", chatGroup);
                    startActivity(intent);
                }
            });
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 catches a single typed character, while a paste or an inserted
                    // name adds more and opens nothing. Example: typing "@" at position 4 gives
                    // start 4, count 1 and s.charAt(4) == '@'.
                    if (count == 1 && s.charAt(start) == '@') {
                        startActivityForResult(new Intent(getActivity(), SearchMemberActivity.class), REQUEST_CODE_AT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // Single chats need no group details, so input opens at once.
            setInputEnabled(true, null);
        }
    }

    /**
     * Title and input state from the group's details: only a group with chatable 1 takes input.
     */
    private void applyGroup() {
        if (chatGroup == null) {
            setInputEnabled(false, "讨论组信息加载中");
            return;
        }
        titleView.setText(chatGroup.nikename);
        if (chatGroup.chatable == 1) {
            setInputEnabled(true, null);
        } else {
            setInputEnabled(false, "讨论组已结束或你不在发言名单中");
        }
    }

    @Override
    public void updateGroupChatStatus(ChatGroup chatGroup) {
        // The bar is hidden before the null check, so a failed lookup still clears it.
        hideLoadProgressBar();
        if (chatGroup == null) {
            return;
        }
        this.chatGroup = chatGroup;
        // The group may arrive before the view exists; it is then kept and applied when setUpView
        // calls applyGroup.
        if (getView() != null) {
            applyGroup();
        }
    }

    @Override
    public void sendCustomShareMessage(ImShareGlobalEntity share) {
        ImShareEntity entity = share.getEntity();
        // A missing entity or title gives an empty title, so the body is just the prefix.
        String title = entity == null || entity.getTitle() == null ? "" : entity.getTitle();
        EMMessage message = EMMessage.createTxtSendMessage("[分享]" + title, toChatUsername);
        // The text body works as plain text, while the attributes carry what getCustomType and the
        // card row read back.
        message.setAttribute(CustomTypeHandler.KEY_NEW_TYPE, share.getMessageExtType());
        if (share.getMsgSource() != null) {
            message.setAttribute(CustomTypeHandler.KEY_NEW_SOURCE, share.getMsgSource());
        }
        if (share.getMsgType() != null) {
            message.setAttribute(CustomTypeHandler.KEY_NEW_MSG_TYPE, share.getMsgType());
        }
        if (entity != null) {
            // Stored as JSON text; the card row parses it back with Gson, and a missing attribute
            // gives a null entity there.
            message.setAttribute(CustomTypeHandler.KEY_NEW_ENTITY, new Gson().toJson(entity));
        }
        // The base sendMessage also sets the group chat type and calls onSetMessageAttributes for
        // the name, avatar and mentions.
        sendMessage(message);
    }

    @Override
    protected void onSetMessageAttributes(EMMessage message) {
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (user != null) {
            if (user.getName() != null) {
                message.setAttribute(EaseUserUtils.ATTR_NICK_NAME, user.getName());
            }
            if (user.getMiniAvatar() != null) {
                message.setAttribute(EaseUserUtils.ATTR_AVATAR, user.getMiniAvatar());
            }
        }
        // Only text bodies can hold mentions; after such a send the map is emptied, so picks the
        // user deleted from the text don't carry over.
        if (!atUsers.isEmpty() && message.getBody() instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            JSONArray mentioned = new JSONArray();
            for (Map.Entry<String, String> entry : atUsers.entrySet()) {
                // Example: with atUsers {u1: Ann, u2: Bob} and the text "@Ann hi", only u1 is
                // listed, because Bob was removed from the text.
                if (text.contains("@" + entry.getValue())) {
                    mentioned.put(entry.getKey());
                }
            }
            if (mentioned.length() > 0) {
                // Sent as a JSON array of chat user names, e.g. ["u1"]; with no match the
                // attribute is left out.
                message.setAttribute("em_at_list", mentioned.toString());
            }
            atUsers.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AT && resultCode == Activity.RESULT_OK && data != null) {
            String username = data.getStringExtra("username");
            if (TextUtils.isEmpty(username)) {
                return;
            }
            ClazzMember member = EaseUserUtils.getUserInfo(username);
            // Falls back to the user name when the member is unknown or has no nickname.
            String name = member != null && !TextUtils.isEmpty(member.nikeName) ? member.nikeName : username;
            // Picking the same member again replaces its entry but keeps its place in the map's
            // order.
            atUsers.put(username, name);
            // The name goes at the cursor, normally right after the "@" that opened the search.
            // The text then reads "@Ann ", which matches the check in onSetMessageAttributes.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), name + " ");
        }
    }

    @Override
    protected boolean isMessageShown(EMMessage message) {
        return !CustomTypeHandler.isDeleteMessage(message);
    }

    @Override
    protected boolean hasCustomRow(EMMessage message) {
        int type = customTypeHandler.getCustomType(message);
        return type != CustomTypeHandler.EASE_TYPE_DEFAULT && type != CustomTypeHandler.EASE_TYPE_SIGNIN;
    }

    @Override
    protected View getCustomRow(EMMessage message, int position, BaseAdapter adapter) {
        return customTypeHandler.getCustomItem(message, position, adapter);
    }

    @Override
    protected void onMessageBubbleLongClick(EMMessage message, View bubble) {
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        // Falls back to the current chat user name when the stored user has no name.
        String myName = user != null && user.getName() != null ? user.getName() : EMClient.getInstance().getCurrentUser();
        // The third argument tells showPop whether the message is the user's own.
        revokeActionUtil.showPop(bubble, message, message.direct() == EMMessage.Direct.SEND, myName);
    }

    /**
     * The long-press menu: copy the text, delete the message here, or revoke it for everyone.
     */
    private void onMessageMenuClick(View v) {
        // The message is read before the popup closes; with no message, nothing else happens.
        final EMMessage message = revokeActionUtil.getMessage();
        revokeActionUtil.hidePop();
        if (message == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.copyLayout) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            ToastUtils.showShort("已复制");
        } else if (id == R.id.deleteLayout) {
            // A local removal; refresh then rebuilds the list from the conversation without it.
            conversation.removeMessage(message.getMsgId());
            refresh();
        } else if (id == R.id.revokeLayout) {
            // The callback may run off the main thread, so both outcomes switch to the UI thread,
            // and they stop if the fragment has left its activity.
            revokeActionUtil.revokeMessage(toChatUsername, message.getMsgId(), chatType, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the local copy as revoked under the revoke name before the
                            // list is rebuilt.
                            revokeActionUtil.updateRevokeMsg(message, revokeActionUtil.getRevokeName());
                            refresh();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("撤回失败");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * A revoke command from the sender turns its message into a "revoked" line.
     */
    @Override
    public void onCmdMessageReceived(final List<EMMessage> messages) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // revokeActionUtil is null if a command arrives before setUpView; the list is
                // rebuilt only when handlerRevokeMsg reports a change.
                if (revokeActionUtil != null && revokeActionUtil.handlerRevokeMsg(messages)) {
                    refresh();
                }
            }
        });
    }

    /**
     * Draws revoked messages, shared-item cards and, for kinds this app version does not know,
     * a "not supported" line.
     */
    private class ChatTypeHandler extends CustomTypeHandler<View> {

        @Override
        public View getCustomRow(int type, final EMMessage message, int position, BaseAdapter adapter) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The base MessageAdapter passes itself in; the time is null for a message within five
            // minutes of the one before it.
            String time = ((MessageAdapter) adapter).getTimestamp(position);
            if (type == EASE_TYPE_SHARE_SENT || type == EASE_TYPE_SHARE_RECEIVED) {
                // A fresh row is inflated each time, because getView returns custom rows without
                // reusing convertView.
                View row = inflater.inflate(R.layout.em_row_share, null);
                boolean send = type == EASE_TYPE_SHARE_SENT;
                TextView timeView = (TextView) row.findViewById(R.id.timestamp);
                timeView.setText(time);
                timeView.setVisibility(time == null ? View.GONE : View.VISIBLE);
                SimpleDraweeView leftAvatar = (SimpleDraweeView) row.findViewById(R.id.iv_userhead_left);
                SimpleDraweeView rightAvatar = (SimpleDraweeView) row.findViewById(R.id.iv_userhead_right);
                leftAvatar.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
                rightAvatar.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
                EaseUserUtils.setUserAvatar(getActivity(), message.getFrom(), send ? rightAvatar : leftAvatar, message);
                ((LinearLayout) row.findViewById(R.id.bubble_layout)).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);

                final View card = row.findViewById(R.id.share_card);
                card.setBackgroundResource(send ? R.drawable.chat_right_bg : R.drawable.chat_left_bg);
                ImShareEntity entity = new Gson().fromJson(message.getStringAttribute(KEY_NEW_ENTITY, null), ImShareEntity.class);
                String itemType = entity == null ? null : entity.getType();
                ImageView icon = (ImageView) row.findViewById(R.id.share_icon);
                // -1 means no icon is known for the item type, so the icon is hidden.
                int iconId = ImShareUtils.getResIDbyMsgType(itemType);
                if (iconId == -1) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageResource(iconId);
                }
                ((TextView) row.findViewById(R.id.share_type)).setText(ImShareUtils.getResNamebyMsgType(itemType));
                ((TextView) row.findViewById(R.id.share_title)).setText(entity == null ? "" : entity.getTitle());
                // Long-pressing the card opens the same menu as a text bubble, anchored to the
                // card.
                card.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onMessageBubbleLongClick(message, card);
                        return true;
                    }
                });
                return row;
            }
            // Any other custom type, such as a revoked message, gets a one-line row whose text
            // comes from getDigestByType.
            View row = inflater.inflate(R.layout.em_row_revoke, null);
            TextView timeView = (TextView) row.findViewById(R.id.timestamp);
            timeView.setText(time);
            timeView.setVisibility(time == null ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.tv_revoke)).setText(getDigestByType(message, getActivity()));
            return row;
        }
    }
}
