/*
 * Holds the item inside a chat share: id, type, title, course and two address fields, all as text
 * behind plain getters and setters. It is the entity field of ImShareGlobalEntity and, like it,
 * Serializable, so it travels inside that wrapper.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * The shared item inside a chat share message (an activity, course or resource).
 */
public class ImShareEntity implements Serializable {
    /**
     * Text, unlike the long identification of the other beans, so numeric ids must be converted,
     * for example with String.valueOf, when filling it.
     */
    private String identification;
    private String type;
    private String title;
    /**
     * courseId is text as well, while ActivityBean keeps its course id as a long.
     */
    private String courseId;
    private String courseName;
    /**
     * resourceUrl and linkUrl are separate fields; nothing here falls back from one to the other.
     */
    private String resourceUrl;
    private String linkUrl;
    private String resourceType;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
