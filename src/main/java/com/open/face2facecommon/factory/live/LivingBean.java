package com.open.face2facecommon.factory.live;

/**
 * Entry to a live room: the room token.
 */
public class LivingBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
