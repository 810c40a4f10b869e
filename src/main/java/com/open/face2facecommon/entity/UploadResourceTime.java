package com.open.face2facecommon.entity;

/**
 * Answer to a study-time report; continueFlag says whether to keep reporting (1).
 */
public class UploadResourceTime {
    private int continueFlag;

    public int getContinueFlag() {
        return continueFlag;
    }

    public void setContinueFlag(int continueFlag) {
        this.continueFlag = continueFlag;
    }
}
