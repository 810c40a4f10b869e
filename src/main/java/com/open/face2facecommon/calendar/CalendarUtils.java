package com.open.face2facecommon.calendar;

import android.content.Context;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Date arithmetic for the calendar views, and the set of days that have courses ("yyyy-MM-dd"),
 * which the month and week views mark with a dot. The set lives as long as the process, so the
 * screen that fills it clears it with cleanData when it goes away. One instance per process; the
 * context argument is the callers' usual way in and is not kept.
 */
public class CalendarUtils {

    private static CalendarUtils sUtils;
    private final Set<String> mTaskHints = new HashSet<>();

    public static synchronized CalendarUtils getInstance(Context context) {
        if (sUtils == null) {
            sUtils = new CalendarUtils();
        }
        return sUtils;
    }

    /**
     * Number of days in the month of the given date.
     */
    public static int getLastDay(DateTime dateTime) {
        return dateTime.dayOfMonth().getMaximumValue();
    }

    /**
     * Days from startDate to endDate counting both ends: the same day gives 1, the next day 2.
     */
    public static int getDaysAgo(DateTime startDate, DateTime endDate) {
        return Days.daysBetween(startDate.toLocalDate(), endDate.toLocalDate()).getDays() + 1;
    }

    /**
     * Column of the day in a week that starts on Sunday: Sunday 0 ... Saturday 6.
     */
    public static int getWeekColumn(LocalDate date) {
        return date.getDayOfWeek() % 7;
    }

    /**
     * The Sunday that starts the week holding the date.
     */
    public static LocalDate getWeekStart(LocalDate date) {
        return date.minusDays(getWeekColumn(date));
    }

    public void addTaskHints(Collection<String> days) {
        mTaskHints.addAll(days);
    }

    public void removeTaskHint(String day) {
        mTaskHints.remove(day);
    }

    public boolean isTaskHint(LocalDate date) {
        return mTaskHints.contains(date.toString("yyyy-MM-dd"));
    }

    public void cleanData() {
        mTaskHints.clear();
    }
}
