package com.open.face2facecommon.calendar.month;

import android.content.Context;

import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.DayGridView;

import org.joda.time.LocalDate;

/**
 * One month laid out in six rows of weeks, Sunday first. Cells before the first and after the
 * last day of the month stay empty.
 */
public class MonthView extends DayGridView {

    private final LocalDate mFirstDay;
    private final int mOffset;
    private final int mDayCount;

    public MonthView(Context context, LocalDate firstDay) {
        super(context);
        mFirstDay = firstDay.withDayOfMonth(1);
        mOffset = CalendarUtils.getWeekColumn(mFirstDay);
        mDayCount = mFirstDay.dayOfMonth().getMaximumValue();
    }

    @Override
    protected int getRowCount() {
        return 6;
    }

    @Override
    protected LocalDate getCellDate(int row, int column) {
        int day = row * 7 + column - mOffset + 1;
        if (day < 1 || day > mDayCount) {
            return null;
        }
        return mFirstDay.withDayOfMonth(day);
    }
}
