package com.renlarel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage paths.
 */
public class Utils {

    /**
     * The app's download folder on external storage (created when missing), or its internal
     * files folder when no external storage is mounted.
     */
    public static File getDownloadPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
