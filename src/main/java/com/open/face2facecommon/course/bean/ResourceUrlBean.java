package com.open.face2facecommon.course.bean;

/**
 * The address to play or open a course resource from.
 */
public class ResourceUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
