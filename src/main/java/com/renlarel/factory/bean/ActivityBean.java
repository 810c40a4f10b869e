/*
 * Carries one class activity as the server sends it. It adds to the id, type, finish flag and
 * dates kept in ActivitySimpleBean, plus fields that the client sets for list display. Every field
 * has a getter and setter that do nothing else. getItemType returns beanType, so the value stored
 * with setBeanType is the row type a MultiItemEntity list sees. The class is Serializable through
 * its parent, so Java serialization of it also walks its list and bean fields.
 */
package com.renlarel.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A class activity (homework, vote, questionnaire, resource, discussion...). beanType picks the
 * list row layout (0 activity, 119 resource header, 120 resource); index, checkDelete and
 * notShowShareBtn are set on the client.
 */
public class ActivityBean extends ActivitySimpleBean implements MultiItemEntity {
    /**
     * Public with no getter or setter; callers read and write it directly.
     */
    public int index;
    /**
     * name, title and content are kept separately; nothing here falls back from one to another,
     * and each is null until set.
     */
    private String name;
    private String title;
    private String content;
    private String level;
    /**
     * courseId and clazzId default to 0 when never set, which a reader cannot tell apart from a
     * real id of 0.
     */
    private long courseId;
    private String courseName;
    private long clazzId;
    private String specifyStudent;
    private String isAttend;
    private String studentActivityStatus;
    private String imId;
    /**
     * Declared as ArrayList, a Serializable list type, rather than List.
     */
    private ArrayList<UserBean> userList;
    /**
     * The two user ids differ in type: userId is text and createUserId is a number, so one must be
     * converted before they are compared.
     */
    private String userId;
    private long createUserId;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String createDate;
    /**
     * Null until set, like the other list fields, so readers check before iterating.
     */
    private List<ImageInfo> pictureList;
    /**
     * Attachments of the published homework, each with its own id, name, type and address.
     */
    private List<ExtfileEntity> publishhomeworkAttachmentList;
    private int isGrouped;
    private HomeworkBean mineHomeWork;
    private int mineHomeworkEditable;
    private int count;
    private int studentCount;
    private long resourceId;
    private String resourceType;
    private String linkUrl;
    private int downloadFlag;
    private int viewCount;
    private int viewPeopleCount;
    private long learnTime;
    private int operationStatus;
    /**
     * Returned unchanged by getItemType; the default 0 is the activity row.
     */
    private int beanType;
    /**
     * Client-only flags that default to false: a row starts unchecked for deletion, and its share
     * button is shown unless notShowShareBtn is set.
     */
    private boolean checkDelete;
    private boolean notShowShareBtn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public String getSpecifyStudent() {
        return specifyStudent;
    }

    public void setSpecifyStudent(String specifyStudent) {
        this.specifyStudent = specifyStudent;
    }

    public String getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(String isAttend) {
        this.isAttend = isAttend;
    }

    public String getStudentActivityStatus() {
        return studentActivityStatus;
    }

    public void setStudentActivityStatus(String studentActivityStatus) {
        this.studentActivityStatus = studentActivityStatus;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public ArrayList<UserBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserBean> userList) {
        this.userList = userList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public List<ExtfileEntity> getPublishhomeworkAttachmentList() {
        return publishhomeworkAttachmentList;
    }

    public void setPublishhomeworkAttachmentList(List<ExtfileEntity> publishhomeworkAttachmentList) {
        this.publishhomeworkAttachmentList = publishhomeworkAttachmentList;
    }

    public int getIsGrouped() {
        return isGrouped;
    }

    public void setIsGrouped(int isGrouped) {
        this.isGrouped = isGrouped;
    }

    public HomeworkBean getMineHomeWork() {
        return mineHomeWork;
    }

    public void setMineHomeWork(HomeworkBean mineHomeWork) {
        this.mineHomeWork = mineHomeWork;
    }

    public int getMineHomeworkEditable() {
        return mineHomeworkEditable;
    }

    public void setMineHomeworkEditable(int mineHomeworkEditable) {
        this.mineHomeworkEditable = mineHomeworkEditable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewPeopleCount() {
        return viewPeopleCount;
    }

    public void setViewPeopleCount(int viewPeopleCount) {
        this.viewPeopleCount = viewPeopleCount;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getBeanType() {
        return beanType;
    }

    /**
     * Set this before the bean reaches the list, since the row type is read through getItemType.
     */
    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public boolean isCheckDelete() {
        return checkDelete;
    }

    public void setCheckDelete(boolean checkDelete) {
        this.checkDelete = checkDelete;
    }

    public boolean isNotShowShareBtn() {
        return notShowShareBtn;
    }

    public void setNotShowShareBtn(boolean notShowShareBtn) {
        this.notShowShareBtn = notShowShareBtn;
    }

    /**
     * The row type is the bean type.
     */
    @Override
    public int getItemType() {
        // No mapping is applied, so a bean never given a type reports 0.
        return beanType;
    }
}
