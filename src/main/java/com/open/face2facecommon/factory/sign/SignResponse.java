/*
 * Holds one sign-in task as a serializable bean: its time window, counts, status codes and the
 * lists of users who have and have not signed. It also turns those raw codes into Chinese display
 * text. updateShowData fills the public signTime, signNum and taskType fields from beginTime,
 * endTime, taskStatus and the counts, so it must run after those are set and before those fields
 * are read. getSignStatusStr prefers labels built from userSignTagList over the plain sign status,
 * and isLastItem compares order with totalSize.
 */
package com.open.face2facecommon.factory.sign;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class SignResponse implements Serializable {
    long identification;
    private long orderList;
    private String createDate;
    public String signDate;
    String beginTime;
    String endTime;
    List<UnAvailAbleDate> unavailableDates;
    private long clazzId;
    private long organizationId;
    private long createUserId;
    private String signStatus;
    private String signType;
    /**
     * Position of this task, compared with totalSize in isLastItem.
     */
    private int order;
    private String url;
    private String taskStatus;
    private int finishCount;
    private int totalCount;
    private int totalSize;
    List<SignUser> undoUserList;
    List<SignUser> finishUserList;
    /**
     * When this holds a recognised tag, the tag labels replace the status text in
     * getSignStatusStr.
     */
    private List<SignTagBean> userSignTagList;
    private int operationStatus;

    /**
     * signTime, signNum and taskType stay null until updateShowData computes them.
     */
    public String signTime;
    public String signNum;
    public String taskType;

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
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

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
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

    public List<UnAvailAbleDate> getUnavailableDates() {
        return unavailableDates;
    }

    public void setUnavailableDates(List<UnAvailAbleDate> unavailableDates) {
        this.unavailableDates = unavailableDates;
    }

    public List<SignUser> getUndoUserList() {
        return undoUserList;
    }

    public void setUndoUserList(List<SignUser> undoUserList) {
        this.undoUserList = undoUserList;
    }

    public List<SignUser> getFinishUserList() {
        return finishUserList;
    }

    public void setFinishUserList(List<SignUser> finishUserList) {
        this.finishUserList = finishUserList;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }


    /**
     * Builds the display strings, e.g. beginTime "08:00", endTime "09:00", finishCount 3 and
     * totalCount 10 give signTime "签到时间:08:00——09:00" (sign-in time) and signNum "3/10人". A null
     * beginTime or endTime shows up as the text "null".
     */
    public void updateShowData() {
        this.signTime = "签到时间:" + beginTime + "——" + endTime;

        // taskStatus must not be null here, since a switch on a null String throws
        // NullPointerException; an unrecognised value leaves taskType as it was.
        switch (taskStatus) {
            case "waiting":
                taskType = "未开始";
                break;
            case "inprogress":
                taskType = "进行中";
                break;
            case "finished":
                taskType = "已结束";
                break;
        }

        this.signNum = finishCount + "/" + totalCount + "人";
    }


    /**
     * The status codes come from the parameters, not the same-named fields; only the tags come
     * from this object's userSignTagList. Non-empty tag text wins. Otherwise signStatus maps to a
     * label, an unrecognised signStatus yields "", and a null or empty signStatus yields null.
     */
    public String getSignStatusStr(String taskStatus, String
            signStatus) {
        String userSignTag = getSignStatusTag();
        if (!TextUtils.isEmpty(userSignTag)) {
            return userSignTag;
        }
        if (!TextUtils.isEmpty(signStatus)) {
            switch (signStatus) {
                case "waiting":
                    return "未签到";
                // "undo" reads 未签到 (not signed) once the task has finished, and 去签到 (go sign in)
                // while it has not.
                case "undo":
                    if ("finished".equals(taskStatus)) {
                        return "未签到";
                    } else {
                        return "去签到";
                    }
                case "finished":
                    return "已签到";
            }
            return "";
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, "" when no tag is comeLate, leaveEarly or absence,
     * and otherwise the matching labels joined by "&".
     */
    private String getSignStatusTag() {
        if (userSignTagList == null || userSignTagList.isEmpty()) {
            return null;
        }
        String signtag = "";
        Iterator<SignTagBean> iterator = userSignTagList.iterator();
        while (iterator.hasNext()) {
            SignTagBean signTagBean = iterator.next();
            if ("comeLate".equals(signTagBean.getSignTag())) {
                signtag += "迟到&";
            } else if ("leaveEarly".equals(signTagBean.getSignTag())) {
                signtag += "早退&";
            } else if ("absence".equals(signTagBean.getSignTag())) {
                signtag += "已请假&";
            }
        }
        // Each label is appended with a trailing "&", so this drops the last one: comeLate then
        // absence gives "迟到&已请假&", trimmed to "迟到&已请假".
        if (!TextUtils.isEmpty(signtag) && signtag.lastIndexOf("&") == signtag.length() - 1) {
            signtag = signtag.substring(0, signtag.length() - 1);
        }
        return signtag;
    }

    /**
     * Maps a task status code to the same labels as updateShowData, but a null, empty or unknown
     * code returns "" instead of failing.
     */
    public String getTaskStatusStr(String taskStatus) {
        String tastAp = "";
        if (!TextUtils.isEmpty(taskStatus)) {
            switch (taskStatus) {
                case "waiting":
                    tastAp = "未开始";
                    break;
                case "inprogress":
                    tastAp = "进行中";
                    break;
                case "finished":
                    tastAp = "已结束";
                    break;
            }
        }
        return tastAp;
    }

    public List<SignTagBean> getUserSignTagList() {
        return userSignTagList;
    }

    public void setUserSignTagList(List<SignTagBean> userSignTagList) {
        this.userSignTagList = userSignTagList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * True when order equals totalSize, e.g. order 5 with totalSize 5. Both default to 0, so an
     * object with neither set also counts as the last item.
     */
    public boolean isLastItem() {
        return totalSize == order;
    }
}
