/*
 * Logs in, opens the resources tab and checks its rows, its study-statistics header and its
 * ticking countdown, then opens a folder and confirms the statistics are unchanged afterwards. A
 * second test follows a text resource to the page URL it starts and reads that page from the test
 * server. The static helpers titles, row and text are shared with the other resource tests in this
 * package. They read only the RecyclerView's attached children, which is why the class asks for a
 * tall screen so that every row gets laid out.
 */
package com.open.face2facestudent.business.resource;

import org.junit.After;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The class resources tab and its folders, with the study statistics header and its countdown.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the seed's lists to be laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class ResourceTest extends AppTest {

    /** Runs what the test left queued (a click's re-enabling among it) before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resourcesTabListsTheClassResourcesWithStudyStatisticsAndOpensAFolder() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = resources(main);
        // text returns null until the header's time view exists, so this waits for both the rows
        // and the header.
        waitFor("the resources and the statistics", () -> titles(list).size() == 6 && text(list, R.id.study_time_tv) != null);

        // The class's resources and the project's own, not those of class 102.
        assertEquals(List.of("第一单元 课程资料", "培训手册", "开班讲话", "课堂观察量表", "学员须知", "项目实施方案"), titles(list));
        // A folder row shows its file count in the view that other rows use for browse counts.
        assertEquals("2个文件", text(row(list, "第一单元 课程资料"), R.id.resource_item_brows_tv));
        assertEquals("时长:00:30:00", text(row(list, "培训手册"), R.id.resource_item_time_tv));
        assertEquals(View.VISIBLE, row(list, "培训手册").findViewById(R.id.btn_download).getVisibility());
        assertEquals("学习数量:2", text(list, R.id.study_count_tv));
        assertEquals("学时:2小时", text(list, R.id.study_time_tv));
        assertEquals("未完成", text(list, R.id.study_status));
        // The countdown is captured, the main looper's clock is advanced one second, and the text
        // must then differ, which proves it ticks on the looper.
        String remaining = text(list, R.id.study_remaining_tv);
        assertTrue(remaining, remaining.startsWith("剩余时间:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(remaining, text(list, R.id.study_remaining_tv));

        row(list, "第一单元 课程资料").performClick();
        Activity folder = next(main);
        assertEquals(ResourceFolderActivity.class, folder.getClass());
        RecyclerView folderList = folder.findViewById(R.id.res_recyclerview);
        // The folder's rows arrive asynchronously after the activity starts, hence the poll for
        // two titles.
        waitFor("the folder's resources", () -> titles(folderList).size() == 2);
        assertEquals(List.of("第一单元讲义", "第一单元作业说明"), titles(folderList));
        assertEquals("第一单元 课程资料", ((TextView) folder.findViewById(R.id.title_tv)).getText().toString());

        // Opening a folder studied nothing.
        RecyclerView again = resources(start(MainActivity.class));
        // A fresh MainActivity reloads the statistics, and the study count must still read 2 after
        // only opening a folder.
        waitFor("the statistics again", () -> "学习数量:2".equals(text(again, R.id.study_count_tv)));
    }

    /** A text resource opens its page on the server the app talks to, made of the resource's text. */
    @Test
    public void aTextResourceOpensItsPageOnTheServer() throws IOException {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = resources(main);
        waitFor("the resources", () -> titles(list).contains("学员须知"));
        row(list, "学员须知").performClick();
        String page = shadowOf(main).getNextStartedActivity().getStringExtra("params1");
        // The page is the test server's base address plus a path that carries the resource id.
        assertEquals(server.address() + "resource/text.html?id=5", page);
        // Fetches the page over real HTTP and decodes its bytes as UTF-8 before comparing.
        try (InputStream in = new URL(page).openStream()) {
            assertEquals("<p>请按时<b>签到</b>。</p>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The resources tab's list, the tab tapped. */
    private static RecyclerView resources(MainActivity main) {
        // The tab is tapped on every call, so each call re-selects it before the list is looked
        // up.
        click(main, R.id.main_tab_resource);
        return main.getSupportFragmentManager().findFragmentByTag("resource").getView().findViewById(R.id.res_recyclerview);
    }

    /** The titles of the list's resource rows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view, such as the statistics header, are skipped; a header
            // plus six resource rows therefore yields six titles.
            TextView title = list.getChildAt(i).findViewById(R.id.resource_item_title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.resource_item_title_tv);
            // Returns the first attached row whose title matches exactly; rows scrolled out of
            // layout are not searched.
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return row;
            }
        }
        // Failing with the title makes a missing row readable in the test report.
        throw new AssertionError("no row " + title);
    }

    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Yields null rather than throwing when the id is absent, which lets waitFor conditions
        // test for the view's arrival.
        return view == null ? null : view.getText().toString();
    }
}
