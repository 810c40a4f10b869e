/*
 * Logs in as a class member, opens the notice list and checks that its two notices appear newest
 * first with titles in the unread colour. Opening the first notice and handing its result back
 * greys that title, and a second, freshly started list still shows it read. The private helpers
 * all read the list's RecyclerView. titles walks the attached child rows, while row and colour go
 * through the view holder at an adapter position. read and unread resolve the two title colours
 * from resources for the comparisons.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.notice.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Class notices: the class's list newest first, a notice opened, its title greyed as read from then on. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTest {

    private static final String WEEK_TWO = "第二周课程调整";
    private static final String OPENING = "开班典礼通知";

    @Test
    public void anOpenedNoticeStaysRead() {
        Activity login = AccountLoginTest.logIn("liming", "train2026", "13800000001");
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);

        // As the home tab opens it.
        Activity list = start(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        // waitFor polls the condition, so the titles may arrive after start returns; the list must
        // equal exactly these two titles in this order.
        waitFor("class 101's notices, newest first", () -> titles(list).equals(Arrays.asList(WEEK_TWO, OPENING)));
        assertEquals(unread(list), colour(list, 0));
        assertEquals(unread(list), colour(list, 1));

        row(list, 0).performClick();
        // peekNextStartedActivity reads the detail intent without consuming it, so it stays queued
        // for next below, and the same intent is kept to hand to receiveResult later.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        Activity detail = next(list);
        waitFor("the notice", () -> text(detail, R.id.notice_detail_content_tv).equals("周三下午的课程调整到周四上午，地点不变。"));
        assertEquals(WEEK_TWO, text(detail, R.id.notice_detail_title_tv));
        assertEquals("陈老师", text(detail, R.id.notice_detail_name_tv));
        click(detail, R.id.toggle_iv);
        // The detail's result code is delivered to the list by hand, with the original intent so
        // the list can match it to its request; no data intent is passed.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        // Only position 0, the notice that was opened, changes colour; position 1 must keep the
        // unread colour.
        waitFor("the opened one greyed", () -> colour(list, 0) == read(list));
        assertEquals(unread(list), colour(list, 1));

        // A new list instance has none of the first screen's views, so the greyed title here has
        // to come from state kept outside that screen.
        Activity again = start(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        waitFor("the list again", () -> titles(again).size() == 2);
        assertEquals(read(again), colour(again, 0));
        assertEquals(unread(again), colour(again, 1));
    }

    /**
     * findViewHolderForAdapterPosition gives null when that position has no laid-out holder, so
     * row and colour are only called after waitFor has seen the rows.
     */
    private static RecyclerView.ViewHolder holder(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.notice_recyclerview)).findViewHolderForAdapterPosition(position);
    }

    private static View row(Activity activity, int position) {
        return holder(activity, position).itemView;
    }

    /**
     * Only attached children are counted, so this reports what is laid out on screen rather than
     * the adapter's size; a child without a title view is skipped.
     */
    private static List<String> titles(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.notice_recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = (TextView) recycler.getChildAt(i).findViewById(R.id.notice_title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static int colour(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.notice_title_tv)).getCurrentTextColor();
    }

    /**
     * text_9 is the read colour and text_3 the unread one; both are compared as resolved colour
     * ints, not resource ids.
     */
    private static int read(Activity activity) {
        return activity.getResources().getColor(R.color.text_9);
    }

    private static int unread(Activity activity) {
        return activity.getResources().getColor(R.color.text_3);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
