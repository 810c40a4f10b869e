package com.renlarel.utils;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Watches incoming SMS while the app runs and hands the verification code (the first run of 4 to
 * 6 digits in the newest inbox message) to the callback on the main thread. Needs the READ_SMS
 * permission; without it nothing is reported.
 */
public class SMSUtil {

    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Activity activity;
    private final Action1<String> onCode;

    public SMSUtil(Activity activity, Action1<String> onCode) {
        this.activity = activity;
        this.onCode = onCode;
        final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                readCode();
            }
        };
        activity.getContentResolver().registerContentObserver(SMS_URI, true, observer);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == SMSUtil.this.activity) {
                    a.getContentResolver().unregisterContentObserver(observer);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    private void readCode() {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(INBOX_URI, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                if (body != null) {
                    Matcher matcher = CODE.matcher(body);
                    if (matcher.find()) {
                        onCode.call(matcher.group(1));
                    }
                }
            }
        } catch (SecurityException e) {
            // READ_SMS not granted.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
