package com.renlarel.common.view.frescophotowall.frescohelper.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** True when path names an existing local file; a null or empty path gives false. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
