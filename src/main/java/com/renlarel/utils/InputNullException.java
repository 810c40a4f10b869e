package com.renlarel.utils;

/**
 * Thrown by the StrUtils input checks; the message is the text to show the user.
 */
public class InputNullException extends Exception {

    public InputNullException(String message) {
        super(message);
    }
}
