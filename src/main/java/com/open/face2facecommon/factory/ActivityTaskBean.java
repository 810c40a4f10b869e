/*
 * Carries the data for one activity entry: course details, sign-in result, sign-in rate and label,
 * evaluation and reflection entries, an activity name and live-stream info. It extends
 * MultipleItem, so it can be used wherever that type is expected. It adds only plain getter and
 * setter pairs, with no checks and no derived values. Every object field stays null until its
 * setter is called, and hasSign stays 0, so readers must null-check whatever the source did not
 * fill.
 */
package com.open.face2facecommon.factory;

import com.renlarel.common.view.recyclerview.entity.MultipleItem;
import com.renlarel.factory.bean.ActivitySimpleBean;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;

public class ActivityTaskBean extends MultipleItem {
    private CoursesBean courses;
    private CoursesAllBean coursesAll;
    private SignResponse signBean;//签到
    private SignRateBean signRate;//签到率
    /**
     * Today's courses are held as one String, not a list, so any splitting or parsing is left to
     * the caller.
     */
    private String todayCourses;
    /**
     * Sign-in state as an int flag; it reads 0 when never set, so a 0 cannot tell an unset value
     * from an explicit one.
     */
    private int hasSign;
    private ActivitySimpleBean evaluation;//评价
    private ActivitySimpleBean introspection;//心得
    private String name;// 活动名
    private SignLabelBean signLabel;
    /**
     * Live-stream details; stays null when no live info was set.
     */
    private LiveBean liveBean;//直播信息

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SignLabelBean getSignLabel() {
        return signLabel;
    }

    public void setSignLabel(SignLabelBean signLabel) {
        this.signLabel = signLabel;
    }


    public SignResponse getSignBean() {

        return signBean;
    }

    public void setSignBean(SignResponse signBean) {
        this.signBean = signBean;
    }

    public SignRateBean getSignRate() {
        return signRate;
    }

    public void setSignRate(SignRateBean signRate) {
        this.signRate = signRate;
    }

    public String getTodayCourses() {
        return todayCourses;
    }

    public void setTodayCourses(String todayCourses) {
        this.todayCourses = todayCourses;
    }

    public CoursesBean getCourses() {
        return courses;
    }

    public void setCourses(CoursesBean courses) {
        this.courses = courses;
    }

    public CoursesAllBean getCoursesAll() {
        return coursesAll;
    }

    public void setCoursesAll(CoursesAllBean coursesAll) {
        this.coursesAll = coursesAll;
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

    public int getHasSign() {
        return hasSign;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }
}
