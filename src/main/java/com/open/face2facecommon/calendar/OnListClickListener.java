package com.open.face2facecommon.calendar;

import android.view.View;

import com.open.face2facecommon.course.bean.CoursesBean;

/**
 * Click and long click on a course card of the schedule lists.
 */
public interface OnListClickListener {

    void onItemClick(int position, View view, CoursesBean coursesBean);

    void onItemLongClick(int position, View view, CoursesBean coursesBean);
}
