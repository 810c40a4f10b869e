/*
 * Serializable bean for a lecturer: three public fields read and written directly, and three
 * private ones behind plain getters and setters with no checks.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * A course's lecturer: name, role, photo, title and work place. identification is text.
 */
public class LecturerBean implements Serializable {
    /**
     * All fields are Strings, so Java serialization writes them as is; any field added must be
     * Serializable too.
     */
    public String photo;
    public String title;
    public String workPlace;
    private String identification;
    private String name;
    private String role;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
