/*
 * Shows short toasts through the application context of whatever context is passed in. The
 * one-argument form gets its context from BaseApplication.getInstance(), and show behaves exactly
 * like the two-argument showShort.
 */
package com.renlarel.utils;

import android.content.Context;
import android.widget.Toast;

import com.renlarel.base.BaseApplication;

/**
 * Short toasts; the one-argument form uses the application context.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        showShort(BaseApplication.getInstance(), msg);
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
