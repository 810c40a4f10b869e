/*
 * Extends the base conversation list with a reconnect row, chat navigation and two ways of
 * deleting a conversation. initView adds a network-error item whose relink button logs into the
 * chat server again with credentials from preferences, and a successful login refreshes the list.
 * Tapping a row opens ChatActivity for a single or group chat. Both the adapter's delete action
 * and the long-press menu remove the conversation through the chat manager and then refresh. Every
 * refresh also updates MainActivity's unread label, so the fragment must be hosted by that
 * activity.
 */
package com.open.face2facestudent.business.member;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easechat.InviteMessgeDao;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.util.NetUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import rx.functions.Action2;

public class ConversationListFragment extends EaseConversationListFragment {

    private RelativeLayout rl_noteerror;

    @Override
    protected void initView() {
        super.initView();
        LinearLayout errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        rl_noteerror = (RelativeLayout) errorView.findViewById(R.id.rl_noteerror);
        errorItemContainer.addView(errorView);
        rl_noteerror.findViewById(R.id.iv_relink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.hasNetwork(getActivity())) {
                    ToastUtils.show(getContext(), "网络连接错误，请稍后重试");
                } else {
                    loginEMIM();
                }
            }
        });
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Registering the list for a context menu is what makes a long-press call
        // onCreateContextMenu and onContextItemSelected below.
        registerForContextMenu(conversationListView);
        conversationAdapter.setOnItemClickAction2(new Action2<Boolean, EMConversation>() {
            @Override
            public void call(Boolean isStudent, EMConversation conversation) {
                String username = conversation.conversationId();
                // For single chats the conversation id is the other user's name, so a conversation
                // with the logged-in user is refused with a toast.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // 进入聊天页面
                    if (conversation.isGroup()) {
                        // Only GroupChat-type group conversations open a chat; a group
                        // conversation of any other type does nothing on tap.
                        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                            // it's group chat
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            // chatType 2 marks a group chat and 1 a single chat; for groups the
                            // isStudent flag from the adapter is passed along as params5.
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", username);
                            intent.putExtra("params5", isStudent.booleanValue());

                            startActivity(intent);

                        }
                    } else {
                        // it's single chat
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", username);
                        startActivity(intent);
                    }
                }
            }
        });


        conversationAdapter.setDeleteConversationAction2(new Action2<View, EMConversation>() {
            @Override
            public void call(View view, EMConversation emConversation) {
                // Passing true removes the stored messages along with the conversation, unlike the
                // context-menu path, which can keep them.
                EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(), true);
                ToastUtils.showShort("已经删除此会话");
                refresh();
                ((MainActivity) getActivity()).updateUnreadLabel();
            }
        });
    }

    /**
     * The list is refreshed when messages arrive: the main screen's unread count follows it.
     */
    @Override
    public void refresh() {
        super.refresh();
        ((MainActivity) getActivity()).updateUnreadLabel();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
    }

    public void loginEMIM() {
        // The dialog is created here and captured by both callbacks, which are the only places
        // that dismiss it.
        final IProgressDialog progressDialog = new IProgressDialog(getContext());
        progressDialog.setMessage("连接中...");
        progressDialog.show();
        EMClient.getInstance().login(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImLoginPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The login result may arrive after the fragment has left its activity, so a null
                // activity ends the callback with nothing shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing only while the activity is alive and the dialog still shows
                        // avoids touching a window that is already gone.
                        if (!activity.isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Checked again because the fragment can detach between posting and
                        // running this block.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.show(getContext(), "连接成功");
                        refresh();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed login closes the dialog without a message; code and message are not
                // used.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

            }
        });
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // delete_message sets true so the conversation goes with its messages; delete_conversation
        // sets false. The flag is passed as the second argument of deleteConversation.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        // The menu position indexes conversationList directly, so a long-press on the third row
        // (position 2) deletes conversationList.get(2); the list must be in the same order as the
        // adapter.
        EMConversation tobeDeleteCons = conversationList.get(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons == null) {
            return true;
        }
        if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
            // For a group, its record of messages that mention the user is cleared as well.
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
        }
        // Failures while deleting are printed and swallowed, so the list refresh and unread update
        // below still run.
        try {
            // 删除此会话
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh();

        // 更新消息未读数
        ((MainActivity) getActivity()).updateUnreadLabel();

        return true;
    }
}
