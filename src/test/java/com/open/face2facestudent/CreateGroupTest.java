/*
 * Drives group creation end to end through two logged-in students: the first opens the create
 * screen from the main menu, fills the form, picks two members in the student picker and submits,
 * then finds the new group in the discussion group list and posts in it. After logging out, the
 * second student's conversation tab shows that message as unread. Each screen is reached by taking
 * the activity started next from the one that launched it, so the steps must run in this order.
 */
package com.open.face2facestudent;

import static com.open.face2facestudent.business.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.member.CreateGroupActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.SelectStudentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Creating a discussion group from the menu, which opens it with the class's courses: the
 * new group, for two picked students, is listed with the other discussion groups, and what its
 * creator says in it reaches a member.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest extends AppTest {

    /**
     * Resetting the chat first gives every run the same starting counts, such as three groups and
     * one conversation.
     */
    @Before
    public void clearChat() {
        ConversationsTest.resetChat();
    }

    @Test
    public void createADiscussionGroupForTheClass() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_create_group);
        // The menu click only records the started intent, so the test waits until that intent
        // names CreateGroupActivity before taking the screen with next.
        waitFor("the class's courses", () -> nextStarted(main) == CreateGroupActivity.class);
        Activity create = next(main);
        // The course field is already filled in from the class's courses when the screen opens.
        assertEquals("教育心理学专题", ((TextView) create.findViewById(R.id.send_work_course_tv)).getText().toString());

        type(create, R.id.send_work_title_edt, "观课心得");
        // Submitting with a title but no description is rejected with a toast, so the form is
        // checked before any request.
        click(create, R.id.right_tv);
        assertEquals("请输入补充描述", lastToast());
        type(create, R.id.edit_speak_content, "交流观课所得");
        type(create, R.id.send_work_end_tv, "2099-06-30");
        // 指定人参与, with two picked students.
        click(create, R.id.send_work_member_layout);
        // The member choice opens a popup window, and Robolectric's latest popup gives its content
        // view.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.pop_picker_single)).setValue(1);
        // Confirming the popup is what applies the picked value; setting the picker alone does
        // not.
        picker.findViewById(R.id.pop_btn_confirm).performClick();
        // The selection lives in a singleton, so picks left over from an earlier test would
        // otherwise be added to the two chosen here.
        SelectStudentUtil.getInstance().clearSelectMember();
        click(create, R.id.send_work_selected_layout);
        // Peeking leaves the intent queued for next(create), and keeps it so receiveResult below
        // can match the picker's answer to this request.
        Intent picking = shadowOf(create).peekNextStartedActivity();
        Activity select = next(create);
        // Each of the three students' names is looked up by text, and its index in the list of
        // names is used as the child row to tick.
        waitFor("the students", () -> texts(select, R.id.recyclerView, R.id.member_name).size() == 3);
        for (String name : new String[]{"王芳", "赵磊"}) {
            int row = texts(select, R.id.recyclerView, R.id.member_name).indexOf(name);
            ((RecyclerView) select.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.select_box).performClick();
        }
        click(select, R.id.right_tv);
        // Robolectric does not return the picker's result on its own, so its result code and
        // intent are handed to the create screen here.
        shadowOf(create).receiveResult(picking, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        click(create, R.id.right_tv);
        waitFor("the group created", () -> "创建成功".equals(lastToast()));
        // On success the create screen sets result code 789 for its caller.
        assertEquals(789, shadowOf(create).getResultCode());

        ChatGropuListActivity groups = start(ChatGropuListActivity.class);
        RecyclerView list = groups.findViewById(R.id.chat_recyclerview);
        // Three groups are listed after creation, and the new one is the second row (child 1).
        waitFor("the groups", () -> list.getChildCount() == 3);
        TextView names = list.getChildAt(1).findViewById(R.id.tv_gropuname);
        assertEquals("观课心得", names.getText().toString());
        // Its creator speaks in it.
        list.getChildAt(1).performClick();
        Activity chat = next(groups);
        // The input bar is checked only once the loading layout has gone.
        waitFor("the group loaded", () -> chat.findViewById(R.id.load_progress_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_layout).getVisibility());
        type(chat, R.id.et_sendmessage, "大家好");
        click(chat, R.id.btn_send);

        // 王芳, a member, logs in after him and finds it unread.
        click(main, R.id.menu_setting);
        Activity settings = next(main);
        click(settings, R.id.btn_exit);
        // Exiting from settings leads to the login screen, which clears the way for the second
        // student to log in.
        waitFor("the login screen", () -> nextStarted(settings) == MobileLoginActivity.class);
        logIn("13800000002");
        MainActivity hers = start(MainActivity.class);
        click(hers, R.id.main_tab_conversation);
        RecyclerView conversations = hers.findViewById(R.id.list);
        waitFor("the conversation", () -> conversations.getChildCount() == 1);
        // The unread badge reads "1" for the single message the creator sent.
        assertEquals("1", ((TextView) conversations.getChildAt(0).findViewById(R.id.unread_msg_number)).getText().toString());
        conversations.getChildAt(0).findViewById(R.id.content_view).performClick();
        // ChatTest.rowText reads the first row of the opened chat's message list.
        assertEquals("大家好", ChatTest.rowText(next(hers).findViewById(R.id.message_list), 0));
    }
}
