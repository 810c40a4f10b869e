/*
 * Groups the activities of one course by kind, each kind in its own list of ActivityBean, so one
 * kind can carry several tasks at once. Each list is null until set. The getters hand back the
 * stored list itself, so a caller that adds to it changes this bean.
 */
package com.open.face2facecommon.factory.course;

import com.renlarel.factory.bean.ActivityBean;

import java.io.Serializable;

/**
 * 描    述：一个类型 同时有多个任务
 */
public class CoursesTaskBean implements Serializable {
    /**
     * The bean is Serializable, but writing it only succeeds if every ActivityBean held in these
     * lists is serializable too.
     */
    private java.util.List<ActivityBean> DISCUSS;//讨论
    private java.util.List<ActivityBean> HOMEWORK;//作业
    private java.util.List<ActivityBean> QUESTIONNAIRE;//问卷
    private java.util.List<ActivityBean> VOTE;//投票
    private java.util.List<ActivityBean> PHOTOWALL;//照片墙
    /**
     * The only list named in lower camel case; its accessors are getTaskList and setTaskList
     * rather than an upper-case form.
     */
    private java.util.List<ActivityBean> taskList;//随课投票等
    private java.util.List<ActivityBean> RESOURCE;//资源

    public java.util.List<ActivityBean> getPHOTOWALL() {
        return PHOTOWALL;
    }

    public void setPHOTOWALL(java.util.List<ActivityBean> PHOTOWALL) {
        this.PHOTOWALL = PHOTOWALL;
    }

    public java.util.List<ActivityBean> getVOTE() {
        return VOTE;
    }

    public void setVOTE(java.util.List<ActivityBean> VOTE) {
        this.VOTE = VOTE;
    }

    public java.util.List<ActivityBean> getDISCUSS() {
        return DISCUSS;
    }

    public void setDISCUSS(java.util.List<ActivityBean> DISCUSS) {
        this.DISCUSS = DISCUSS;
    }

    public java.util.List<ActivityBean> getHOMEWORK() {
        return HOMEWORK;
    }

    public void setHOMEWORK(java.util.List<ActivityBean> HOMEWORK) {
        this.HOMEWORK = HOMEWORK;
    }

    public java.util.List<ActivityBean> getQUESTIONNAIRE() {
        return QUESTIONNAIRE;
    }

    public void setQUESTIONNAIRE(java.util.List<ActivityBean> QUESTIONNAIRE) {
        this.QUESTIONNAIRE = QUESTIONNAIRE;
    }

    public java.util.List<ActivityBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(java.util.List<ActivityBean> taskList) {
        this.taskList = taskList;
    }

    public java.util.List<ActivityBean> getRESOURCE() {
        return RESOURCE;
    }

    public void setRESOURCE(java.util.List<ActivityBean> RESOURCE) {
        this.RESOURCE = RESOURCE;
    }
}
