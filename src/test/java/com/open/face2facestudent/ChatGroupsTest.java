package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
 * Discussion groups (job O3): the class's discussion groups the user may see, then the subgroup's
 * chat; sharing an activity into one of them sends it there as a card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest extends AppTest {

    @Before
    public void clearChat() {
        ConversationsTest.resetChat();
    }

    static String rowName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_gropuname)).getText().toString();
    }

    @Test
    public void shareAnActivityIntoADiscussionGroup() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGropuListActivity.class)
                .putExtra("shareBean", ImShareUtils.builderShareBean("ACTIVITY", "55", "QUESTIONNAIRE",
                        "期中问卷", "0", "", ""));
        ChatGropuListActivity groups = start(ChatGropuListActivity.class, intent);
        RecyclerView list = groups.findViewById(R.id.chat_recyclerview);
        // 班委讨论 names only other members; the subgroup's chat comes after the discussions.
        waitFor("both lists", () -> list.getChildCount() == 2);
        assertEquals("教学设计讨论", rowName(list, 0));
        assertEquals("第一组", rowName(list, 1));

        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("教学设计讨论\n[分享]期中问卷", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatActivity chat = (ChatActivity) next(groups);
        assertEquals("d101-301", chat.getToChatUsername());

        ListView messages = chat.findViewById(R.id.message_list);
        waitFor("the shared card", () -> messages.getAdapter().getCount() == 1);
        TextView title = messages.getAdapter().getView(0, null, messages).findViewById(R.id.share_title);
        assertEquals("期中问卷", title.getText().toString());
        EMConversation group = EMClient.getInstance().chatManager().getConversation("d101-301");
        assertEquals(1, group.getAllMsgCount());
    }
}
