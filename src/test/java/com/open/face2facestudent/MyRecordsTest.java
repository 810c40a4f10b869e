/*
 * Opens the student's points history, attendance records and homework still to grade, and reads
 * their rows through row, which collects the texts of a laid-out item's direct children. The
 * points history fills one page of 20 rows, and scrolling to the footer loads a short second page
 * of 3 that ends the list. A tall screen qualifier lets more rows be laid out at once.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facestudent.business.integral.IntegralDetailActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.sign.SignRecoderActivity;
import com.open.face2facestudent.business.work.UnapproveWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The student's own records: points history, attendance, homework to grade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyRecordsTest extends AppTest {

    @Test
    public void pointsHistoryNewestFirstPageByPageToTheEnd() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class);
        // An empty RankingBean is enough for the screen to load the logged-in user's own history.
        intent.putExtra("params1", new RankingBean());
        Activity history = start(IntegralDetailActivity.class, intent);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rl_integrals);
        // Each count includes one load-more footer, so 20 + 1 means the first full page.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20 + 1);
        // Rows are newest first: 2026-10-23 comes before 2026-10-22.
        assertEquals(Arrays.asList("填写问卷《开班调查》", "2026-10-23 09:32", "+ 2"), row(list, 0));
        assertEquals(Arrays.asList("班级圈发帖", "2026-10-22 09:31", "+ 0.5"), row(list, 1));
        assertEquals(Arrays.asList("手动加分-优秀学员", "2026-10-18 09:27", "+ 10"), row(list, 5));
        assertEquals(View.GONE, history.findViewById(R.id.no_data_view).getVisibility());

        // The footer coming into view asks for the next page: 3 more rows, and a short page ends.
        list.scrollToPosition(20);
        // A second page of 3 rows gives 23 rows plus the footer, and a page shorter than 20 ends
        // the list.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 23 + 1);
        // Position 23 is the footer, and scrolling there lays out row 22, the oldest record.
        list.scrollToPosition(23);
        waitFor("the last row", () -> row(list, 22) != null);
        assertEquals(Arrays.asList("班级考勤签到", "2026-10-01 09:10", "+ 2"), row(list, 22));
        // The footer's text changes to "no more" once a short page has been loaded.
        assertEquals(history.getString(R.string.views1_load_more_no_more),
                ((TextView) history.findViewById(R.id.views1_load_more_text)).getText().toString());

        // The back toggle finishes the screen.
        click(history, R.id.toggle_iv);
        assertTrue(history.isFinishing());
    }

    @Test
    public void attendanceRecordsShowEachStateAndItsTags() {
        logIn("13800000001");
        Activity records = start(SignRecoderActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        // Both conditions are needed: the count shows the data has arrived, and row 4 being laid
        // out means all five rows can be read.
        waitFor("the records", () -> list.getAdapter().getItemCount() == 5 + 1 && row(list, 4) != null);
        // Each row reads date and half-day, tags, message, and state; a future session shows as
        // not started.
        assertEquals(Arrays.asList("2026-12-28 上午", "", "本次签到还未开始哦！", "未开始"), row(list, 0));
        assertEquals(Arrays.asList("2026-10-13 下午", "(已请假)", "您还没有签到哦！", "未签到"), row(list, 1));
        assertEquals(Arrays.asList("2026-10-13 上午", "", "您还没有签到哦！", "未签到"), row(list, 2));
        // One record can carry more than one tag, such as late and leaving early.
        assertEquals(Arrays.asList("2026-10-12 下午", "(迟到)(早退)", "签到时间:2026-10-12 14:20", "已签到"), row(list, 3));
        assertEquals(Arrays.asList("2026-10-12 上午", "", "签到时间:2026-10-12 08:52", "已签到"), row(list, 4));
    }

    @Test
    public void homeworkToGradeFromTheTaskTab() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        // menu_task switches to the task tab.
        click(main, R.id.menu_task);
        // Course management is the class manager's alone.
        assertEquals(View.GONE, main.findViewById(R.id.sl_course).getVisibility());
        click(main, R.id.ll_work);
        Activity work = next(main);
        // The work list opens from that tab's homework entry.
        assertEquals(UnapproveWorkActivity.class, work.getClass());
        RecyclerView list = (RecyclerView) work.findViewById(R.id.unapprove_work_recyclerview);
        // The class's two submissions that are not graded yet.
        waitFor("the homework", () -> list.getAdapter().getItemCount() == 2);

        click(work, R.id.toggle_iv);
        // The back toggle finishes the list screen.
        assertTrue(work.isFinishing());
    }

    /** The texts of the row at the adapter position, in layout order; null while it is not laid out. */
    private static List<String> row(RecyclerView list, int position) {
        // This returns null while the position is not laid out, which lets callers use row inside
        // waitFor.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        ViewGroup item = (ViewGroup) holder.itemView;
        for (int i = 0; i < item.getChildCount(); i++) {
            // Each direct child is cast to TextView, so a nested layout in a row would throw
            // ClassCastException.
            texts.add(((TextView) item.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
