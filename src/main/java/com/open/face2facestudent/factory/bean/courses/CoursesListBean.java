/*
 * Wraps one course list behind a getter and setter; courses stays null until set, so callers must
 * handle null.
 */
package com.open.face2facestudent.factory.bean.courses;

import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.List;

/**
 * The class's courses.
 */
public class CoursesListBean {
    private List<CoursesBean> courses;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }
}
