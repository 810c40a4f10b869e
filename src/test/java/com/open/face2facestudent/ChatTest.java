/*
 * Two chat flows, logged in as the same seeded user. The first puts a message into the
 * conversations tab through ConversationsTest.receive, opens it, sends a reply and revokes the
 * reply from its long-press popup, checking the list, the unread count and the sent message
 * through the chat client. The second starts the chat page directly for a group id, waits for the
 * group's topic to arrive from the server, and sends a message that the client records as a group
 * chat. rowText reads message rows whichever of the two layouts checked they use.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.ease.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chatting: a one-to-one chat opened from the conversations tab, a sent message revoked
 * from its long-press menu; a discussion group whose details and topic come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /**
     * Resets the shared chat client, so the conversation with 101.1002 starts empty and the
     * message positions 0 and 1 used below hold.
     */
    @Before
    public void clearChat() {
        ConversationsTest.resetChat();
    }


    /** The text of the message row at position, whichever kind of row it is. */
    static String rowText(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so the row can
        // be read whether or not the ListView has laid it out.
        View row = list.getAdapter().getView(position, null, list);
        TextView text = row.findViewById(R.id.tv_chatcontent);
        // A revoked message's row has no chat content view but a revoke notice, so the lookup
        // falls back to that id; a row with neither throws.
        if (text == null) {
            text = row.findViewById(R.id.tv_revoke);
        }
        return text.getText().toString();
    }

    @Test
    public void oneToOneChatSendAndRevoke() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_conversation);
        RecyclerView conversations = main.findViewById(R.id.list);
        ConversationsTest.receive("101.1002", "在吗");
        // The conversation list fills after the message arrives, hence the wait before the row is
        // clicked.
        waitFor("the conversation", () -> conversations.getChildCount() == 1);
        conversations.getChildAt(0).findViewById(R.id.content_view).performClick();

        Activity chat = next(main);
        ListView messages = chat.findViewById(R.id.message_list);
        assertEquals("在吗", rowText(messages, 0));
        // Opening the chat leaves no unread message in the client.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());

        type(chat, R.id.et_sendmessage, "在的");
        click(chat, R.id.btn_send);
        // Two rows, the received message and the reply, counted straight after the send click
        // without waiting.
        assertEquals(2, messages.getAdapter().getCount());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("101.1002").getLastMessage();
        assertEquals("101.1002", sent.getTo());
        // The sent message carries the sender's display name as its nickName attribute.
        assertEquals("李明", sent.getStringAttribute("nickName", null));

        // The long press goes to the content view of row 1, the reply, and raises the popup menu
        // read next.
        messages.getAdapter().getView(1, null, messages).findViewById(R.id.tv_chatcontent).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.revokeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Revoking replaces the message's row in place rather than removing it, so the count stays
        // 2 and row 1 now shows the revoke notice.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("李明撤回了一条消息", rowText(messages, 1));
    }

    @Test
    public void discussionGroupLoadsItsDetailsAndTopic() {
        logIn("13800000001");
        // The extras give the chat's type and the group id the page loads details for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("userId", "d101-301");
        ChatActivity chat = start(ChatActivity.class, intent);
        TextView topic = chat.findViewById(R.id.notice_tv);
        // The topic label is filled once the group details arrive; the title and input checks that
        // follow rely on the same load.
        waitFor("the group's topic", () -> "主题:如何设计一节好课".equals(topic.getText().toString()));
        assertEquals("教学设计讨论", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_layout).getVisibility());

        type(chat, R.id.et_sendmessage, "大家好");
        click(chat, R.id.btn_send);
        EMConversation group = EMClient.getInstance().chatManager().getConversation("d101-301");
        // Both the conversation and its last message are typed as group chat, so the send went
        // down the group path and not the one-to-one one.
        assertEquals(EMConversation.EMConversationType.GroupChat, group.getType());
        assertEquals(EMMessage.ChatType.GroupChat, group.getLastMessage().getChatType());
    }
}
