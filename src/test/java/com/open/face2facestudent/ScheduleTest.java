/*
 * Starts the schedule screen directly, with two image entries under IMAGE_INFO and a text under
 * params1. It checks the text, a pager with two pages whose counter reads current over total, and
 * that the close toggle finishes the screen.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.renlarel.common.view.ninegrid.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The class schedule as pictures with a text, started with the extras the home screens
 * put from the server's schedule (those screens do not compile yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends AppTest {

    @Test
    public void showsEachPictureWithItsCountAndTheTextThenCloses() {
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        // Only the number of entries is checked, not the pictures themselves.
        for (String url : new String[]{"http://img.training.example/schedule/101-1.jpg",
                "http://img.training.example/schedule/101-2.jpg"}) {
            ImageInfo picture = new ImageInfo();
            picture.setUrl(url);
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class);
        intent.putExtra("IMAGE_INFO", pictures);
        intent.putExtra("params1", "9月1日至9月5日集中研修");
        ScheduleActivity schedule = start(ScheduleActivity.class, intent);

        assertEquals("9月1日至9月5日集中研修", text(schedule, R.id.tv_content));
        ViewPager pager = (ViewPager) schedule.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The counter is one-based: page index 0 reads 1/2, and setCurrentItem(1) moves it to 2/2.
        assertEquals("1/2", text(schedule, R.id.tv_pager));
        pager.setCurrentItem(1);
        assertEquals("2/2", text(schedule, R.id.tv_pager));

        click(schedule, R.id.toggle_iv);
        assertTrue(schedule.isFinishing());
    }

    private static String text(ScheduleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
