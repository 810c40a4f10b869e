/*
 * A ViewPager that owns one RecyclerPagerAdapter and forwards dates, course data and the click
 * listener to it. Each data change is applied to the adapter's map and then followed by setAdapter
 * with the same adapter. That makes the pager drop and rebuild its pages so they read the map
 * again. PagerAdapter's default getItemPosition would keep the existing pages if only
 * notifyDataSetChanged were called.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleRecyclerView;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RecyclerPagerView extends ViewPager {
    private RecyclerPagerAdapter mPagerAdapter;
    private DateTime startDate;
    private DateTime endDate;

    public RecyclerPagerView(Context context) {
        this(context, null);
    }

    public RecyclerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        mPagerAdapter = new RecyclerPagerAdapter(context);
    }

    public void setBetweenDate(DateTime startDate, DateTime endDate) {
        // The fields keep month-aligned copies, but the adapter receives the dates as passed. So
        // the adapter's page 0 is the given startDate, while setClickDate counts from the first
        // day of that month.
        this.startDate = startDate.withDayOfMonth(1);
        this.endDate = endDate.withDayOfMonth(CalendarUtils.getLastDay(endDate));

        mPagerAdapter.setBetweenDate(startDate, endDate);
    }

    public void setPagerRecycleDatMap(Map<String, List<CoursesBean>> listDataMap) {
        mPagerAdapter.setDataMap(listDataMap);
        // Setting the adapter again discards the current pages, so each page is rebuilt from the
        // map.
        setAdapter(mPagerAdapter);
    }

    public void updatePagerRecycleDataMap(Map<String, List<CoursesBean>> listDataMap){
        mPagerAdapter.updateDataMap(listDataMap);
        setAdapter(mPagerAdapter);
    }
    public void deletePagerRecycleDataMap(Map<String, List<CoursesBean>> listDataMap){
        mPagerAdapter.deleteDataMap(listDataMap);
        setAdapter(mPagerAdapter);
    }
    public void setClickDate(DateTime clickDate) {
        // The target page is the CalendarUtils.getDaysAgo result minus one, and the pager jumps
        // there without a smooth scroll. setBetweenDate must have run first.
        int now = CalendarUtils.getDaysAgo(startDate, clickDate);
        setCurrentItem(now - 1, false);
    }
    public Map<String, List<CoursesBean>>  getDataMap(){
        // The empty fallback table is not stored in the adapter, so changes made to it never reach
        // the pages.
        if(mPagerAdapter.getDataMap()!= null){
            return mPagerAdapter.getDataMap();
        }
        return new Hashtable<>();
    }


    public DateTime getDataByIndex(int position){
        // The date goes through the adapter's yyyy-MM-dd string, so the result is the start of
        // that day in the default time zone.
        String strDate = mPagerAdapter.getDataByIndex(position);
        if(!TextUtils.isEmpty(strDate)){
            return  new DateTime(strDate);
        }else {
            return new DateTime();
        }
    }
    public ScheduleRecyclerView getCurrentView(){
        // Depends on the adapter's page cache, which holds the current page once the pager has
        // built it.
        return mPagerAdapter.getView(getCurrentItem());
    }

    /**
     * Call this before the data is set, because each page receives the listener only when it is
     * first inflated.
     */
    public void setListItemClickListener(OnListClickListener onListLongClickListener){
        if(mPagerAdapter!= null) {
            mPagerAdapter.setListItemClickListener(onListLongClickListener);
        }
    }


}
