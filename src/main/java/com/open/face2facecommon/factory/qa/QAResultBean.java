/*
 * Plain bean for one questionnaire-type activity: each private field has a getter and setter that
 * return or assign it as is, with no checks, copies or derived values, so callers see exactly what
 * was set.
 */
package com.open.face2facecommon.factory.qa;

import java.util.List;

/**
 * A questionnaire, vote, evaluation or reflection with its questions, the user's state in it
 * (done, hasBegin) and the number of submissions.
 */
public class QAResultBean {
    private String activityId;
    private String courseId;
    private String courseName;
    /**
     * type, level and status are free strings; no allowed values are enforced here.
     */
    private String type;
    private String level;
    private String title;
    private String description;
    private String status;
    /**
     * The three time fields are kept as Strings and are not parsed or compared in this class.
     */
    private String beginTime;
    private String beginHour;
    private String endTime;
    /**
     * These flags and counts are ints, not booleans; a field never set stays 0, so it can't be
     * told apart from a 0 that was sent.
     */
    private int hasBegin;
    private int done;
    private int realNameFlag;
    private int submitNum;
    /**
     * questionCount is stored, not computed from questions, so it can differ from questions.size()
     * or be set while questions is null.
     */
    private int questionCount;
    private String questionPaperId;
    private List<QuestionsBean> questions;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginHour() {
        return beginHour;
    }

    public void setBeginHour(String beginHour) {
        this.beginHour = beginHour;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getHasBegin() {
        return hasBegin;
    }

    public void setHasBegin(int hasBegin) {
        this.hasBegin = hasBegin;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public void setRealNameFlag(int realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getQuestionPaperId() {
        return questionPaperId;
    }

    public void setQuestionPaperId(String questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    /**
     * Stores the caller's list without copying it; null is accepted.
     */
    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }
}
