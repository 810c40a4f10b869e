package com.open.face2facestudent.business.questionnaire;

import static com.open.face2facestudent.business.questionnaire.QuestionnaireTest.open;
import static com.open.face2facestudent.business.questionnaire.QuestionnaireTest.option;
import static com.open.face2facestudent.business.questionnaire.QuestionnaireTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.vote.VoteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voting: one choice, then each option's votes and share of all voters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VoteTest extends AppTest {

    @Test
    public void voteThenSeeTheCounts() {
        logIn("13800000001");
        VoteDetailActivity vote = open(VoteDetailActivity.class, "502", "VOTE");
        assertEquals("班级管理实务", text(vote, R.id.qa_detail_head_course));

        // A second tap on another option moves the single choice.
        option(vote, 1, 2).performClick();
        option(vote, 1, 1).performClick();
        click(vote, R.id.qa_sumit_tv);
        waitFor("the submission", () -> "提交成功".equals(lastToast()));

        // Two earlier voters chose the first and the second name; shares round half up.
        assertEquals("33%\t1人", count(vote, 0));
        assertEquals("67%\t2人", count(vote, 1));
        assertEquals("0\t0人", count(vote, 2));
        assertEquals("赵磊", ((TextView) option(vote, 1, 2).findViewById(R.id.option_item_tv)).getText().toString());
    }

    private static String count(VoteDetailActivity vote, int option) {
        return ((TextView) option(vote, 1, option).findViewById(R.id.result_option_statistics)).getText().toString();
    }
}
