package com.open.face2facecommon.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.open.face2facecommon.calendar.CalendarPagerView;
import com.open.face2facecommon.calendar.DayGridView;

import org.joda.time.LocalDate;
import org.joda.time.Months;

/**
 * Month calendar: one MonthView per page, from the month of the range's start to the month of
 * its end.
 */
public class MonthCalendarView extends CalendarPagerView {

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int countPages() {
        return getPosition(mEndDate) + 1;
    }

    @Override
    public int getPosition(LocalDate date) {
        return Months.monthsBetween(mStartDate.withDayOfMonth(1), date.withDayOfMonth(1)).getMonths();
    }

    /**
     * First day of the month shown on the page.
     */
    public LocalDate getMonthOfPage(int position) {
        return mStartDate.withDayOfMonth(1).plusMonths(position);
    }

    @Override
    protected DayGridView createPage(int position) {
        return new MonthView(getContext(), getMonthOfPage(position));
    }
}
