package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facestudent.business.work.WorkActivity;
import com.renlarel.factory.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Homework (jobs F1-F4): an activity's requirement, my submission and my classmates'. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkTest extends AppTest {

    @Test
    public void anActivityShowsMySubmissionAndTheClassOrMyGroup() {
        logIn("13800000001");
        WorkActivity work = open(602);
        waitFor("the requirement", () -> text(work, R.id.work_head_title_tv).equals("课堂观察记录"));
        assertEquals("截止时间:永久", text(work, R.id.work_head_date_tv));
        assertEquals("观察记录：初二(3)班数学课", text(work, R.id.my_title_tv));
        assertEquals("附件(1)", text(work, R.id.ext_tv));
        assertEquals("(2)", text(work, R.id.mypl_tv));
        assertEquals(View.VISIBLE, work.findViewById(R.id.my_status_iv).getVisibility());
        assertEquals("a graded one cannot be changed", View.GONE, work.findViewById(R.id.homework_modify_tv).getVisibility());
        waitFor("the classmates' submissions, newest first", () -> names(work).equals(Arrays.asList("赵磊", "王芳")));

        click(work, R.id.spanner_tv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sign_pop).performClick();
        waitFor("my subgroup's only", () -> names(work).equals(Arrays.asList("王芳")));
        assertEquals("仅看同组", text(work, R.id.spanner_tv));
    }

    /** The homework screen as a course's activity list opens it. */
    static WorkActivity open(long activityId) {
        ActivityBean bean = new ActivityBean();
        bean.setIdentification(activityId);
        bean.setType("HOMEWORK");
        bean.setCourseId(301);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("params1", bean);
        return start(WorkActivity.class, intent);
    }

    /** The authors of the shown classmates' rows (my own row is folded away). */
    private static List<String> names(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.work_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i).findViewById(R.id.layout_content);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.top_name_tv)).getText().toString());
            }
        }
        return names;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
