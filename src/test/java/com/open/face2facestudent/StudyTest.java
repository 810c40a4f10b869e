/*
 * Checks the learning statistics screens against the class 101 seed: the task counts per type,
 * each type's task list with its status text, the resource view and time figures, and the class
 * ranking by share of tasks done. List texts are read with rows, after PhotoWallTest.settle has
 * waited for the expected number of rows.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.business.studysituation.StudySitustionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Activities;

/**
 * Learning statistics: my tasks done per type, one type's tasks listed, my resource views and
 * study time; the class's students ranked by the share of tasks done, my own rank on top.
 * Of class 101's four tasks zhaolei has done two, wangfang one (a vote), liming none.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest extends AppTest {

    @Test
    public void myTasksPerTypeAndOneTypesList() {
        // Homework 601's end time is set on the server before the app loads anything, which the
        // homework list below shows as expired.
        Activities.endTime(server, 601, "2026-09-02 08:00:00");
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_courses_task_layout);
        Activity mine = next(main);
        RecyclerView types = (RecyclerView) mine.findViewById(R.id.percent_activity_rv);
        PhotoWallTest.settle("my tasks per type", () -> rows(types, R.id.item_name).size() == 5);
        assertEquals(Arrays.asList("作业", "评价", "反思", "投票", "问卷"), rows(types, R.id.item_name));
        // Each count reads done/total for its type. One of two homeworks is done, and none of the
        // single evaluation, reflection, vote and questionnaire.
        assertEquals(Arrays.asList("1/2", "0/1", "0/1", "0/1", "0/1"), rows(types, R.id.item_count));

        // Child 4 is the questionnaire row, fifth in the type names checked above.
        types.getChildAt(4).performClick();
        Activity list = next(mine);
        RecyclerView tasks = (RecyclerView) list.findViewById(R.id.rv_study);
        PhotoWallTest.settle("the questionnaires", () -> rows(tasks, R.id.courses_task_child_title_tv).size() == 1);
        assertEquals("培训满意度调查", rows(tasks, R.id.courses_task_child_title_tv).get(0));
        assertEquals("去参与", rows(tasks, R.id.courses_task_child_status_tv).get(0));

        // The homework 601 has ended unsubmitted; 602 is submitted.
        types.getChildAt(0).performClick();
        Activity homeworks = next(mine);
        RecyclerView homework = (RecyclerView) homeworks.findViewById(R.id.rv_study);
        PhotoWallTest.settle("the homeworks", () -> rows(homework, R.id.courses_task_child_status_tv).size() == 2);
        assertEquals(Arrays.asList("已过期", "已完成"), rows(homework, R.id.courses_task_child_status_tv));

        // The evaluation 503 begins in 2040: it reads 未开始 and does not open.
        types.getChildAt(1).performClick();
        Activity evaluations = next(mine);
        RecyclerView evaluation = (RecyclerView) evaluations.findViewById(R.id.rv_study);
        PhotoWallTest.settle("the evaluations", () -> rows(evaluation, R.id.courses_task_child_title_tv).size() == 1);
        assertEquals("未开始", rows(evaluation, R.id.courses_task_child_status_tv).get(0));
        evaluation.getChildAt(0).performClick();
        assertEquals("活动未开始!", lastToast());
        // No screen is started for a task that has not begun; the toast alone answers the tap.
        assertEquals(null, nextStarted(evaluations));

        // Resources: 2 of the class's 6 viewed, 2 of the 10 hours required; a tap shows the resources tab.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.resource_lineraLayout).getVisibility());
        assertEquals("2/6", ((TextView) mine.findViewById(R.id.resource_count_tv)).getText().toString());
        assertEquals("02:00:00/10:00:00", ((TextView) mine.findViewById(R.id.resource_time_tv)).getText().toString());
        // The tap finishes this screen and selects the main screen's resource tab rather than
        // opening a new screen.
        click(mine, R.id.resource_lineraLayout);
        assertEquals(true, mine.isFinishing());
        assertEquals(true, main.findViewById(R.id.main_tab_resource).isSelected());
    }

    @Test
    public void theClassRanking() {
        logIn("13800000001");
        Activity mine = start(MyStudySituationActivity.class);
        mine.findViewById(R.id.right_tv).performClick();
        Activity ranking = next(mine);
        assertEquals(StudySitustionListActivity.class, ranking.getClass());
        RecyclerView rows = (RecyclerView) ranking.findViewById(R.id.rv_situstion);
        PhotoWallTest.settle("the class's students", () -> rows(rows, R.id.tv_integral).size() == 3);
        // Equal shares share a rank, and the next rank skips: the two students at 50% are both 1,
        // and the one at 16.67% is 3.
        assertEquals(Arrays.asList("50%", "50%", "16.67%"), rows(rows, R.id.tv_integral));
        assertEquals(Arrays.asList("1", "1", "3"), rows(rows, R.id.tv_number));
        // The user's own rank and share show apart from the list; here the user is the third one,
        // at 16.67%.
        assertEquals("第3名", ((TextView) ranking.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("16.67%", ((TextView) ranking.findViewById(R.id.tv_percent)).getText().toString());
    }

    /**
     * Collects the texts of the given id from each laid-out child. Any child that holds a tv_rank
     * view is skipped, so a row carrying the own rank is not counted with the list's rows.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && list.getChildAt(i).findViewById(R.id.tv_rank) == null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
