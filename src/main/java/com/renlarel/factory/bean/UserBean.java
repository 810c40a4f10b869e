/*
 * Holds one user as the server sends it and implements MemberManagmentBean so that member lists
 * can show it. Every field has a plain getter and setter. Two methods add behaviour: getEmobid
 * joins the class id from PreferencesUtils with this user's identification, and getUint returns
 * workPlace. The emobid therefore changes with the saved current class, not with any field here.
 */
package com.renlarel.factory.bean;

import com.renlarel.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it (login, profile, member lists). Serializable: user lists travel in
 * Intents.
 */
public class UserBean implements Serializable, MemberManagmentBean {
    /** Points earned by the avatar change that returned this user. */
    public int changeAvatorRewards;
    /**
     * Also the second part of getEmobid.
     */
    private long identification;
    private String username;
    private String name;
    /**
     * Returned by getRole for the member lists.
     */
    private String role;
    private String avatar;
    private String miniAvatar;
    private int status;
    private long appStatus;
    private String workPlace;
    private String phone;
    private String bindPhone;
    private String sex;
    private String learningStage;
    private String subject;
    private String createDate;
    private int resetPassword;
    private String token;
    /**
     * ClassEntity is Serializable too, so this list is written along with the user.
     */
    private List<ClassEntity> clazzs;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(long appStatus) {
        this.appStatus = appStatus;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLearningStage() {
        return learningStage;
    }

    public void setLearningStage(String learningStage) {
        this.learningStage = learningStage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(int resetPassword) {
        this.resetPassword = resetPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ClassEntity> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<ClassEntity> clazzs) {
        this.clazzs = clazzs;
    }

    /**
     * The chat user name of this user in the current class: "clazzId.userId", as the class
     * members' emobid.
     */
    @Override
    public String getEmobid() {
        // Reads the saved class id on every call, so the same user gets a different emobid after
        // the current class changes; class 12 and user 345 give "12.345".
        return PreferencesUtils.getInstance().getClazzId() + "." + identification;
    }

    @Override
    public String getUint() {
        // The member lists' unit line is the work place; it is null when none was set.
        return workPlace;
    }
}
