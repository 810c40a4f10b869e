package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/**
 * A tag on a sign-in: comeLate, leaveEarly or absence.
 */
public class SignTagBean implements Serializable {
    private String signTag;

    public String getSignTag() {
        return signTag;
    }

    public void setSignTag(String signTag) {
        this.signTag = signTag;
    }
}
