/*
 * Drives the group picker that a share intent opens, logged in as one seeded user. The picker
 * lists the groups, a tapped row raises a confirmation dialog, and its positive button starts the
 * group's chat page, where the shared card shows. The picker is then opened a second time with the
 * same intent and the share repeated into the same group, and the chat client's conversation is
 * checked for two messages. Chat state is reset before the test by ConversationsTest's helper,
 * because the chat client object lives for the whole run.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.renlarel.utils.ImShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Discussion groups: the class's discussion groups the user may see, then the subgroup's
 * chat; sharing an activity into one of them sends it there as a card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest extends AppTest {

    /**
     * Runs before the test's login, so no conversation left by an earlier test adds to the message
     * counts asserted here.
     */
    @Before
    public void clearChat() {
        ConversationsTest.resetChat();
    }

    /**
     * Reads the name label of the laid-out child at position; past the laid-out rows getChildAt
     * returns null and this throws.
     */
    static String rowName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_gropuname)).getText().toString();
    }

    @Test
    public void shareAnActivityIntoADiscussionGroup() {
        logIn("13800000001");
        // The share bean carries the activity's title, and the dialog message and the card's title
        // are both checked against that title later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGropuListActivity.class)
                .putExtra("shareBean", ImShareUtils.builderShareBean("ACTIVITY", "55", "QUESTIONNAIRE",
                        "期中问卷", "0", "", ""));
        ChatGropuListActivity groups = start(ChatGropuListActivity.class, intent);
        RecyclerView list = groups.findViewById(R.id.chat_recyclerview);
        // 班委讨论 names only other members; the subgroup's chat comes after the discussions.
        waitFor("both lists", () -> list.getChildCount() == 2);
        assertEquals("教学设计讨论", rowName(list, 0));
        assertEquals("第一组", rowName(list, 1));

        // Position 0 is the discussion group, whose chat id is checked next.
        ChatActivity chat = shareInto(groups, list, 0);
        assertEquals("d101-301", chat.getToChatUsername());
        ListView messages = chat.findViewById(R.id.message_list);
        // A count of 1 means the card is the conversation's only message, which holds because the
        // chat was reset before the test.
        waitFor("the shared card", () -> messages.getAdapter().getCount() == 1);
        TextView title = messages.getAdapter().getView(0, null, messages).findViewById(R.id.share_title);
        assertEquals("期中问卷", title.getText().toString());

        // Shared again, into the group whose details are now stored on the phone.
        ChatGropuListActivity again = start(ChatGropuListActivity.class, intent);
        RecyclerView list2 = again.findViewById(R.id.chat_recyclerview);
        waitFor("both lists", () -> list2.getChildCount() == 2);
        // The same share from a fresh picker, into the same row.
        shareInto(again, list2, 0);
        EMConversation group = EMClient.getInstance().chatManager().getConversation("d101-301");
        // Counted through the chat client, so it covers the first card plus this one, whichever
        // page shows them.
        assertEquals(2, group.getAllMsgCount());
    }

    /** Picks the group at position and confirms the share: the group's chat page. */
    static ChatActivity shareInto(ChatGropuListActivity groups, RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message is the row's name, a newline, then the share label and the bean's title, so
        // a wrong row or a wrong bean fails here.
        assertEquals(rowName(list, position) + "\n[分享]期中问卷", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the tasks posted by the confirm click run before next looks for the started chat
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        ChatActivity chat = (ChatActivity) next(groups);
        // The chat page hides its progress layout once the group has loaded; returning earlier
        // would let the caller's checks race that load.
        waitFor("the group loaded", () -> chat.findViewById(R.id.load_progress_layout).getVisibility() == View.GONE);
        return chat;
    }
}
