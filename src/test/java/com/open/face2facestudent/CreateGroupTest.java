package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.member.CreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Creating a discussion group (job O5) from the menu, which opens it with the class's courses: the
 * new group is open to the class and listed with the other discussion groups.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest extends AppTest {

    @Test
    public void createADiscussionGroupForTheClass() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_create_group);
        waitFor("the class's courses", () -> nextStarted(main) == CreateGroupActivity.class);
        Activity create = next(main);
        assertEquals("教育心理学专题", ((TextView) create.findViewById(R.id.send_work_course_tv)).getText().toString());

        type(create, R.id.send_work_title_edt, "观课心得");
        click(create, R.id.right_tv);
        assertEquals("请输入补充描述", lastToast());
        type(create, R.id.edit_speak_content, "交流观课所得");
        type(create, R.id.send_work_end_tv, "2099-06-30");
        click(create, R.id.right_tv);
        waitFor("the group created", () -> "创建成功".equals(lastToast()));
        assertEquals(789, shadowOf(create).getResultCode());

        ChatGropuListActivity groups = start(ChatGropuListActivity.class);
        RecyclerView list = groups.findViewById(R.id.chat_recyclerview);
        waitFor("the groups", () -> list.getChildCount() == 3);
        TextView names = list.getChildAt(1).findViewById(R.id.tv_gropuname);
        assertEquals("观课心得", names.getText().toString());
    }
}
