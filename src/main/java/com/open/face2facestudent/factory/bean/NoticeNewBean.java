package com.open.face2facestudent.factory.bean;

/**
 * Whether there are notices newer than the last one seen (hasNew > 0).
 */
public class NoticeNewBean {
    private int hasNew;

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }
}
