package com.renlarel.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and comparison. Times are written as "yyyy-MM-dd HH:mm:ss"; dates read from
 * the server may also come as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Server times (OpenResponse
 * time) are milliseconds as text.
 */
public class DateUtil {

    /** Course start: course date plus begin time, "yyyy-MM-dd HH:mm". */
    public static final SimpleDateFormat formatModel6 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {PATTERN_FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime4Millions() {
        return new SimpleDateFormat(PATTERN_FULL, Locale.getDefault()).format(new Date());
    }

    /**
     * millis as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime42Millions(long millis) {
        return new SimpleDateFormat(PATTERN_FULL, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Today as "yyyyMMdd", e.g. "20240301".
     */
    public static String getYyyyMmDd() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * date as "yyyy-MM-dd HH:mm".
     */
    public static String getYyyyMmDdHm(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Whole hours from startDate to endDate (both "yyyy-MM-dd HH:mm:ss"). A time that cannot be
     * read counts as long ago: Integer.MAX_VALUE.
     */
    public static int getTimeDifferenceHour(String startDate, String endDate) {
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start == null || end == null) {
            return Integer.MAX_VALUE;
        }
        return (int) ((end.getTime() - start.getTime()) / HOUR);
    }

    /**
     * Compares a date-time with the server time (milliseconds as text): 1 when date is later, -1
     * when earlier, 0 when equal or when either cannot be read.
     */
    public static int compareDate(String date, String serverMillis) {
        Date d = parse(date);
        Long server = parseMillis(serverMillis);
        if (d == null || server == null) {
            return 0;
        }
        return compare(d.getTime(), server);
    }

    /**
     * Like compareDate but by calendar day only: a task date ("yyyy-MM-dd", any time part is
     * ignored) against the day of the server time. 1 when the task day is later, -1 when earlier,
     * 0 on the same day or when either cannot be read.
     */
    public static int compareTaskDate(String taskDate, String serverMillis) {
        if (TextUtils.isEmpty(taskDate)) {
            return 0;
        }
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(taskDate);
        } catch (ParseException e) {
            return 0;
        }
        Long server = parseMillis(serverMillis);
        if (server == null) {
            return 0;
        }
        return compare(startOfDay(day.getTime()), startOfDay(server));
    }

    /**
     * Duration in milliseconds as "HH:mm:ss"; hours go past 24 when needed.
     */
    public static String msToHMS(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Remaining time in milliseconds as text such as "2天3小时4分5秒" (the day part only when there
     * are whole days). out[0] gets the text to show, out[1] the part to highlight (the whole
     * duration).
     */
    public static void msToDHMSMS(long ms, String[] out) {
        long seconds = Math.max(ms, 0) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        sb.append(hours).append("小时").append(minutes).append("分").append(secs).append("秒");
        out[0] = sb.toString();
        out[1] = sb.toString();
    }

    /**
     * A past date-time as a relative text: "刚刚" under a minute, "n分钟前" under an hour, "n小时前"
     * under a day, "昨天 HH:mm" for yesterday, "MM-dd HH:mm" within this year, otherwise
     * "yyyy-MM-dd HH:mm". Text that cannot be read is returned as it is.
     */
    public static String getLiveStrTime(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        long now = System.currentTimeMillis();
        long diff = now - d.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY && startOfDay(d.getTime()) == startOfDay(now)) {
            return diff / HOUR + "小时前";
        }
        if (startOfDay(d.getTime()) == startOfDay(now) - DAY) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        Calendar current = Calendar.getInstance();
        if (then.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(d);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits.
     */
    static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }

    private static Long parseMillis(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static int compare(long a, long b) {
        return a > b ? 1 : (a < b ? -1 : 0);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
