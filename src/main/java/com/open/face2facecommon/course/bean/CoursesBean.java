/*
 * Serializable course record holding schedule text, teacher fields and two activity lists, with
 * equals and hashCode based only on identification. orderActivityBean reorders the activities list
 * in place by a numeric rank per activity, highest first, using one static TreeSet shared by every
 * instance. getLevel chooses the rank scale: the student scale when the app setting is absent or
 * reports a student app, the manager scale otherwise. The same list can therefore sort differently
 * in the two apps.
 */
package com.open.face2facecommon.course.bean;

import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ActivityBean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class CoursesBean implements Serializable {
    public boolean isLast;
    private long clazzId;
    private String type;
    private String courseTime;//上课时间
    public String beginTime;//上课时间
    public String endTime;//下课时间
    public String location;//上课地点
    public String description;//上下课描述
    public String courseDate;
    private long orderList;//排序
    private String name;//课程名称
    private String endDate;//结束日期
    private String createDate;//创建日期
    private String courseTeacher;
    private String mainTeacherName;//主讲人姓名
    private String courseImageUrl;//课程图片
    private int activityCount;
    /**
     * Reordered in place by orderActivityBean, so a list passed to setActivities must support
     * clear and addAll.
     */
    private List<ActivityBean> activities;
    private List<ActivityBean> resourceActivities;
    /**
     * The only field compared by equals and hashCode; two beans with the same value are equal
     * whatever their other fields hold.
     */
    private long identification;
    private long mainTeacherId;
    private LecturerBean mainTeacher;
    private int customOrder;
    public boolean hasNew;

    public String getCourseTime() {
        return courseTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public void setCourseTeacher(String courseTeacher) {
        this.courseTeacher = courseTeacher;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMainTeacherId() {
        return mainTeacherId;
    }

    public void setMainTeacherId(long mainTeacherId) {
        this.mainTeacherId = mainTeacherId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public LecturerBean getMainTeacher() {
        return mainTeacher;
    }

    public void setMainTeacher(LecturerBean mainTeacher) {
        this.mainTeacher = mainTeacher;
    }

    public List<ActivityBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMainTeacherName() {
        return mainTeacherName;
    }

    public void setMainTeacherName(String mainTeacherName) {
        this.mainTeacherName = mainTeacherName;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(int customOrder) {
        this.customOrder = customOrder;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public List<ActivityBean> getResourceActivities() {
        return resourceActivities;
    }

    public void setResourceActivities(List<ActivityBean> resourceActivities) {
        this.resourceActivities = resourceActivities;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Scratch set shared by all instances. It is emptied before and after each use, so it holds
     * nothing between calls to orderActivityBean.
     */
    private static TreeSet<ActivityBean> order;

    /**
     * Sorts activities in place by descending level; a null list is left alone and an empty one
     * stays empty. Activities of equal level keep their existing relative order, because the
     * comparator answers 1 on a tie and a newly added element then lands after those already in
     * the set. No element is dropped, since the comparator never returns 0. Example in the student
     * app: [EVALUATION (1), open activity (2), signed-in activity (3)] becomes [signed-in, open,
     * EVALUATION].
     */
    public void orderActivityBean() {
        if (activities != null) {
            CoursesBean.order.clear();
            CoursesBean.order.addAll(activities);
            // The list is cleared and refilled rather than replaced, so any other holder of this
            // same list object sees the new order.
            activities.clear();
            activities.addAll(CoursesBean.order);
            CoursesBean.order.clear();
        }
    }

    static {
        // Higher level sorts first: the comparator returns -1 when the first argument outranks the
        // second, and 1 otherwise, ties included.
        CoursesBean.order = new TreeSet<ActivityBean>(new Comparator<ActivityBean>() {
            @Override
            public int compare(ActivityBean activityBean, ActivityBean activityBean2) {
                if (CoursesBean.getLevel(activityBean2) < CoursesBean.getLevel(activityBean)) {
                    return -1;
                }
                return 1;
            }
        });
    }

    /**
     * A null setting option counts as the student app. The option is read again on every
     * comparison.
     */
    private static int getLevel(ActivityBean activityBean) {
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingOption == null || appSettingOption.isStudentApp()) {
            return getStudentLevel(activityBean);
        } else {
            return getManagerLevel(activityBean);
        }
    }

    /**
     * Gives fixed ranks from 100 down to 93 for eight activity types; any other type gets 0 and
     * sorts after all of them. The type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private static int getManagerLevel(ActivityBean activityBean) {
        int level = 0;
        switch (activityBean.getType()) {
            case "HOMEWORK":
                level = 100;
                break;
            case "VOTE":
                level = 99;
                break;
            case "QUESTIONNAIRE":
                level = 98;
                break;
            case "DISCUSS":
                level = 97;
                break;
            case "QA":
                level = 96;
                break;
            case "PHOTOWALL":
                level = 95;
                break;
            case "EVALUATION":
                level = 94;
                break;
            case "INTROSPECTION":
                level = 93;
                break;
        }
        return level;
    }

    /**
     * Returns 1 for INTROSPECTION and EVALUATION whatever their other flags. Otherwise it returns
     * 3 when specifyStudent is "1" and isAttend is "1", and 0 when specifyStudent is "1" and
     * isAttend is anything else, null included. Any other specifyStudent, null included, gives 2.
     */
    private static int getStudentLevel(ActivityBean activityBean) {
        switch (activityBean.getType()) {
            case "INTROSPECTION":
            case "EVALUATION":
                return 1;
            default:
                if ("1".equals(activityBean.getSpecifyStudent())) {
                    String isAttend = activityBean.getIsAttend();
                    //当前学生被邀请
                    if ("0".equals(isAttend)) {
                        //未签到
                        return 0;
                    } else if ("1".equals(isAttend)) {
                        //已签到
                        return 3;
                    } else {
                        return 0;
                    }
                } else {
                    //未指定学生
                    return 2;
                }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes exactly rather than using instanceof, so a subclass instance never
        // equals a plain CoursesBean.
        if (o == null || getClass() != o.getClass()) return false;
        CoursesBean that = (CoursesBean) o;
        return identification == that.identification;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same value
        // Long.hashCode gives, which keeps it consistent with equals.
        return (int) (identification ^ (identification >>> 32));
    }
}
