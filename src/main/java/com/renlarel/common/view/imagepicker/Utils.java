package com.renlarel.common.view.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Helpers shared by the picker screens.
 */
public class Utils {

    /** True when external storage is mounted and writable. */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A path holding a scheme (http://, content://, file://) is parsed; a plain file path becomes a file Uri. */
    public static Uri getImageUri(String path) {
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** Width of one cell of a grid with the given column count and spacing in pixels. */
    public static int getImageItemWidth(Activity activity, int columns, int spacing) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return (dm.widthPixels - spacing * (columns - 1)) / columns;
    }
}
