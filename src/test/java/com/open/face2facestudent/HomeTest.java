package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facestudent.business.main.DiscoverFragment;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.main.MainFragment;
import com.open.face2facestudent.business.main.ProjectTaskActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.work.UnapproveWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab: the student's day from the server, today's sign-in opening the scanner;
 * the project's tasks from its head; the older course-list home.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen lays out the whole list.
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTest {

    @Test
    public void homeTabShowsTodayAndOpensTheScannerForAnOpenSignIn() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.home_recyclerview);
        waitFor("today's course", () -> texts(list).contains("班级管理实务"));

        List<String> texts = texts(list);
        assertFalse("tomorrow's course is not today's", texts.contains("课堂观察与评议"));
        // Five class-level tasks (questionnaire, evaluation, reflection, a photo wall, a discussion).
        assertEquals("5", ((TextView) main.findViewById(R.id.home_task_total_count_tv)).getText().toString());
        // One of the class's eleven activities done: the homework 602 that liming has submitted.
        assertEquals("9.09%", ((TextView) main.findViewById(R.id.head_count)).getText().toString());
        waitFor("the new notices dot", () -> main.findViewById(R.id.home_head_notice_iv).getVisibility() == View.VISIBLE);

        rowWith(list, "去签到").performClick();
        assertEquals(CaptureActivity.class, nextStarted(main));
    }

    @Test
    public void projectTasksOpenFromTheHomeHead() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_task_layout);
        Activity tasks = next(main);
        assertEquals(ProjectTaskActivity.class, tasks.getClass());
        RecyclerView list = tasks.findViewById(R.id.courses_task_recyclerView);
        waitFor("the class's questionnaire", () -> texts(list).contains("培训满意度调查"));
        assertFalse("a course's vote is no project task", texts(list).contains("推选本组优秀学员"));
    }

    /**
     * The older home tab lists the class's courses and scans to sign in; its task tab opens
     * the tasks. No screen shows them now.
     */
    @Test
    public void olderHomeListsTheClassCoursesAndScans() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        MainFragment home = new MainFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.home_recyclerView);
        waitFor("the class's courses", () -> texts(list).containsAll(Arrays.asList("班级管理实务", "课堂观察与评议")));

        assertTrue(home.getView().findViewById(R.id.right_tv).performClick());
        // Lets the click listener take clicks again (it waits for the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("index", scan.getStringExtra(CaptureActivity.CAP_TYPE));

        // The older task tab opens the homework waiting for grading.
        DiscoverFragment tasks = new DiscoverFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, tasks).commitNow();
        assertTrue(tasks.getView().findViewById(R.id.ll_work).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnapproveWorkActivity.class, nextStarted(main));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list's row that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
