/*
 * Three flows through the course screens as the same seeded user. The calendar test waits for the
 * shown day list to hold tomorrow's course, searches the courses by a lecturer's name and opens
 * one course's detail with its activities; the home test opens today's course from the home tab
 * and follows two of its rows; the message board test posts a message and sees it on top. The
 * calendar's day list is found by walking the view tree for its pager, while search results are
 * read from the adapter's data rather than from laid-out rows. The expected month title is
 * computed from the machine's clock at run time.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facecommon.calendar.week.RecyclerPagerView;
import com.open.face2facecommon.calendar.week.SearchCourseAdapter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.business.coursemessage.CoursesMessageActivity;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.work.WorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The class's courses: the calendar, searching it, and a course with its activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CoursesTest extends AppTest {

    @Test
    public void calendarSearchAndACourse() {
        logIn("13800000001");
        // As the home tab's "all courses" row opens it.
        Activity calendar = start(CourseMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseMainActivity.class));
        // A course comes tomorrow, so the calendar stays on tomorrow.
        waitFor("tomorrow's course", () -> names(dayList(calendar)).equals(listOf("课程1: 课堂观察与评议")));
        // Tomorrow's year and month in the title's form; a tomorrow of 2026-09-08 gives "2026年9月".
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals(tomorrow.getYear() + "年" + tomorrow.getMonthValue() + "月", text(calendar, R.id.title_tv));

        // The title bar's right icon opens the course search, which lists five courses before
        // anything is typed.
        click(calendar, R.id.right_iv);
        Activity search = next(calendar);
        assertEquals(listOf("教育心理学专题", "课堂教学设计", "跟岗实践", "班级管理实务", "课堂观察与评议"), found(search));
        // The lecturer's name, not a course title, is typed, and three courses stay; the filter
        // follows the text change, hence the wait.
        type(search, R.id.searchEditText, "陈老师");
        waitFor("the lecturer's courses", () -> found(search).equals(listOf("教育心理学专题", "课堂教学设计", "班级管理实务")));
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        Activity detail = next(search);
        // The search result opens the detail screen kept with the calendar classes.
        assertEquals(CourseDetailActivity.class, detail.getClass());
        // The address is filled once the course has loaded, and the time and teacher are read
        // after that.
        waitFor("the course", () -> text(detail, R.id.tv_course_address).equals("报告厅A"));
        assertEquals("2026-09-08 09:00-11:30", text(detail, R.id.tv_course_time));
        assertEquals("陈老师", text(detail, R.id.tv_course_teacher));
        RecyclerView activities = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The header, then the message board (open till next year) and the vote (over).
        assertEquals(3, activities.getAdapter().getItemCount());
        // Row 1 is the message board; row 0 is the header.
        assertEquals("去留言", ((TextView) activities.getChildAt(1).findViewById(R.id.actAction)).getText().toString());
        activities.getChildAt(2).performClick();
        // Tapping the ended vote shows a toast and starts nothing, so what row 1 starts is the
        // next started activity.
        assertEquals("活动已结束", lastToast());
        activities.getChildAt(1).performClick();
        // Only peeked, so the board screen is not created.
        assertEquals(CoursesMessageActivity.class, nextStarted(detail));
    }

    /** Today's course on the home tab opens with its activities and its courseware; the home counts the calendar's courses. */
    @Test
    public void todaysCourseOpensFromTheHomeTab() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.home_recyclerview);
        // The home list fills after its load, so its row texts are polled through HomeTest's
        // helpers.
        waitFor("today's course", () -> HomeTest.texts(home).contains("班级管理实务"));
        // The home's count matches the five courses the search lists.
        assertEquals("5", text(main, R.id.all_courses_count_tv));
        HomeTest.rowWith(home, "班级管理实务").performClick();
        Activity detail = next(main);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor("its Q&A, vote, homework and courseware", () -> HomeTest.texts(list).containsAll(listOf(
                "班级管理答疑", "推选本组优秀学员", "第一次作业：班会课设计", "课堂观察记录", "学员须知", "培训手册")));
        // The observation record row's action label shows it as done.
        assertEquals("已完成", ((TextView) HomeTest.rowWith(list, "课堂观察记录").findViewById(R.id.actAction)).getText().toString());
        HomeTest.rowWith(list, "第一次作业：班会课设计").performClick();
        assertEquals(WorkActivity.class, nextStarted(detail));
        // Takes the work screen's intent off the queue, so the next check sees what the Q&A row
        // starts rather than this one.
        shadowOf(detail).getNextStartedActivity();
        HomeTest.rowWith(list, "班级管理答疑").performClick();
        assertEquals(QuestionListActivity.class, nextStarted(detail));
    }

    /** A course's message board: classmates' messages, then mine on top once posted. */
    @Test
    public void messageBoard() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", "501");
        intent.putExtra("courseName", "教育心理学专题");
        Activity detail = start(CourseDetailActivity.class, intent);
        RecyclerView activities = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // Three items, as for the course in the calendar test: the header, the board and the vote.
        waitFor("the course's activities", () -> activities.getAdapter().getItemCount() == 3);
        activities.getChildAt(1).performClick();
        Activity board = next(detail);
        // The subtitle quotes the course name passed in the intent.
        assertEquals("针对\"教育心理学专题\"有什么想问的想说的,来留个言吧!", text(board, R.id.tv_sub_title));
        waitFor("wangfang's message", () -> messages(board).equals(listOf("王芳: 老师讲的动机理论很实用。")));

        type(board, R.id.et_input, "想再听一次案例分析。");
        click(board, R.id.btn_send);
        // The posted message goes first, above the classmate's.
        waitFor("my message on top", () -> messages(board).equals(
                listOf("李明: 想再听一次案例分析。", "王芳: 老师讲的动机理论很实用。")));
        // The input is cleared after a successful post.
        assertEquals("", text(board, R.id.et_input));
    }

    /**
     * Rows without a personal name view are skipped, so only message rows are read.
     */
    private static List<String> messages(Activity board) {
        RecyclerView list = (RecyclerView) board.findViewById(R.id.recyclerView);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.personal_name);
            if (name != null) {
                messages.add(name.getText() + ": " + ((TextView) row.findViewById(R.id.content)).getText());
            }
        }
        return messages;
    }

    /**
     * Returns an ArrayList, so equals compares it element by element with the lists the helpers
     * build.
     */
    static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** The courses the search screen lists. */
    private static List<String> found(Activity search) {
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        // Reads the adapter's data in its order, so courses not laid out on screen are counted
        // too.
        for (CoursesBean course : ((SearchCourseAdapter) list.getAdapter()).getData()) {
            names.add(course.getName());
        }
        return names;
    }

    /** The day list the calendar shows now. */
    private static RecyclerView dayList(Activity calendar) {
        // Null until the pager and its adapter exist; names turns that null into an empty list, so
        // the wait keeps polling.
        RecyclerPagerView pager = find(calendar.getWindow().getDecorView(), RecyclerPagerView.class);
        return pager == null || pager.getAdapter() == null ? null : pager.getCurrentView();
    }

    /**
     * Depth-first, checking the view itself before its children and returning the first match in
     * child order, or null if none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Rows without a course name view are skipped; a null list gives an empty one.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list == null) {
            return names;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_course_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
