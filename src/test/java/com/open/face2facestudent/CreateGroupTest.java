package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.member.CreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Creating a discussion group (job O5), started with the class's courses as the screen reads
 * them (no screen of the app starts it): the new group is open to the class and listed with the
 * other discussion groups.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest extends AppTest {

    @Test
    public void createADiscussionGroupForTheClass() {
        logIn("13800000001");
        CoursesBean course = new CoursesBean();
        course.setIdentification(7);
        course.setName("课堂观察");
        ArrayList<CoursesBean> courses = new ArrayList<>();
        courses.add(course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)
                .putExtra("params1", courses);
        CreateGroupActivity create = start(CreateGroupActivity.class, intent);
        assertEquals("课堂观察", ((TextView) create.findViewById(R.id.send_work_course_tv)).getText().toString());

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
