package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facestudent.business.picturewall.PictureWallListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Photo walls (H1): a wall newest or most liked first, a photo full screen, liked once, one's own deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest extends AppTest {

    private static final String CLASS_PHOTO = "全班合影";
    private static final String CLASSROOM = "我们的教室";
    private static final String FIRST_DAY = "开班第一天";

    @Test
    public void aWallSortedLikedAndOwnPhotoDeleted() throws Exception {
        logIn("13800000001");
        Activity wall = openWall();
        settle("the newest first", () -> descriptions(wall).equals(Arrays.asList(CLASS_PHOTO, CLASSROOM, FIRST_DAY)));

        wall.findViewById(R.id.right_tv).performClick();
        PopupWindow sorts = (PopupWindow) field(wall, "rightTopPop");
        sorts.getContentView().findViewById(R.id.rb_hot).performClick();
        settle("the most liked first", () -> descriptions(wall).equals(Arrays.asList(FIRST_DAY, CLASS_PHOTO, CLASSROOM)));

        cell(wall, FIRST_DAY).performClick();
        Activity photo = next(wall);
        assertEquals("上传人：王芳", text(photo, R.id.tv_uploader));
        assertEquals(View.GONE, photo.findViewById(R.id.iv_delete).getVisibility());
        click(photo, R.id.like_layout);
        waitFor("the like counted", () -> text(photo, R.id.iv_like).equals("3"));
        click(photo, R.id.like_layout);
        assertEquals("已经赞过", lastToast());

        ((ViewPager) photo.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals("上传人：李明", text(photo, R.id.tv_uploader));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_delete).getVisibility());
        click(photo, R.id.iv_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the photo deleted", () -> "删除成功".equals(lastToast()));

        Activity again = openWall();
        settle("the wall without it", () -> descriptions(again).equals(Arrays.asList(CLASS_PHOTO, FIRST_DAY)));
        assertEquals("3", ((TextView) cell(again, FIRST_DAY).findViewById(R.id.tv_zan)).getText().toString());
    }

    /**
     * As AppTest.waitFor, but the pull-to-refresh frame's scroll animation reposts itself until
     * its time is up, so the looper's clock is moved on between runs and its tasks are run a few
     * at a time; done once the condition holds and nothing is left to run now.
     */
    static void settle(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (looper.isIdle() && condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** As a course's activity list opens a photo wall. */
    static Activity openWall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureWallListActivity.class);
        intent.putExtra("params1", "601");
        intent.putExtra("params6", "开班合影");
        return start(PictureWallListActivity.class, intent);
    }

    static List<String> descriptions(Activity wall) {
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.rv_piclist);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView desc = (TextView) grid.getChildAt(i).findViewById(R.id.tv_desc);
            if (desc != null) {
                texts.add(desc.getText().toString());
            }
        }
        return texts;
    }

    private static View cell(Activity wall, String description) {
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.rv_piclist);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView desc = (TextView) grid.getChildAt(i).findViewById(R.id.tv_desc);
            if (desc != null && desc.getText().toString().equals(description)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no photo " + description);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
