/*
 * Carries one homework submission as a Java-serializable value, with plain getters and setters
 * plus the ContentCommonBean view used to show it as content. The display accessors for name,
 * role, avatar and user id read through the nested UserBean, so user must be set before any of
 * them is called or they throw NullPointerException. Images are held once in pictureList and
 * returned by both getPictureList and getImageList. Attachments are kept as a count and a list
 * that nothing here keeps in step.
 */
package com.renlarel.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class HomeworkBean implements Serializable, ContentCommonBean {
    private long homeworkId;
    private long activityId;
    /**
     * Backs both getEvaluateId and setUserId; getUserId does not read it.
     */
    private String userId;
    private long courseId;
    private long clazzId;
    private String title;
    private UserBean user;
    private String content;
    private String createDate;
    private long pictureBatchId;
    private String scoreStatus;
    private long scoreUserId;
    private String scoreTime;
    private String scoreLevel;

    /**
     * The same list object is handed out by getPictureList and getImageList, so changes made
     * through either show in both.
     */
    private List<ImageInfo> pictureList;
    private long identification;
    private long orderList;
    private long commentCount;

    /**
     * Stored separately from attachmentList; nothing here ties it to that list's size.
     */
    private int attachmentCount;
    private List<ExtfileEntity> attachmentList;
    /**
     * Reward amount held as a float, so fractional values carry binary rounding.
     */
    private float submitHomeworkRewards;

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the userId field, the same one setUserId writes, so setEvaluateId and setUserId
     * overwrite each other.
     */
    public String getEvaluateId() {
        return userId;
    }

    public void setEvaluateId(String evaluateId) {
        this.userId = evaluateId;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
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

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public long getScoreUserId() {
        return scoreUserId;
    }

    public void setScoreUserId(long scoreUserId) {
        this.scoreUserId = scoreUserId;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    /**
     * Stores the caller's list reference itself, not a copy.
     */
    public void setPictureList(List<ImageInfo> pictureBatchList) {
        this.pictureList = pictureBatchList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<ImageInfo> getImageList() {
        return pictureList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Dereferences user, so a bean whose user was never set throws NullPointerException here.
     */
    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    @Override
    public String getDate() {
        // The createDate string is returned unparsed under the interface's date name.
        return createDate;
    }

    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getUserId() {
        // Built from the nested user's identification, not the userId field; appending "" turns
        // the long into text, so 42 becomes "42".
        return user.getIdentification() + "";
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public List<ExtfileEntity> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ExtfileEntity> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public float getSubmitHomeworkRewards() {
        return submitHomeworkRewards;
    }

    public void setSubmitHomeworkRewards(float submitHomeworkRewards) {
        this.submitHomeworkRewards = submitHomeworkRewards;
    }
}
