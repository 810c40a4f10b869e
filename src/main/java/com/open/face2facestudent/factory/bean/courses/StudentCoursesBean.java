/*
 * Holds a student's course overview: sign-in lists, courses, activity tasks, the evaluation and
 * introspection entries, a default course id and progress counters. It is a plain serializable
 * holder whose getters return exactly what the setters stored. No field is derived from another,
 * so the finish counts, the totals and studyFinishRate are each kept as given and never checked
 * against one another.
 */
package com.open.face2facestudent.factory.bean.courses;

import com.renlarel.factory.bean.ActivitySimpleBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.sign.SignResponse;

import java.io.Serializable;
import java.util.List;

public class StudentCoursesBean implements Serializable {
    /**
     * Kept separately from signList even though both hold SignResponse items.
     */
    private List<SignResponse> signTasks;
    private List<SignResponse> signList;
    /**
     * Null until set; getCourseList returns this same list reference.
     */
    private List<CoursesBean> courseList;
    private List<ActivityTaskBean> activityTaskList;
    /**
     * Evaluation and introspection share the ActivitySimpleBean type but are held as separate
     * entries.
     */
    private ActivitySimpleBean evaluation;
    private ActivitySimpleBean introspection;
    /**
     * Stays 0 when no default course was set.
     */
    private int defaultCourseId;
    private int courseCount;//已完成课程占前/总课数
    private int defaultActivityCount;//课程下所有默认环节总数
    private int finishDefaultActivityCount;//已完成的课程下默认环节数
    private int courseActivityCount;//所有课程下环节总数
    private int finishCourseActivityCount;//已完成的所有课程下环节数
    /**
     * An int flag stored as is, with no range check here.
     */
    private int hasHeadFlag;
    /**
     * Stored as a double exactly as set; it is not computed from the activity counts in this
     * class.
     */
    private double studyFinishRate;

    /**
     * Returns the stored rate unchanged.
     */
    public double getStudyFinishRate() {
        return studyFinishRate;
    }

    public void setStudyFinishRate(double studyFinishRate) {
        this.studyFinishRate = studyFinishRate;
    }

    public int getHasHeadFlag() {
        return hasHeadFlag;
    }

    public void setHasHeadFlag(int hasHeadFlag) {
        this.hasHeadFlag = hasHeadFlag;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDefaultActivityCount() {
        return defaultActivityCount;
    }

    public void setDefaultActivityCount(int defaultActivityCount) {
        this.defaultActivityCount = defaultActivityCount;
    }

    public int getFinishDefaultActivityCount() {
        return finishDefaultActivityCount;
    }

    public void setFinishDefaultActivityCount(int finishDefaultActivityCount) {
        this.finishDefaultActivityCount = finishDefaultActivityCount;
    }

    public int getCourseActivityCount() {
        return courseActivityCount;
    }

    public void setCourseActivityCount(int courseActivityCount) {
        this.courseActivityCount = courseActivityCount;
    }

    public int getFinishCourseActivityCount() {
        return finishCourseActivityCount;
    }

    public void setFinishCourseActivityCount(int finishCourseActivityCount) {
        this.finishCourseActivityCount = finishCourseActivityCount;
    }

    public List<SignResponse> getSignTasks() {
        return signTasks;
    }

    public void setSignTasks(List<SignResponse> signTasks) {
        this.signTasks = signTasks;
    }

    public List<SignResponse> getSignList() {
        return signList;
    }

    public void setSignList(List<SignResponse> signList) {
        this.signList = signList;
    }

    public List<CoursesBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CoursesBean> courseList) {
        this.courseList = courseList;
    }

    public List<ActivityTaskBean> getActivityTaskList() {
        return activityTaskList;
    }

    public void setActivityTaskList(List<ActivityTaskBean> activityTaskList) {
        this.activityTaskList = activityTaskList;
    }

    public ActivitySimpleBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(ActivitySimpleBean evaluation) {
        this.evaluation = evaluation;
    }

    public ActivitySimpleBean getIntrospection() {
        return introspection;
    }

    public void setIntrospection(ActivitySimpleBean introspection) {
        this.introspection = introspection;
    }

    public int getDefaultCourseId() {
        return defaultCourseId;
    }

    public void setDefaultCourseId(int defaultCourseId) {
        this.defaultCourseId = defaultCourseId;
    }
}
