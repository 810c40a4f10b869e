/*
 * Thin wrappers over android.util.Log at four levels, each with one variant that uses the fixed
 * tag "open" and one that takes a caller's tag. Every call is skipped while isDebug is false, and
 * every message passes through createLog first.
 */
package com.renlarel.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "open";
    /**
     * It is public and mutable, so setting it to false anywhere silences all logging from this
     * class.
     */
    public static boolean isDebug = true;

    //INFO级别
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, createLog(msg));

        }
    }

    //DEBUG级别
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, createLog(msg));
        }
    }

    //ERROR级别
    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, createLog(msg));

        }
    }

    // VERBOSE级别
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, createLog(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, createLog(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, createLog(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, createLog(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, createLog(msg));
        }
    }

    private static String createLog(String log) {

        // Prefixes the message with the literal "[:]", so "hi" is logged as "[:]hi".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(":");
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();
    }

}
