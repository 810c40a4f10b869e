/*
 * Plain bean for one points entry, with each private field behind a getter and setter that pass
 * the value straight through.
 */
package com.open.face2facecommon.factory.integral;

/**
 * One entry of the points history: why (type, reason), when and how many points.
 */
public class IntegralDetailBean {
    private String type;
    private String reason;
    /**
     * The date stays a String; nothing here parses it or orders entries by it.
     */
    private String createDate;
    /**
     * A float, so an entry can carry fractional points such as 0.5.
     */
    private float integral;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }
}
