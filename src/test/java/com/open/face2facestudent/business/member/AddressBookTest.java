/*
 * Exercises the class address book and a group's member list, both as one logged-in student. The
 * first test opens the book from the conversation tab, filters it by one character, opens a
 * member's page and asks for a chat. It checks that the chat gets the same userId the page was
 * opened with. The second test builds a group's member list from JSON, the way group settings pass
 * it, and opens a member's page from it.
 */
package com.open.face2facestudent.business.member;

import static com.open.face2facestudent.business.question.QuestionTest.text;
import static com.open.face2facestudent.business.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.renlarel.factory.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class address book: the class's members, search by name, a member's page, a chat
 * with her; a group's member list opening their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AddressBookTest extends AppTest {

    @Test
    public void findAClassmateAndChat() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_conversation);
        // The fragment is found by its tag, and the right button of its toolbar opens the address
        // book.
        main.getSupportFragmentManager().findFragmentByTag("conversation").getView().findViewById(R.id.right_tv).performClick();
        Activity book = next(main);
        // The whole class list, the logged-in student included, comes to five rows.
        waitFor("the class's members", () -> names(book).size() == 5);
        // Typing a single character narrows the list to the one matching member.
        type(book, R.id.ed_query, "王");
        waitFor("the search", () -> names(book).equals(Arrays.asList("王芳")));

        ((RecyclerView) book.findViewById(R.id.contact_list)).getChildAt(0).performClick();
        // The intent is peeked rather than taken, so next can still open the page; its userId is
        // compared with the chat's below.
        Intent opening = shadowOf(book).peekNextStartedActivity();
        Activity page = next(book);
        waitFor("her page", () -> text(page, R.id.personal_name).equals("王芳"));
        assertEquals("2026秋季骨干教师培训一班", text(page, R.id.banji_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.touch_he).getVisibility());
        click(page, R.id.touch_he);
        // The chat is never started; only its intent is checked, for the target screen and the
        // user id.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(opening.getStringExtra("userId"), chat.getStringExtra("userId"));
    }

    @Test
    public void aGroupsMembersOpenTheirPages() {
        logIn("13800000001");
        // As a discussion group's settings pass its members.
        ArrayList<UserBean> members = new Gson().fromJson("[{\"identification\":1002,\"name\":\"王芳\",\"role\":\"STUDENT\"},"
                + "{\"identification\":1003,\"name\":\"赵磊\",\"role\":\"STUDENT\"}]", new TypeToken<ArrayList<UserBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("userBeanList", members);
        Activity list = start(MemberListActivity.class, intent);
        // The rows come straight from the list passed in, in its order, so this asserts without
        // waiting.
        assertEquals(Arrays.asList("王芳", "赵磊"), texts(list, R.id.allmember_list, R.id.tv_clazz_member_name));
        ((RecyclerView) list.findViewById(R.id.allmember_list)).getChildAt(1).performClick();
        Activity page = next(list);
        // The unit and subject checked next are not in the JSON passed in, so the page must fetch
        // them for member 1003, the second row.
        waitFor("his page", () -> text(page, R.id.personal_name).equals("赵磊"));
        assertEquals("实验小学", text(page, R.id.person_unit_text));
        assertEquals("英语", text(page, R.id.xueke_text));
    }

    private static List<String> names(Activity book) {
        // Returns the names in the book's rows as they are currently laid out.
        return texts(book, R.id.contact_list, R.id.tv_clazz_member_name);
    }
}
