/*
 * Checks two member pickers as one logged-in student. The reminder picker lists the class without
 * the current user, filters by name, and returns the picked member's username as its result. The
 * student picker lists only students, takes a checkbox tap, and stores the choice in the shared
 * SelectStudentUtil singleton, which the test clears first and reads afterwards.
 */
package com.open.face2facestudent.business.member;

import static com.open.face2facestudent.business.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.utils.SelectStudentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Picking people: someone to @-remind in a chat, students for a discussion group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PickPeopleTest extends AppTest {

    @Test
    public void pickSomeoneToRemind() {
        logIn("13800000001");
        // As the chat's @ opens it, outside a group chat: the class's members but me.
        Activity search = start(SearchMemberActivity.class);
        // The four rows are the class list without the logged-in student.
        waitFor("the others", () -> texts(search, R.id.contact_list, R.id.tv_clazz_member_name).size() == 4);
        assertTrue(!texts(search, R.id.contact_list, R.id.tv_clazz_member_name).contains("李明"));
        type(search, R.id.ed_query, "赵");
        waitFor("the search", () -> texts(search, R.id.contact_list, R.id.tv_clazz_member_name).equals(Arrays.asList("赵磊")));
        ((RecyclerView) search.findViewById(R.id.contact_list)).getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Only the end of the username is checked, and it carries the picked member's id, 1003.
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("username").endsWith("1003"));
    }

    @Test
    public void pickStudentsForAGroup() {
        logIn("13800000001");
        // The singleton keeps its selection across tests, so it is cleared first or an earlier
        // pick would be counted.
        SelectStudentUtil.getInstance().clearSelectMember();
        // As creating a discussion group opens it: the class's students only.
        Activity select = start(SelectStudentActivity.class);
        waitFor("the students", () -> texts(select, R.id.recyclerView, R.id.member_name).size() == 3);
        assertTrue(!texts(select, R.id.recyclerView, R.id.member_name).contains("陈老师"));
        RecyclerView rows = (RecyclerView) select.findViewById(R.id.recyclerView);
        // The row is found by its name so the test does not depend on the order of the rows.
        int wangfang = texts(select, R.id.recyclerView, R.id.member_name).indexOf("王芳");
        rows.getChildAt(wangfang).findViewById(R.id.select_box).performClick();
        click(select, R.id.right_tv);
        // The confirm button finishes the screen with result code 6.
        assertEquals(6, shadowOf(select).getResultCode());
        // The selection holds exactly the one student whose box was ticked.
        assertEquals(1, SelectStudentUtil.getInstance().getSelectMember().size());
        assertEquals("王芳", SelectStudentUtil.getInstance().getSelectMember().get(0).nikeName);
    }
}
