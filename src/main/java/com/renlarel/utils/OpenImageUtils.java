package com.renlarel.utils;

import android.content.Intent;
import android.net.Uri;

import com.renlarel.base.BaseApplication;

import java.io.File;

/**
 * Image file helpers.
 */
public class OpenImageUtils {

    /**
     * Tells the media scanner about a new or changed file so galleries list it.
     */
    public static void notifyFileSystemChanged(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        BaseApplication.getInstance().sendBroadcast(intent);
    }
}
