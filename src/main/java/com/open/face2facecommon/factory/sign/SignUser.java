/*
 * Serializable bean for one user in a sign-in list, holding an id, name, avatar path and three int
 * flags for arriving late, leaving early and absence. SignResponse keeps two lists of these: users
 * who have finished and users who have not. createDate is public with no accessor, while the other
 * public fields also have getters and setters.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

public class SignUser implements Serializable {
    private int comeLateFlag;   //迟到标记

    private int leaveEarlyFlag; //早退标记

    private int absenceFlag;    //缺席标记

    public long userId;

    public String createDate;
    public String name;
    public String miniAvatar;

    public int getComeLateFlag() {
        return comeLateFlag;
    }

    public void setComeLateFlag(int comeLateFlag) {
        this.comeLateFlag = comeLateFlag;
    }

    public int getLeaveEarlyFlag() {
        return leaveEarlyFlag;
    }

    public void setLeaveEarlyFlag(int leaveEarlyFlag) {
        this.leaveEarlyFlag = leaveEarlyFlag;
    }

    public int getAbsenceFlag() {
        return absenceFlag;
    }

    public void setAbsenceFlag(int absenceFlag) {
        this.absenceFlag = absenceFlag;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

}
