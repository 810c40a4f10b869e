package com.open.face2facecommon.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.LocalDate;

/**
 * A ViewPager of day grids (a month or a week per page) over a date range. Pages are made when the
 * pager needs them and dropped when it lets them go; every live page shows the selected date.
 */
public abstract class CalendarPagerView extends ViewPager {

    private final SparseArray<DayGridView> mPages = new SparseArray<>();
    protected LocalDate mStartDate;
    protected LocalDate mEndDate;
    private LocalDate mSelectedDate;
    private DayGridView.OnDayClickListener mOnDayClickListener;
    private int mCount;

    public CalendarPagerView(Context context) {
        this(context, null);
    }

    public CalendarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of pages needed for the range set in mStartDate / mEndDate.
     */
    protected abstract int countPages();

    protected abstract int getPosition(LocalDate date);

    protected abstract DayGridView createPage(int position);

    public void setDateRange(LocalDate startDate, LocalDate endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        mCount = countPages();
        mPages.clear();
        setAdapter(new CalendarPagerAdapter());
    }

    public boolean isInRange(LocalDate date) {
        return !date.isBefore(mStartDate) && !date.isAfter(mEndDate);
    }

    public void setOnDayClickListener(DayGridView.OnDayClickListener listener) {
        mOnDayClickListener = listener;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setOnDayClickListener(listener);
        }
    }

    /**
     * Marks the date on every page and turns to the page that holds it.
     */
    public void setSelectedDate(LocalDate date) {
        mSelectedDate = date;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setSelectedDate(date);
        }
        int position = getPosition(date);
        if (position != getCurrentItem()) {
            setCurrentItem(position, false);
        }
    }

    /**
     * Redraws the live pages, e.g. after the days with courses changed.
     */
    public void refresh() {
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).invalidate();
        }
    }

    private class CalendarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DayGridView page = createPage(position);
            page.setSelectedDate(mSelectedDate);
            page.setOnDayClickListener(mOnDayClickListener);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mPages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mPages.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
