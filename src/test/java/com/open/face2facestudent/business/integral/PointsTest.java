/*
 * Drives the points screens under Robolectric against the seeded data, logging in as the same
 * student in each test. The first test reads the class ranking, my total and rank, and the
 * recommended tasks with their rewards. The second goes from the points screen to the task list,
 * completes the avatar task through the picture picker, and checks the reward in both the task
 * list and my total. It then follows the resource task back to the main screen. Two static helpers
 * read the task list, which nests one inner list per section inside an outer list.
 */
package com.open.face2facestudent.business.integral;

import static com.open.face2facestudent.business.question.QuestionTest.text;
import static com.open.face2facestudent.business.question.QuestionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * My points from the menu: my points and rank, the class ranking, the recommended tasks;
 * the task list and its avatar task, done by setting an avatar, which earns its reward, and
 * its resource task, which brings back the main screen on the resources tab.
 */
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
        // The rank column follows the order of the names, so 1 goes to the top scorer.
        assertEquals(Arrays.asList("1", "2", "3"), texts(points, R.id.recyclerView, R.id.tv_number));
        // This is the logged-in student's total, and the avatar test later expects it to rise by
        // the avatar reward of 5, to 77.
        waitFor("my points", () -> text(points, R.id.tv_integral).equals("72"));
        assertEquals("第1名", text(points, R.id.tv_sort));
        // Without an avatar the avatar task is recommended.
        waitFor("the tasks", () -> text(points, R.id.tv_top0).equals("设置头像"));
        // The +5 here is the avatar task's reward, the same amount the avatar screen shows once an
        // avatar is set.
        assertEquals("+5", text(points, R.id.tv_0));
        assertEquals("+3", text(points, R.id.tv_4));
    }

    @Test
    public void theAvatarTaskFromTheTaskList() throws Exception {
        logIn("13800000001");
        // The main screen is built through a controller rather than start, so the test can pause
        // and stop it while the points screens are on top, and later restart and resume it to
        // check which tab it shows.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        click(main, R.id.menu_integral);
        Activity points = next(main);
        // Pausing and stopping puts the main screen in the background behind the points screen, as
        // on a device.
        mainScreen.pause().stop();
        waitFor("the tasks", () -> text(points, R.id.tv_top0).equals("设置头像"));
        click(points, R.id.icon_more);
        Activity rules = next(points);
        waitFor("the system tasks", () -> rowTexts(section(rules, 0), R.id.title_tv).equals(Arrays.asList("每日登录", "设置头像")));
        // The status column lists the system tasks in the same order: the daily login is done, and
        // the avatar task offers to set one.
        assertEquals(Arrays.asList("已完成", "去设置"), rowTexts(section(rules, 0), R.id.tv_rule));
        assertEquals(Arrays.asList("发帖", "照片墙", "学习资源", "评价", "班级考勤"), rowTexts(section(rules, 1), R.id.title_tv));

        // The second row of the system section is the avatar task, and tapping its status opens
        // the avatar screen.
        section(rules, 0).getChildAt(1).findViewById(R.id.tv_rule).performClick();
        Activity setHead = next(rules);
        click(setHead, R.id.picture_tv);
        // The picker launch is taken off the queue so that its result can be delivered below with
        // receiveResult, in place of a user choosing a picture.
        Intent picking = shadowOf(setHead).getNextStartedActivity();
        File picture = File.createTempFile("avatar", ".png");
        // A real 40×40 PNG is written to disk so the avatar screen gets a file it can decode.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        // The result carries the picked image as a one-item ArrayList under the picker's extra
        // key.
        shadowOf(setHead).receiveResult(picking, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
        waitFor("the reward", () -> text(setHead, R.id.set_score_success).equals("+5积分"));
        assertEquals(View.VISIBLE, setHead.findViewById(R.id.set_head_success).getVisibility());

        // New instances of the task list and of the points screen are started so they load fresh
        // data; the instances already open keep what they showed before.
        Activity again = start(IntegralRuleActivity.class);
        waitFor("the avatar task done", () -> rowTexts(section(again, 0), R.id.tv_rule).equals(Arrays.asList("已完成", "已完成")));
        Activity pointsAgain = start(IntegralSortActivity.class);
        // The expected total is the earlier 72 plus the avatar reward of 5.
        waitFor("the reward in my points", () -> text(pointsAgain, R.id.tv_integral).equals("77"));
        assertEquals(View.VISIBLE, pointsAgain.findViewById(R.id.set_ev).getVisibility());

        // 学习资源's task closes the points screens and shows the main screen's resources tab.
        section(rules, 1).getChildAt(2).findViewById(R.id.tv_rule_status).performClick();
        // Both points screens finish and leave the main screen.
        assertEquals(Arrays.asList(true, true), Arrays.asList(rules.isFinishing(), points.isFinishing()));
        // Restarting and resuming the paused main screen brings it back as returning to it would.
        mainScreen.restart().resume();
        assertEquals(true, main.findViewById(R.id.main_tab_resource).isSelected());
        assertEquals(true, main.findViewById(R.id.res_recyclerview).isShown());
    }

    /** The task list's section (0 system, 1 class) as its own list. */
    private static RecyclerView section(Activity rules, int section) {
        // Each child of the outer list is one section view, and each holds its own inner list
        // under the same id.
        RecyclerView outer = (RecyclerView) rules.findViewById(R.id.recyclerView);
        return (RecyclerView) ((ViewGroup) outer.getChildAt(section)).findViewById(R.id.recyclerView);
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // getChildCount covers only the rows that are laid out, so a row past the screen's height
        // would be missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
