/*
 * Carries one answer notice as plain fields with getters and setters and no checks. It meets
 * OrderList by returning the stored orderList field from getOrderList, so code that works with
 * OrderList sees that value and no other field. Ids are longs that read 0 until set, and the
 * strings and answerUser read null.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

/**
 * A message that the user's question got an answer: the question and its activity, the answer and
 * who gave it.
 */
public class QAMessage implements OrderList {
    /**
     * Kept apart from qaQuestionId and the other ids; getOrderList returns only this value.
     */
    private long orderList;
    private long qaQuestionId;
    private long activityId;
    private long courseId;
    private String askContent;
    /**
     * answerUserId and answerUser both describe the answerer but are set independently, and
     * nothing here keeps them in agreement.
     */
    private long answerUserId;
    private UserBean answerUser;
    private String answerContent;
    /**
     * Both dates are kept as unparsed strings, so their format is whatever the setter was given;
     * answerDate and createDate are separate values.
     */
    private String answerDate;
    private String createDate;

    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getQaQuestionId() {
        return qaQuestionId;
    }

    public void setQaQuestionId(long qaQuestionId) {
        this.qaQuestionId = qaQuestionId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public long getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(long answerUserId) {
        this.answerUserId = answerUserId;
    }

    public UserBean getAnswerUser() {
        return answerUser;
    }

    public void setAnswerUser(UserBean answerUser) {
        this.answerUser = answerUser;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
