package com.open.face2facecommon.basecommon;

/**
 * A server answer whose status is an error, carrying the server's message.
 */
public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
