package com.open.face2facestudent.business.integral;

import static com.open.face2facestudent.business.question.QuestionTest.text;
import static com.open.face2facestudent.business.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** My points from the menu (job L1): my points and rank, the class ranking, the recommended tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PointsTest extends AppTest {

    @Test
    public void myPointsAndTheClassRanking() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_integral);
        Activity points = next(main);
        // Points are the sums of each student's points history in class 101; the teacher is not ranked.
        waitFor("the ranking", () -> texts(points, R.id.recyclerView, R.id.tv_name).equals(Arrays.asList("李明", "赵磊", "王芳")));
        assertEquals(Arrays.asList("1", "2", "3"), texts(points, R.id.recyclerView, R.id.tv_number));
        waitFor("my points", () -> text(points, R.id.tv_integral).equals("72"));
        assertEquals("第1名", text(points, R.id.tv_sort));
        // Without an avatar the avatar task is recommended.
        waitFor("the tasks", () -> text(points, R.id.tv_top0).equals("设置头像"));
        assertEquals("+5", text(points, R.id.tv_0));
        assertEquals("+3", text(points, R.id.tv_4));
    }
}
