/*
 * Maps each cell of a one-row grid to a date: the column counts days from the week's first day,
 * and any date outside the inclusive range comes back null.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;

import com.open.face2facecommon.calendar.DayGridView;

import org.joda.time.LocalDate;

/**
 * One week in a single row, Sunday first. Days outside the calendar's range stay empty.
 */
public class WeekView extends DayGridView {

    private final LocalDate mWeekStart;
    private final LocalDate mRangeStart;
    private final LocalDate mRangeEnd;

    public WeekView(Context context, LocalDate weekStart, LocalDate rangeStart, LocalDate rangeEnd) {
        super(context);
        mWeekStart = weekStart;
        mRangeStart = rangeStart;
        mRangeEnd = rangeEnd;
    }

    @Override
    protected int getRowCount() {
        return 1;
    }

    @Override
    protected LocalDate getCellDate(int row, int column) {
        // Column 0 is mWeekStart itself, so with a Sunday start, column 3 is the Wednesday.
        LocalDate date = mWeekStart.plusDays(column);
        // Both ends are inclusive because isBefore and isAfter are strict: with a Sunday start and
        // a range that begins on a Tuesday, columns 0 and 1 return null.
        if (date.isBefore(mRangeStart) || date.isAfter(mRangeEnd)) {
            return null;
        }
        return date;
    }
}
