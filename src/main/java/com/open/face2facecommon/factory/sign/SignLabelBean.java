/*
 * Plain bean holding two independent label strings, each read and written only through its own
 * getter and setter; either may be null.
 */
package com.open.face2facecommon.factory.sign;

/**
 * Labels of the dashboard's sign-in row.
 */
public class SignLabelBean {
    private String todaySing;
    private String allSign;

    public String getTodaySing() {
        return todaySing;
    }

    public void setTodaySing(String todaySing) {
        this.todaySing = todaySing;
    }

    public String getAllSign() {
        return allSign;
    }

    public void setAllSign(String allSign) {
        this.allSign = allSign;
    }
}
