package com.open.face2facecommon.calendar.schedule;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The course list of one day page. ScheduleLayout asks it whether it is scrolled to its top before
 * it opens the month calendar on a downward swipe.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollTop() {
        return !canScrollVertically(-1);
    }
}
