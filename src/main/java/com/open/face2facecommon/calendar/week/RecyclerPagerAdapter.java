/*
 * Backs a pager with one page per day, where page i shows the courses stored under the date
 * startDate plus i days, written as yyyy-MM-dd, in a map from date string to course list.
 * setBetweenDate and setDataMap must both run before the first page is built, because
 * instantiateItem reads startDate and the map directly. updateDataMap and deleteDataMap edit that
 * map in place. Pages see those edits only when instantiateItem runs again and pushes the day's
 * list into the page's SearchCourseAdapter. Each inflated page is cached by position and reused,
 * so its RecyclerView, layout manager and adapter are set up once.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleRecyclerView;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RecyclerPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page views by position. Entries are added in instantiateItem and never removed, so
     * destroyItem only detaches a view and a later instantiateItem for that position re-adds the
     * same view.
     */
    private Map<Integer, View> recyclerViews;
    private LayoutInflater inflater;
    /**
     * Keys use the yyyy-MM-dd form built from startDate plus the page position, so a list under
     * any other format is never shown.
     */
    private Map<String, List<CoursesBean>> mMapList;
    private DateTime startDate;
    private DateTime endDate;
    private int mCount;
    private OnListClickListener OnListClickListener;

    public RecyclerPagerAdapter(Context context) {
        this.mContext = context;
        recyclerViews = new Hashtable<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Position 0 gives startDate itself and position 3 gives startDate plus three days, in the
     * same form as the map keys.
     */
    public String getDataByIndex(int position){
        return startDate.plusDays(position).toString("yyyy-MM-dd");
    }

    /**
     * The listener is handed to SearchCourseAdapter only when a page is first inflated, so pages
     * already cached keep the listener they were built with.
     */
    public void setListItemClickListener(OnListClickListener OnListClickListener){
        this.OnListClickListener = OnListClickListener;
    }

    public void setBetweenDate(DateTime startDate, DateTime endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        mCount = CalendarUtils.getDaysAgo(startDate, endDate);
    }

    public void setDataMap(Map<String, List<CoursesBean>> listDataMap) {
        this.mMapList = listDataMap;
        // A null argument becomes an empty table, so instantiateItem's lookup finds no list and
        // shows the no-task view instead of failing.
        if (mMapList == null) {
            mMapList = new Hashtable<>();
        }
    }

    /**
     * Does nothing until setDataMap has run. A date with no list yet gets a new empty list before
     * merging.
     */
    public void updateDataMap(Map<String, List<CoursesBean>> mListDataMap) {
        if (mMapList == null) {
            return;
        }
        if (mListDataMap == null) {
            return;
        }
        for (String keyDate : mListDataMap.keySet()) {

            List<CoursesBean> sourceList = mMapList.get(keyDate);
            if (sourceList == null) {
                sourceList = new ArrayList<CoursesBean>();
                mMapList.put(keyDate, sourceList);
            }
            List<CoursesBean> updateList = mListDataMap.get(keyDate);
            for (CoursesBean  updateCourse : updateList) {
                // Matching uses CoursesBean.equals via indexOf, and a match is replaced at the
                // same index. For example, source [A, B] with update [B2, C], where B2 equals B,
                // becomes [A, B2] and then [C, A, B2].
                int sourceindex = sourceList.indexOf(updateCourse);
                if (sourceindex >= 0) {
                    sourceList.remove(sourceindex);
                    sourceList.add(sourceindex, updateCourse);
                } else {
                    // Each new course is inserted at the front, so several new courses end up in
                    // reverse order: an update [C, D] on [A] gives [D, C, A].
                    sourceList.add(0, updateCourse);
                }
            }

        }

    }

    public void deleteDataMap(Map<String, List<CoursesBean>> mListDataMap) {
        if (mMapList == null) {
            return;
        }
        if (mListDataMap == null) {
            return;
        }
        for (String keyDate : mListDataMap.keySet()) {

            List<CoursesBean> sourceList = mMapList.get(keyDate);
            if (sourceList == null) {
                continue;
            }
            List<CoursesBean> deleteList = mListDataMap.get(keyDate);
            for (CoursesBean deleteCourse : deleteList) {
                // remove(Object) drops only the first element equal to each course.
                sourceList.remove(deleteCourse);
            }
            // An empty list would still count as data in instantiateItem and hide the no-task
            // view, so the date key is removed instead.
            if (sourceList.isEmpty()) {
                mMapList.remove(keyDate);
            }

        }
    }

    public Map<String, List<CoursesBean>>  getDataMap(){
        return mMapList;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String date = startDate.plusDays(position).toString("yyyy-MM-dd");
        List<CoursesBean> listData  = mMapList.get(date);
        View itemView = recyclerViews.get(position);
        if (itemView == null) {
            // A missing page is built once here and cached, with its own SearchCourseAdapter.
            itemView = inflater.inflate(R.layout.layout_course_list, null);
            ScheduleRecyclerView scheduleRecyclerView = itemView.findViewById(R.id.rvScheduleList);
            SearchCourseAdapter mClazzAdapter = new SearchCourseAdapter(mContext);
            mClazzAdapter.setListItemClickListener(OnListClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            scheduleRecyclerView.setLayoutManager(linearLayoutManager);
            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
            // Turning off change animations stops rows that are rebound with new data from
            // cross-fading.
            defaultItemAnimator.setSupportsChangeAnimations(false);
            scheduleRecyclerView.setItemAnimator(defaultItemAnimator);
            scheduleRecyclerView.setAdapter(mClazzAdapter);
            recyclerViews.put(position, itemView);


        }
        container.addView(itemView);
        View mNoTaskView = itemView.findViewById(R.id.rlNoTask);
        // A date with a list, even a short one, replaces the page adapter's data. A date without
        // one only shows the no-task view.
        if (listData!= null) {
            ScheduleRecyclerView scheduleRecyclerView = itemView.findViewById(R.id.rvScheduleList);
            SearchCourseAdapter mClazzAdapter = (SearchCourseAdapter) scheduleRecyclerView.getAdapter();
            mClazzAdapter.setAllNewData(listData);
            mNoTaskView.setVisibility(View.GONE);
        }else{
            mNoTaskView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
    /**
     * Works only for positions that instantiateItem has already built. Any other position has no
     * cached view.
     */
    public ScheduleRecyclerView getView(int position){
        View itemView = recyclerViews.get(position);
        ScheduleRecyclerView scheduleRecyclerView = itemView.findViewById(R.id.rvScheduleList);
        return scheduleRecyclerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }
}
