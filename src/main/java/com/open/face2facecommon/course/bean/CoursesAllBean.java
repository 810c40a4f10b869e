package com.open.face2facecommon.course.bean;

/**
 * The "all courses" row of the dashboard with the class's course count.
 */
public class CoursesAllBean {
    private int courseCount;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }
}
