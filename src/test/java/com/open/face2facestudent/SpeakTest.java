package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.group.Reply2Activity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The class circle (jobs P1-P3): posts of the class, one post's comments and likes, writing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class SpeakTest extends AppTest {

    static final String MINE = "分享一节函数单调性公开课的设计思路。";
    static final String TEACHERS = "请大家分享本周的教学反思。";
    static final String WANGFANGS = "今天的课堂讨论很有收获，分组合作的方式值得借鉴。";

    @Test
    public void theDiscoverTabAndTheFullListShowTheClassPostsNewestFirst() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_discover);
        waitFor("class 101's posts on the discover tab", () -> contents(main, R.id.rv_group).equals(Arrays.asList(MINE, TEACHERS, WANGFANGS)));
        assertEquals("第一组", ((TextView) main.findViewById(R.id.subgroup_name_tv)).getText().toString());

        click(main, R.id.rl_txq);
        Activity all = next(main);
        assertEquals(SpeakListActivity.class, all.getClass());
        waitFor("the full list", () -> contents(all, R.id.rv_group).equals(Arrays.asList(MINE, TEACHERS, WANGFANGS)));
    }

    @Test
    public void aPostIsLikedCollectedCommentedAndRepliedTo() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_discover);
        waitFor("the posts", () -> contents(main, R.id.rv_group).size() == 3);
        row(main, R.id.rv_group, 3).performClick();
        Activity detail = next(main);
        assertEquals(SpeakDetailActivity.class, detail.getClass());
        assertEquals(WANGFANGS, text(detail, R.id.textSpeakContent));

        click(detail, R.id.imgSupport);
        assertEquals("2", text(detail, R.id.imgSupport));
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.speak_menu_collect, 0);
        waitFor("the post collected", () -> "收藏成功".equals(lastToast()));

        type(detail, R.id.et_input, "分组时可以按学科混编。");
        click(detail, R.id.btn_send);
        waitFor("the comment listed", () -> contents(detail, R.id.rv_reply).equals(Arrays.asList(WANGFANGS, "分组时可以按学科混编。")));
        assertEquals("1", text(detail, R.id.imgComment));

        row(detail, R.id.rv_reply, 2).performClick();
        Activity replies = next(detail);
        assertEquals(Reply2Activity.class, replies.getClass());
        type(replies, R.id.et_input, "补充：小组长轮流担任。");
        click(replies, R.id.btn_send);
        waitFor("the reply listed", () -> "回复成功".equals(lastToast()) && replyTexts(replies).size() == 1);
        assertTrue(replyTexts(replies).get(0).contains("补充：小组长轮流担任。"));

        // The server kept them: the full list counts the like and both replies.
        Activity all = start(SpeakListActivity.class);
        waitFor("the full list", () -> contents(all, R.id.rv_group).size() == 3);
        assertEquals("2", ((TextView) row(all, R.id.rv_group, 2).findViewById(R.id.imgSupport)).getText().toString());
        assertEquals("2", ((TextView) row(all, R.id.rv_group, 2).findViewById(R.id.imgComment)).getText().toString());
    }

    static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> replyTexts(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.rv_reply);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View reply = recycler.getChildAt(i).findViewById(R.id.tv_reply);
            if (reply != null && reply.isShown()) {
                texts.add(((TextView) reply).getText().toString());
            }
        }
        return texts;
    }

    /** The post texts of the rows shown in the list. */
    static List<String> contents(Activity activity, int list) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View content = recycler.getChildAt(i).findViewById(R.id.textSpeakContent);
            if (content != null) {
                texts.add(((TextView) content).getText().toString());
            }
        }
        return texts;
    }
}
