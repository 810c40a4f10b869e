/*
 * Tests the questionnaire screens on seeded papers as one logged-in student. It covers answering
 * and reading the answers back, required-question checks, papers that cannot be answered yet or
 * any more, and the evaluation web page's URL. Its helpers start a paper screen with the activity
 * id and the kind in params1 and params2 and wait until the paper bean arrives. They reach
 * question and option rows by adapter position, and the vote test imports them.
 */
package com.open.face2facestudent.business.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.EVAActivity;
import com.renlarel.factory.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Filling a questionnaire, evaluation or reflection: the paper from the server, required
 * questions, submitting, the answers shown back; papers not begun or ended take no answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class QuestionnaireTest extends AppTest {

    @Test
    public void fillAQuestionnaireAndSeeMyAnswersAfterSubmitting() {
        logIn("13800000001");
        QADetailActivity paper = open(QADetailActivity.class, "501", "QUESTIONNAIRE");
        // Judging by the taps below, Q1 takes a single choice, Q2 several, and Q3 a written
        // answer.
        assertEquals("题目总数:共3道题", text(paper, R.id.qa_detail_head_total));
        assertEquals("温馨提示: 实名制问卷", text(paper, R.id.notice_tv));

        // This picks option 1 of Q1, then options 0 and 2 of Q2, both of which stay chosen.
        option(paper, 1, 1).performClick();
        option(paper, 2, 0).performClick();
        option(paper, 2, 2).performClick();
        ((TextView) question(paper, 3).findViewById(R.id.qa_answer_edit)).setText("多安排实践");
        click(paper, R.id.qa_sumit_tv);
        // The toast is read inside waitFor because the submission completes asynchronously.
        waitFor("the submission", () -> "提交成功".equals(lastToast()));

        // Reopened, the paper comes back done, with my choices and my written answer.
        QADetailActivity again = open(QADetailActivity.class, "501", "QUESTIONNAIRE");
        assertEquals("您已成功提交问卷", text(again, R.id.qa_result_state_hint_tv));
        assertEquals(View.GONE, again.findViewById(R.id.qa_sumit_tv).getVisibility());
        // A chosen option's text gains two tabs and a my-choice mark, while unchosen options stay
        // plain.
        assertEquals("满意\t\t(我的选择)", optionText(again, 1, 1));
        assertEquals("非常满意", optionText(again, 1, 0));
        assertEquals("专家讲座\t\t(我的选择)", optionText(again, 2, 0));
        assertEquals("课堂观摩\t\t(我的选择)", optionText(again, 2, 2));
        assertEquals("多安排实践", ((TextView) question(again, 3).findViewById(R.id.qa_answer_1)).getText().toString());
    }

    @Test
    public void aRequiredQuestionLeftOpenIsNotSent() {
        logIn("13800000001");
        QADetailActivity paper = open(QADetailActivity.class, "501", "QUESTIONNAIRE");
        // With nothing answered, the check stops at the first required question, Q1.
        click(paper, R.id.qa_sumit_tv);
        assertEquals("请回答必答题Q1", lastToast());

        // The optional multiple choice may stay open; blanks do not answer the written question.
        option(paper, 1, 0).performClick();
        ((TextView) question(paper, 3).findViewById(R.id.qa_answer_edit)).setText("   ");
        click(paper, R.id.qa_sumit_tv);
        // With Q1 answered and Q2 left open, blanks on Q3 count as no answer, so Q3 is the one
        // named.
        assertEquals("请回答必答题Q3", lastToast());

        QADetailActivity again = open(QADetailActivity.class, "501", "QUESTIONNAIRE");
        // A new screen still offers to submit, so neither attempt was saved.
        assertEquals(View.VISIBLE, again.findViewById(R.id.qa_sumit_tv).getVisibility());
    }

    @Test
    public void anEvaluationNotBegunOrAnEndedReflectionTakesNoAnswers() {
        logIn("13800000001");
        QADetailActivity evaluation = open(QADetailActivity.class, "503", "EVALUATION");
        assertEquals("评价尚未开始", text(evaluation, R.id.notice_tv));
        assertEquals(View.GONE, evaluation.findViewById(R.id.qa_sumit_tv).getVisibility());
        // The dialog for a paper not yet begun gives its start time.
        assertEquals("开始时间:2040-09-01 09:00", dialogMessage());

        QADetailActivity reflection = open(QADetailActivity.class, "504", "INTROSPECTION");
        assertEquals("已结束", text(reflection, R.id.qa_detail_head_state));
        assertEquals(View.GONE, reflection.findViewById(R.id.qa_sumit_tv).getVisibility());
        assertEquals("该反思已结束", dialogMessage());
    }

    @Test
    public void theEvaluationPageIsAskedForTheActivityAndTheUser() {
        logIn("13800000001");
        ActivityBean bean = new ActivityBean();
        bean.setIdentification(503);
        bean.setType("EVALUATION");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EVAActivity.class);
        intent.putExtra("params1", bean);
        // params2 is a long user id. The URL takes activityId from the bean, uid from the
        // logged-in user (1001) and userId from params2.
        intent.putExtra("params2", 1002L);
        EVAActivity page = start(EVAActivity.class, intent);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL doubles as the assertion message, so a failure shows it.
        assertTrue(url, url.endsWith("?activityId=503&uid=1001&userId=1002"));
    }

    /** Starts the screen as the activity lists do, and waits for its paper. */
    static <T extends QAResultActivity> T open(Class<T> type, String activityId, String kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("params1", activityId);
        intent.putExtra("params2", kind);
        T screen = start(type, intent);
        // mQAResultBean is set once the paper is loaded, and every row helper below relies on the
        // list being filled by then.
        waitFor("the paper", () -> screen.mQAResultBean != null);
        return screen;
    }

    /** The row of question n (1 for the first; the header is row 0). */
    static View question(Activity screen, int n) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.qa_result_recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    static View option(Activity screen, int n, int option) {
        RecyclerView options = (RecyclerView) question(screen, n).findViewById(R.id.cqa_recyclerview);
        // Options are adapter positions, counted from 0, within the question's nested list.
        return options.findViewHolderForAdapterPosition(option).itemView;
    }

    static String optionText(Activity screen, int n, int option) {
        return ((TextView) option(screen, n, option).findViewById(R.id.option_item_tv)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the message of the most recently shown dialog through the platform's message id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
