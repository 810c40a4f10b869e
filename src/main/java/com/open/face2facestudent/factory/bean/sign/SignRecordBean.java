package com.open.face2facestudent.factory.bean.sign;

import com.open.face2facecommon.factory.sign.SignTagBean;

import java.util.List;

/**
 * One sign-in of the user: its date, state (waiting, undo, done...), when the user signed and the
 * tags (late, left early, on leave).
 */
public class SignRecordBean {
    private String signDate;
    private String signStatus;
    private String userSignTime;
    private List<SignTagBean> userSignTagList;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getUserSignTime() {
        return userSignTime;
    }

    public void setUserSignTime(String userSignTime) {
        this.userSignTime = userSignTime;
    }

    public List<SignTagBean> getUserSignTagList() {
        return userSignTagList;
    }

    public void setUserSignTagList(List<SignTagBean> userSignTagList) {
        this.userSignTagList = userSignTagList;
    }
}
