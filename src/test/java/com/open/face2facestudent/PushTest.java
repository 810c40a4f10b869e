/*
 * Sends a JPush custom message broadcast with a title, a text and a JSON extra whose target is
 * NOTICE with a notice id, then waits for the app to post a notification. The notification's text
 * must be the message, and starting the activity from its content intent must show that notice's
 * title once it has loaded.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.open.face2facestudent.business.notice.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: a message the push service delivers becomes a notification that opens
 * the screen its target names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void noticePushOpensThatNotice() {
        logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.TITLE", "班级通知");
        push.putExtra("cn.jpush.android.MESSAGE", "第二周课程调整");
        push.putExtra("cn.jpush.android.EXTRA", "{\"target\":\"NOTICE\",\"param\":{\"noticeId\":\"3\"}}");
        app.sendBroadcast(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("第二周课程调整", shadowOf(notification).getContentText().toString());
        // getSavedIntent recovers the intent held inside the PendingIntent, so the detail screen
        // can be started from it directly.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, open);
        TextView title = detail.findViewById(R.id.notice_detail_title_tv);
        waitFor("the notice", () -> "第二周课程调整".equals(title.getText().toString()));
    }
}
