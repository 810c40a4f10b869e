package com.open.face2facecommon.factory.eventbus;

/**
 * EventBus event: a screen asks the main screen to show the class resources.
 */
public class JumpToResourceBus {

    private String message;

    public JumpToResourceBus(String message) {
        this.message = message;
    }
}
