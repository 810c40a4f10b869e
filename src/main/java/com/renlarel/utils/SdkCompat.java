package com.renlarel.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Version-dependent platform calls.
 */
public class SdkCompat {

    /**
     * A Uri other apps may open: from N on a FileProvider content Uri (authority
     * "&lt;package&gt;.fileprovider"), before that a file Uri.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
