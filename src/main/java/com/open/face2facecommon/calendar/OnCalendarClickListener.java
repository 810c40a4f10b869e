package com.open.face2facecommon.calendar;

/**
 * Told when a day is picked in the calendar and when the calendar pages to another month or week.
 * Months are zero-based, as in java.util.Calendar (0 is January).
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
