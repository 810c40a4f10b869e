/*
 * Drives the photo wall screens against the test server. The first test likes a photo, is refused
 * a second like and deletes one of the user's own photos. The second saves a photo and checks the
 * PNG's size, the third posts a picture picked through a Gallery provider registered for
 * MediaStore, and the fourth opens a wall from the class directory. Screen checks go through
 * settle rather than waitFor, because the wall's refresh animation keeps reposting work on the
 * main looper. descriptions and cell read the wall's attached cells by their description text, and
 * openWall and wallIntent start the wall with the same two extras each time.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.renlarel.helper.GroupAvatarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Photo walls: a wall newest or most liked first, a photo full screen, liked once, one's own
 * deleted, one saved to the phone; a photo picked from the gallery and posted; the class's walls,
 * one opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest extends AppTest {

    private static final String CLASS_PHOTO = "全班合影";
    private static final String CLASSROOM = "我们的教室";
    private static final String FIRST_DAY = "开班第一天";

    @Test
    public void aWallLikedAndOwnPhotoDeleted() throws Exception {
        logIn("13800000001");
        Activity wall = openWall();
        // Three photos must be present, matched by their description texts in exactly this order.
        settle("the newest first", () -> descriptions(wall).equals(Arrays.asList(CLASS_PHOTO, CLASSROOM, FIRST_DAY)));

        // A photo uploaded by another member shows no delete button; only the user's own photos
        // do, as the second page checks.
        cell(wall, FIRST_DAY).performClick();
        Activity photo = next(wall);
        assertEquals("上传人：王芳", text(photo, R.id.tv_uploader));
        assertEquals(View.GONE, photo.findViewById(R.id.iv_delete).getVisibility());
        click(photo, R.id.like_layout);
        waitFor("the like counted", () -> text(photo, R.id.iv_like).equals("3"));
        // A second tap on like is refused with a toast instead of counting again; the reloaded
        // wall below still shows 3.
        click(photo, R.id.like_layout);
        assertEquals("已经赞过", lastToast());

        ((ViewPager) photo.findViewById(R.id.vp)).setCurrentItem(1);
        assertEquals("上传人：李明", text(photo, R.id.tv_uploader));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_delete).getVisibility());
        click(photo, R.id.iv_delete);
        // The delete asks for confirmation, and the positive button of the latest alert dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the photo deleted", () -> "删除成功".equals(lastToast()));

        // A new wall instance loads the list again, so the deleted photo is gone and the first-day
        // photo keeps its like count of 3.
        Activity again = openWall();
        settle("the wall without it", () -> descriptions(again).equals(Arrays.asList(CLASS_PHOTO, FIRST_DAY)));
        assertEquals("3", ((TextView) cell(again, FIRST_DAY).findViewById(R.id.tv_zan)).getText().toString());
    }

    @Test
    public void aPhotoSavedToThePhone() throws Exception {
        logIn("13800000001");
        Activity wall = openWall();
        settle("the wall", () -> descriptions(wall).size() == 3);
        cell(wall, CLASSROOM).performClick();
        Activity photo = SplashTest.shown(() -> next(wall));
        Uri picture = Uri.parse(server.address() + "photowall/picture/2.png");
        // The save button is only pressed once Fresco's bitmap memory cache holds this URL from
        // the test server.
        waitFor("the photo shown", () -> Fresco.getImagePipeline().isInBitmapMemoryCache(picture));

        click(photo, R.id.iv_load);
        assertEquals("图片已保存至手机相册", lastToast());
        // Only PNG files in the helper's cache directory are counted, and there must be exactly
        // one, decoded with ImageIO to the expected 30 by 40 size.
        File[] saved = GroupAvatarHelper.cacheDir.listFiles((folder, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        assertEquals(Arrays.asList(30, 40), Arrays.asList(image.getWidth(), image.getHeight()));
    }

    @Test
    public void aPickedPhotoPostedToTheWall() throws Exception {
        logIn("13800000001");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
        ImageIO.write(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        // A 50 by 20 PNG is written to the app cache and served by the Gallery provider under
        // MediaStore's authority, so the picker's grid finds that one picture.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(picture));
        // The wall is built through an ActivityController rather than start, so that the same
        // instance can later receive newIntent.
        ActivityController<PictureWallListActivity> opened = Robolectric.buildActivity(PictureWallListActivity.class, wallIntent()).setup();
        Activity wall = opened.get();
        settle("the wall", () -> descriptions(wall).size() == 3);

        wall.findViewById(R.id.tv_natives).performClick();
        Activity grid = next(wall);
        GridView pictures = (GridView) grid.findViewById(R.id.ip_gridview);
        settle("the gallery's picture", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Activity send = next(grid);
        type(send, R.id.et_desc, "小组讨论");
        click(send, R.id.right_tv);
        // After posting, the send screen starts the wall again instead of only finishing back to
        // it.
        waitFor("the post sent", () -> nextStarted(send) == PictureWallListActivity.class);
        assertEquals("发布成功", lastToast());

        // The open wall takes the intent as a new one.
        Intent back = shadowOf(send).getNextStartedActivity();
        // The singleTask launch mode is why the intent is handed to the existing wall through
        // newIntent rather than starting a second wall.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, wall.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The wall's first load has ended (the header keeps a refresh on screen for a minimum time).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        opened.newIntent(back);
        // The new post with its typed description heads the list, followed by the three earlier
        // photos in their old order.
        settle("the new photo first", () -> descriptions(wall).equals(Arrays.asList("小组讨论", CLASS_PHOTO, CLASSROOM, FIRST_DAY)));
    }

    @Test
    public void theClassWallsOpenOne() {
        logIn("13800000001");
        Activity walls = start(PicWallDirectoryActivity.class);
        RecyclerView list = (RecyclerView) walls.findViewById(R.id.pic_recycleview);
        // The directory's first child is a title row and the second a wall row, which carries the
        // wall's title and a count of more photos.
        settle("the newest wall on top, the other below", () -> list.getChildCount() == 2);
        assertEquals("课堂风采", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("开班合影", ((TextView) row.findViewById(R.id.item_titie)).getText().toString());
        assertEquals("更多3张", ((TextView) row.findViewById(R.id.item_more_tv)).getText().toString());

        row.performClick();
        Activity wall = next(walls);
        // Opening the wall row starts the same wall screen that openWall starts, showing that
        // wall's three photos.
        assertEquals(PictureWallListActivity.class, wall.getClass());
        settle("that wall's photos", () -> descriptions(wall).equals(Arrays.asList(CLASS_PHOTO, CLASSROOM, FIRST_DAY)));
    }

    /** The phone's gallery as MediaStore answers it: one picture. */
    private static class Gallery extends ContentProvider {
        /**
         * The file whose name, path, length and modification time fill the rows that query
         * returns.
         */
        private final File picture;

        Gallery(File picture) {
            this.picture = picture;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DISPLAY_NAME: row[i] = picture.getName(); break;
                    case MediaStore.Images.Media.DATA: row[i] = picture.getAbsolutePath(); break;
                    case MediaStore.Images.Media.SIZE: row[i] = picture.length(); break;
                    case MediaStore.Images.Media.WIDTH: row[i] = 50; break;
                    case MediaStore.Images.Media.HEIGHT: row[i] = 20; break;
                    case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/png"; break;
                    // Any column not matched above gets the file's modification time in seconds;
                    // for example, 5000 ms gives 5.
                    default: row[i] = picture.lastModified() / 1000;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider as loaded. The write operations do nothing: insert and getType
            // return null, and delete and update report 0 rows.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * As AppTest.waitFor, but the pull-to-refresh frame's scroll animation reposts itself until
     * its time is up, so the looper's clock is moved on between runs and its tasks are run a few
     * at a time; done once the condition holds and nothing is left to run now.
     */
    static void settle(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The ten-second limit is measured in real time, not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // At most 200 tasks run per pass, so a task that keeps reposting itself cannot hold
            // the loop, and the clocks still move on between passes.
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // The condition is only tested when the looper is idle, so a condition met partway
            // through a batch still waits for the queued work to finish.
            if (looper.isIdle() && condition.getAsBoolean()) {
                return;
            }
            // SystemClock.sleep moves Robolectric's simulated clock 20 ms on, so delayed frames
            // become due. Thread.sleep waits 20 real milliseconds, so work on other threads can
            // progress.
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** As a course's activity list opens a photo wall. */
    static Activity openWall() {
        return start(PictureWallListActivity.class, wallIntent());
    }

    private static Intent wallIntent() {
        // params1 and params6 are the extras the wall reads; params6 is the same title the
        // directory's wall row shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureWallListActivity.class);
        intent.putExtra("params1", "651");
        intent.putExtra("params6", "开班合影");
        return intent;
    }

    /**
     * Only attached cells are read, so cells scrolled out of view are not listed; a child without
     * a tv_desc view is skipped.
     */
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

    /**
     * Returns the first attached cell whose description matches exactly, and otherwise throws an
     * AssertionError so that a missing photo fails the test.
     */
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
}
