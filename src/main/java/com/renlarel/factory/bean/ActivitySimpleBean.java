/*
 * Holds the base fields of a class activity, which ActivityBean extends, and is Serializable so
 * the whole activity hierarchy can be written with Java serialization. Every member is a private
 * field with a plain getter and setter. beginTime and endTime stay as the server's text. The
 * client-set flags default to false, and currentStatus defaults to 0, until they are set.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * The parts of a class activity that the dashboard works out its state from. unStartDate,
 * outDate and currentStatus are set on the client from the dates.
 */
public class ActivitySimpleBean implements Serializable {
    private long identification;
    private String type;
    /**
     * An int flag rather than a boolean; it is 0 until set.
     */
    private int isFinish;
    private String beginTime;
    private String endTime;
    /**
     * Holds only the value last set; nothing here recomputes it when beginTime or endTime change.
     */
    private int currentStatus;
    private boolean unStartDate;
    private boolean outDate;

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

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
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

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isUnStartDate() {
        return unStartDate;
    }

    public void setUnStartDate(boolean unStartDate) {
        this.unStartDate = unStartDate;
    }

    public boolean isOutDate() {
        return outDate;
    }

    public void setOutDate(boolean outDate) {
        this.outDate = outDate;
    }
}
