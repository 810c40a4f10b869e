package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
