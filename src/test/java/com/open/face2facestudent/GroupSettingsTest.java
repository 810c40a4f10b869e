/*
 * Checks a discussion group's settings in two ways. The first test opens the group's chat directly
 * with an intent, moves to its management screen, toggles do-not-disturb twice and opens the
 * topic. The second opens the do-not-disturb list from the main menu and switches one group off.
 * In both, the do-not-disturb state is read back through GroupUtils.getUnNotifyGroups for the
 * current user id from TApplication.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.NotDisturbListActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.renlarel.utils.GroupUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Group settings: a discussion group's members, end time, topic and do-not-disturb from
 * its chat's "管理"; the menu's do-not-disturb list of all the user's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest extends AppTest {

    @Before
    public void clearChat() {
        // Resetting the chat first means no group starts out muted by an earlier test.
        ConversationsTest.resetChat();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void discussionGroupSettings() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("userId", "d101-301");
        ChatActivity chat = start(ChatActivity.class, intent);
        TextView topic = chat.findViewById(R.id.notice_tv);
        // The notice view gets its text only after the group's details load, so an empty topic
        // means they have not loaded yet.
        waitFor("the group's details", () -> topic.getText().length() > 0);
        // right_tv is the chat's "管理" button.
        click(chat, R.id.right_tv);

        Activity settings = next(chat);
        assertEquals(MemberManagementActivity.class, settings.getClass());
        // The end time is filled in asynchronously, so its being non-empty marks the settings as
        // loaded.
        waitFor("the settings", () -> text(settings, R.id.limit_time).length() > 0);
        assertEquals("2099-12-31 18:00", text(settings, R.id.limit_time));
        assertEquals("如何设计一节好课", text(settings, R.id.content_text));
        // Open to the whole class: its five members.
        assertEquals("5人", text(settings, R.id.member_count));

        // The user id is read once and reused for both checks of the muted set.
        long userId = TApplication.getInstance().userId;
        // One click adds the group to the user's muted set and a second click removes it again.
        click(settings, R.id.noaccept_switch);
        assertEquals("消息免打扰", lastToast());
        assertTrue(GroupUtils.getUnNotifyGroups(userId).contains("d101-301"));
        click(settings, R.id.noaccept_switch);
        assertFalse(GroupUtils.getUnNotifyGroups(userId).contains("d101-301"));

        click(settings, R.id.note_layout);
        Activity note = next(settings);
        // The topic page fills its content asynchronously, so the test waits for it before
        // comparing.
        waitFor("the topic", () -> text(note, R.id.tv_content).length() > 0);
        assertEquals("教学设计讨论", text(note, R.id.send_work_title));
        assertEquals("如何设计一节好课", text(note, R.id.tv_content));
    }

    @Test
    public void doNotDisturbFromTheMenu() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_not_disturb);
        Activity list = next(main);
        assertEquals(NotDisturbListActivity.class, list.getClass());
        RecyclerView groups = list.findViewById(R.id.chat_recyclerview);
        // The user has two groups, and the second row is 第一组, with group id g101-1.
        waitFor("the groups", () -> groups.getChildCount() == 2);
        assertEquals("第一组", ((TextView) groups.getChildAt(1).findViewById(R.id.chatgroup_tv)).getText().toString());

        groups.getChildAt(1).findViewById(R.id.chatgroup_switch).performClick();
        assertEquals("关闭消息推送", lastToast());
        // A size of 1 shows that the switch muted only this group.
        assertEquals(1, GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).size());
        assertTrue(GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).contains("g101-1"));
    }
}
