package com.open.face2facecommon.calendar.schedule;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.DayGridView;
import com.open.face2facecommon.calendar.OnCalendarClickListener;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.month.MonthCalendarView;
import com.open.face2facecommon.calendar.week.RecyclerPagerView;
import com.open.face2facecommon.calendar.week.WeekCalendarView;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Course schedule: a row of weekday names, a month calendar (or, folded, a week calendar) whose
 * days with courses carry a dot, and under it one page of courses per day. Picking a day in the
 * calendar, swiping the calendar to another month/week or swiping the day pages selects a day and
 * tells the OnCalendarClickListener (months zero-based). A swipe up folds the month into its
 * week, a swipe down (with the day's list at its top) or a tap on the handle unfolds it.
 */
public class ScheduleLayout extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROW_HEIGHT_DP = 44;

    private final MonthCalendarView mMonthCalendar;
    private final WeekCalendarView mWeekCalendar;
    private final RecyclerPagerView mDayPager;
    private final int mTouchSlop;
    private OnCalendarClickListener mOnCalendarClickListener;
    private LocalDate mStartDate;
    private LocalDate mEndDate;
    private LocalDate mSelectedDate;
    private boolean mMonthMode = true;
    /** Set while the views are moved from code, so their page callbacks are not taken as swipes. */
    private boolean mSyncing;
    private float mDownX;
    private float mDownY;
    private boolean mSwitched;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int rowHeight = dp(ROW_HEIGHT_DP);

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView textView = new TextView(context);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(getResources().getColor(R.color.text_9));
            weekBar.addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));

        mMonthCalendar = new MonthCalendarView(context);
        addView(mMonthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 6));
        mWeekCalendar = new WeekCalendarView(context);
        mWeekCalendar.setVisibility(GONE);
        addView(mWeekCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        FrameLayout handle = new FrameLayout(context);
        View handleBar = new View(context);
        GradientDrawable barShape = new GradientDrawable();
        barShape.setColor(getResources().getColor(R.color.text_9));
        barShape.setCornerRadius(dp(2));
        handleBar.setBackgroundDrawable(barShape);
        handle.addView(handleBar, new FrameLayout.LayoutParams(dp(32), dp(4), Gravity.CENTER));
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMonthMode(!mMonthMode);
            }
        });
        addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, dp(16)));

        mDayPager = new RecyclerPagerView(context);
        addView(mDayPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        DayGridView.OnDayClickListener dayClickListener = new DayGridView.OnDayClickListener() {
            @Override
            public void onDayClick(LocalDate date) {
                selectDate(date);
            }
        };
        mMonthCalendar.setOnDayClickListener(dayClickListener);
        mWeekCalendar.setOnDayClickListener(dayClickListener);
        mMonthCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing || mSelectedDate == null) {
                    return;
                }
                // Same day of the month in the new month, cut to the month's length.
                LocalDate month = mMonthCalendar.getMonthOfPage(position);
                int day = Math.min(mSelectedDate.getDayOfMonth(), month.dayOfMonth().getMaximumValue());
                pageTo(month.withDayOfMonth(day));
            }
        });
        mWeekCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing || mSelectedDate == null) {
                    return;
                }
                // Same weekday in the new week.
                LocalDate weekStart = mWeekCalendar.getWeekOfPage(position);
                pageTo(weekStart.plusDays(CalendarUtils.getWeekColumn(mSelectedDate)));
            }
        });
        mDayPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing) {
                    return;
                }
                LocalDate date = mDayPager.getDataByIndex(position).toLocalDate();
                if (!date.equals(mSelectedDate)) {
                    selectDate(date);
                }
            }
        });
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    public void setListItemClickListener(OnListClickListener onListClickListener) {
        mDayPager.setListItemClickListener(onListClickListener);
    }

    /**
     * Sets the range (whole months from the start's month to the end's month, dates "yyyy-MM-dd"),
     * the courses by day, and selects forwardDate.
     */
    public void setDateInitData(String startDate, String endDate, String forwardDate,
                                Map<String, List<CoursesBean>> courseDate) {
        mStartDate = LocalDate.parse(startDate).withDayOfMonth(1);
        LocalDate end = LocalDate.parse(endDate);
        mEndDate = end.withDayOfMonth(end.dayOfMonth().getMaximumValue());
        CalendarUtils calendarUtils = CalendarUtils.getInstance(getContext());
        calendarUtils.cleanData();
        calendarUtils.addTaskHints(courseDate.keySet());

        mSyncing = true;
        mDayPager.setBetweenDate(mStartDate.toDateTimeAtStartOfDay(), mEndDate.toDateTimeAtStartOfDay());
        mDayPager.setPagerRecycleDatMap(courseDate);
        mMonthCalendar.setDateRange(mStartDate, mEndDate);
        mWeekCalendar.setDateRange(mStartDate, mEndDate);
        mSyncing = false;
        selectDate(LocalDate.parse(forwardDate));
    }

    /**
     * Turns to the date given as "yyyy-MM-dd" and selects it.
     */
    public void forwardDate(String dateDesc) {
        selectDate(LocalDate.parse(dateDesc));
    }

    /**
     * Shows the given day (month zero-based) in the calendar and its courses in the day pages.
     */
    public void clickOnDate(int year, int month, int day) {
        LocalDate date = new LocalDate(year, month + 1, day);
        if (!date.equals(mSelectedDate)) {
            mSelectedDate = date;
            syncCalendars();
        }
        showDayPage();
    }

    /**
     * Adds or replaces courses by day and marks their days.
     */
    public void updateCourse(Map<String, List<CoursesBean>> courseDate) {
        mDayPager.updatePagerRecycleDataMap(courseDate);
        CalendarUtils.getInstance(getContext()).addTaskHints(courseDate.keySet());
        refreshCalendars();
    }

    /**
     * Removes courses by day; a day left without courses loses its mark.
     */
    public void deleteCourse(Map<String, List<CoursesBean>> courseDate) {
        mDayPager.deletePagerRecycleDataMap(courseDate);
        Map<String, List<CoursesBean>> dataMap = mDayPager.getDataMap();
        CalendarUtils calendarUtils = CalendarUtils.getInstance(getContext());
        for (String day : courseDate.keySet()) {
            if (dataMap.get(day) == null) {
                calendarUtils.removeTaskHint(day);
            }
        }
        refreshCalendars();
    }

    private void refreshCalendars() {
        mMonthCalendar.refresh();
        mWeekCalendar.refresh();
        // Setting the day pager's adapter again turned it back to its first page.
        showDayPage();
    }

    private void pageTo(LocalDate date) {
        if (date.isBefore(mStartDate)) {
            date = mStartDate;
        } else if (date.isAfter(mEndDate)) {
            date = mEndDate;
        }
        selectDate(date);
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onPageChange(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        }
    }

    private void selectDate(LocalDate date) {
        mSelectedDate = date;
        syncCalendars();
        showDayPage();
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        }
    }

    private void syncCalendars() {
        mSyncing = true;
        mMonthCalendar.setSelectedDate(mSelectedDate);
        mWeekCalendar.setSelectedDate(mSelectedDate);
        mSyncing = false;
    }

    private void showDayPage() {
        if (mStartDate == null || mSelectedDate == null) {
            return;
        }
        mSyncing = true;
        mDayPager.setClickDate(mSelectedDate.toDateTimeAtStartOfDay());
        mSyncing = false;
    }

    private void setMonthMode(boolean monthMode) {
        mMonthMode = monthMode;
        mMonthCalendar.setVisibility(monthMode ? VISIBLE : GONE);
        mWeekCalendar.setVisibility(monthMode ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwitched = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return switchByDrag(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwitched = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mSwitched) {
                    switchByDrag(ev);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A vertical drag past the touch slop folds (up) or unfolds (down) the month calendar. It
     * unfolds only when the drag starts above the day pages or the day's list is at its top.
     */
    private boolean switchByDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mStartDate == null || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (mMonthMode && dy < 0) {
            setMonthMode(false);
            mSwitched = true;
            return true;
        }
        if (!mMonthMode && dy > 0 && (mDownY < mDayPager.getTop() || mDayPager.getCurrentView().isScrollTop())) {
            setMonthMode(true);
            mSwitched = true;
            return true;
        }
        return false;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
