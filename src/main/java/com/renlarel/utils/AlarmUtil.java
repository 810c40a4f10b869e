/*
 * Asks the system clock app, through the implicit ACTION_SET_ALARM intent, to create an alarm
 * labelled "New Alarm" at 10:30.
 */
package com.renlarel.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

/**
 * 创建闹钟工具类
 *
 */
public class AlarmUtil {
    /**
     * 创建闹钟
     */
    public static void setAlarm(Context context) {
        Intent alarmas = new Intent(AlarmClock.ACTION_SET_ALARM);
        alarmas.putExtra(AlarmClock.EXTRA_MESSAGE, "New Alarm");
        alarmas.putExtra(AlarmClock.EXTRA_HOUR, 10);
        alarmas.putExtra(AlarmClock.EXTRA_MINUTES, 30);
        // Throws ActivityNotFoundException when no installed app handles this intent.
        context.startActivity(alarmas);
    }
}
