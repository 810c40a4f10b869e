package com.open.face2facecommon.entity;

/**
 * State of the user's homework in an activity: NONE, SUBMITTED or GRADED.
 */
public class HomeWorkStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
