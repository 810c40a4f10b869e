/*
 * Registers an in-memory SQLite content provider under the "media" authority, so the picker's
 * image queries have a table to read. Four images are inserted and read-storage permission is
 * granted. The picker is then set to multi mode with a camera tile and a limit of two, and
 * ImageGridActivity is launched. Once the grid fills, three check areas are tapped, the third tap
 * must be refused with a toast, and Done must finish the activity returning the two picked items
 * newest first. The selection lives in the ImagePicker singleton, not in the activity.
 */
package com.renlarel.common.view.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /** The device's image table, which Robolectric does not provide: rows in SQLite. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a fresh in-memory database, so every provider instance starts
            // empty.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore constants that image() writes.
            db.execSQL("CREATE TABLE images (_display_name TEXT, _data TEXT, _size INTEGER, width INTEGER,"
                    + " height INTEGER, mime_type TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, and the caller's projection, selection and sort order go
            // straight to the table, so the picker's own ordering applies.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri; SQLite returns -1 when the insert
            // fails.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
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

    private static void image(String path, long size, long added) {
        ContentValues values = new ContentValues();
        // The display name is the text after the last slash, e.g. "/sdcard/DCIM/new.jpg" gives
        // "new.jpg"; width and height are left null.
        values.put(Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(Media.DATA, path);
        values.put(Media.SIZE, size);
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.DATE_ADDED, added);
        // EXTERNAL_CONTENT_URI has the "media" authority, so this insert reaches MediaProvider
        // only after setupContentProvider has registered it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Picking for a post as ImgPickWithTxtActivity sets the picker up: multi mode, camera tile, a limit. */
    @Test
    public void aPickBeyondTheLimitIsRefusedAndDoneReturnsTheSelection() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        image("/sdcard/DCIM/old.jpg", 1000, 100);
        image("/sdcard/DCIM/new.jpg", 1000, 300);
        image("/sdcard/DCIM/mid.jpg", 1000, 200);
        // This is the newest image but has size 0, and the count asserted below shows the grid
        // leaves it out.
        image("/sdcard/DCIM/broken.jpg", 0, 400);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePicker.getInstance().setShowCamera(true);
        // According to the assertions below, this sets multi-select with a limit of two.
        BaseApplication.getInstance().changePickerModeAndClear(true, 2);

        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class).setup();
        ImageGridActivity grid = controller.get();
        GridView gridView = (GridView) grid.findViewById(R.id.ip_gridview);
        // Images load off the main thread, so the looper is idled until four tiles appear or ten
        // wall-clock seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (gridView.getChildCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("camera tile and the three non-empty images", 4, gridView.getChildCount());

        // Index 0 is the camera tile; indices 1 to 3 are new (300), mid (200) and old (100),
        // ordered by date_added descending, so the tap on old exceeds the limit.
        for (int i = 1; i <= 3; i++) {
            gridView.getChildAt(i).findViewById(R.id.ip_check_area).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ImagePicker.getInstance().getSelectImageCount());
        assertFalse(((CheckBox) gridView.getChildAt(3).findViewById(R.id.ip_cb_check)).isChecked());
        assertTrue(((CheckBox) gridView.getChildAt(1).findViewById(R.id.ip_cb_check)).isChecked());
        Button ok = (Button) grid.findViewById(R.id.ip_btn_ok);
        // The button shows the selected count over the limit.
        assertEquals("完成(2/2)", ok.getText().toString());

        ok.performClick();
        assertTrue(grid.isFinishing());
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        @SuppressWarnings("unchecked")
        List<ImageItem> picked = (List<ImageItem>) shadowOf(grid).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        List<String> paths = new ArrayList<>();
        for (ImageItem item : picked) {
            paths.add(item.path);
        }
        // Old was never added because its tap was refused, leaving new and mid in the order they
        // were tapped.
        assertEquals("newest first, in the order picked", Arrays.asList("/sdcard/DCIM/new.jpg", "/sdcard/DCIM/mid.jpg"), paths);
        controller.destroy();
    }
}
