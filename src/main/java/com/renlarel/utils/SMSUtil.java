package com.renlarel.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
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
        activity.getContentResolver().registerContentObserver(SMS_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        readCode();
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
