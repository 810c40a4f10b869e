/*
 * Walks through a Q&A activity and through creating one, as a logged-in student. It also holds the
 * row-reading helpers that the other screen tests import. The first test opens a question list
 * from an activity bean, checks the theme page, asks a question and then answers another. It
 * passes each child screen's result back to the list with receiveResult before waiting for the
 * list to change. The second test creates a Q&A activity from the main menu and then finds it in
 * its course's activity list.
 */
package com.open.face2facestudent.business.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.renlarel.factory.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A Q&A activity: its questions, its theme, asking a question, answering one; creating one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class QuestionTest extends AppTest {

    @Test
    public void askAndAnswer() {
        logIn("13800000001");
        // As a tap on the course's Q&A activity opens it (ActivitysForwardListener).
        ActivityBean qa = new Gson().fromJson("{\"identification\":581,\"type\":\"QA\",\"title\":\"班级管理答疑\",\"courseId\":301}", ActivityBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class).putExtra("params1", qa);
        QuestionListActivity list = start(QuestionListActivity.class, intent);
        waitFor("the questions, newest first", () -> texts(list, R.id.recyclerView, R.id.content_title_tv)
                .equals(Arrays.asList("家长群怎么管理", "班干部如何轮换")));
        // The answer counts follow the row order: the newer question has none and the older one
        // has two.
        assertEquals(Arrays.asList("0个人回答了", "2个人回答了"), texts(list, R.id.recyclerView, R.id.tv_answernum));

        click(list, R.id.right_tv);
        Activity theme = next(list);
        waitFor("the theme", () -> text(theme, R.id.tv_content).equals("关于班级管理实务课程的疑问，都可以在这里提出。"));
        assertEquals("班级管理答疑", text(theme, R.id.send_work_title));

        click(list, R.id.fab);
        // The intent is peeked so the asking screen's result can be handed back for this exact
        // intent.
        Intent asking = shadowOf(list).peekNextStartedActivity();
        Activity ask = next(list);
        type(ask, R.id.send_work_title_edt, "如何安排值日");
        type(ask, R.id.edit_speak_content, "值日表按周排还是按天排？");
        ((Toolbar) ask.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.views1_menu_send, 0);
        waitFor("the question asked", ask::isFinishing);
        // The asking screen's result code and data go to the list for the intent that started that
        // screen. Only after this does the test expect three questions, with the new one on top.
        shadowOf(list).receiveResult(asking, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        waitFor("it on top", () -> texts(list, R.id.recyclerView, R.id.content_title_tv).size() == 3);
        assertEquals("如何安排值日", texts(list, R.id.recyclerView, R.id.content_title_tv).get(0));

        // The question with two answers: answers newest first; one more, the count follows.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Adapter position 2 now holds the question with two answers, pushed down one row by the
        // new question.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opening = shadowOf(list).peekNextStartedActivity();
        Activity detail = next(list);
        waitFor("its answers", () -> texts(detail, R.id.rv_reply, R.id.textSpeakContent)
                .equals(Arrays.asList("我们班每月轮换一次，效果不错。", "可以每学期轮换，但保留一两名骨干。")));
        type(detail, R.id.et_input, "建议一学期一轮换。");
        click(detail, R.id.btn_send);
        waitFor("my answer on top", () -> texts(detail, R.id.rv_reply, R.id.textSpeakContent).size() == 3);
        assertEquals("建议一学期一轮换。", texts(detail, R.id.rv_reply, R.id.textSpeakContent).get(0));
        assertEquals("李明", texts(detail, R.id.rv_reply, R.id.textSpeakUserName).get(0));
        // Only one row of the reply list has a count view, so there is a single entry: two answers
        // plus mine make 3.
        assertEquals(Arrays.asList("3人回答"), texts(detail, R.id.rv_reply, R.id.tv_answernum));
        shadowOf(list).receiveResult(opening, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Once the detail screen's result is passed back, row 2 of the list is expected to show
        // the new count.
        waitFor("the list's count", () -> texts(list, R.id.recyclerView, R.id.tv_answernum).get(2).equals("3个人回答了"));
    }

    @Test
    public void createAQaActivity() throws Exception {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_create_qa);
        // This waits until the menu's launch targets the section screen before taking it.
        waitFor("the class's courses", () -> nextStarted(main) == QuestionSectionActivity.class);
        Activity section = next(main);
        // The course field shows the course the new activity goes under, the one with id 501
        // opened below.
        assertEquals("教育心理学专题", text(section, R.id.send_work_course_tv));
        type(section, R.id.send_work_title_edt, "课后答疑");
        type(section, R.id.edit_speak_content, "课后有问题请在这里提。");
        ((Toolbar) section.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.views1_menu_send, 0);
        waitFor("the activity created", section::isFinishing);
        // On success the section screen finishes with result code 789.
        assertEquals(789, shadowOf(section).getResultCode());

        // It is the picked course's: the course lists it.
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("courseId", "501").putExtra("courseName", "教育心理学专题");
        Activity detail = start(CourseDetailActivity.class, course);
        waitFor("the Q&A in its course", () -> texts(detail, R.id.recyclerView, R.id.actContext).contains("课后答疑"));
    }

    /** The texts of a view id in the list's rows, top to bottom. */
    public static List<String> texts(Activity activity, int listId, int id) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only the laid-out children are read, from top to bottom on screen.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = (TextView) recycler.getChildAt(i).findViewById(id);
            // Rows without that view, such as a header, are skipped, so the list's indexes count
            // only the rows that have it.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    public static String text(Activity activity, int id) {
        // If the id has no view in the activity, findViewById returns null and getText throws
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
