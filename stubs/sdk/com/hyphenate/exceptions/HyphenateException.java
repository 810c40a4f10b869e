// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class
// com.hyphenate.exceptions.HyphenateException.
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

public class HyphenateException extends Exception {

    private int errorCode = EMError.GENERAL_ERROR;

    public HyphenateException(String description) {
        super(description);
    }

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
