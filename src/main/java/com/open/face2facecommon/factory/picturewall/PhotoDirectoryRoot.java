package com.open.face2facecommon.factory.picturewall;

import java.util.List;

/**
 * A photo wall of the class with its first photos and its photo count (totalElements).
 */
public class PhotoDirectoryRoot {
    public long activityId;
    public String title;
    public int totalElements;
    public List<PhotoDirectoryItem> photos;
    private String courseName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
