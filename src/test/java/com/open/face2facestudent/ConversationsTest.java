package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The conversations tab: a message from a classmate counts on the main screen's tab and
 * shows as a conversation with its unread count, a swipe-delete removes it, and a lost connection
 * shows the banner, whose reconnect logs the chat in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest extends AppTest {

    /**
     * The chat stand-in is one object for the whole run: each test starts logged out of the chat
     * with no conversations.
     */
    @Before
    public void clearChat() {
        resetChat();
    }

    static void resetChat() {
        EMClient.getInstance().logout(true, null);
        for (String user : new String[]{"101.1001", "101.1002", "101.1003"}) {
            EMClient.getInstance().login(user, "x", new EMCallBack() {
                public void onSuccess() { }
                public void onError(int code, String message) { }
                public void onProgress(int progress, String status) { }
            });
            for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
                EMClient.getInstance().chatManager().deleteConversation(id, true);
            }
            EMClient.getInstance().logout(true, null);
        }
    }

    /** A text message from another user of class 101 to the logged-in user. */
    static void receive(String fromImId, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(fromImId);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
    }

    @Test
    public void conversationsListDeleteAndReconnect() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.list);
        waitFor("the conversation list", () -> list != null && list.getAdapter() != null);

        receive("101.1002", "明天见");
        TextView count = main.findViewById(R.id.main_unread_label);
        waitFor("the unread count", () -> count.isShown() && "1".equals(count.getText().toString()));
        click(main, R.id.main_tab_conversation);
        waitFor("the new conversation", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("明天见", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

        row.findViewById(R.id.right_view).performClick();
        waitFor("the row removed", () -> list.getChildCount() == 0);
        assertEquals("已经删除此会话", lastToast());
        assertEquals(null, EMClient.getInstance().chatManager().getConversation("101.1002"));
        assertEquals(View.GONE, count.getVisibility());

        View banner = main.findViewById(R.id.rl_noteerror);
        EMClient.getInstance().dropConnection();
        waitFor("the reconnect banner", banner::isShown);
        click(main, R.id.iv_relink);
        waitFor("the reconnect", () -> "连接成功".equals(lastToast()) && !banner.isShown());
        assertEquals(true, EMClient.getInstance().isConnected());
    }
}
