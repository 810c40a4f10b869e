package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.open.face2facecommon.calendar.CalendarPagerView;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.DayGridView;

import org.joda.time.LocalDate;
import org.joda.time.Weeks;

/**
 * Week calendar: one WeekView per page, from the week holding the range's start to the week
 * holding its end.
 */
public class WeekCalendarView extends CalendarPagerView {

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int countPages() {
        return getPosition(mEndDate) + 1;
    }

    @Override
    public int getPosition(LocalDate date) {
        return Weeks.weeksBetween(CalendarUtils.getWeekStart(mStartDate), CalendarUtils.getWeekStart(date)).getWeeks();
    }

    /**
     * The Sunday that starts the week shown on the page.
     */
    public LocalDate getWeekOfPage(int position) {
        return CalendarUtils.getWeekStart(mStartDate).plusWeeks(position);
    }

    @Override
    protected DayGridView createPage(int position) {
        return new WeekView(getContext(), getWeekOfPage(position), mStartDate, mEndDate);
    }
}
