/*
 * Plain holder for a discussion activity's theme, read and written through getters and setters
 * with no checks; pictureList is stored and returned as the same list object, and every field
 * stays null until it is set.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.List;

/**
 * The theme of a discussion activity: title, text and pictures.
 */
public class ActiveInfoBean {
    private String title;
    private String content;
    private List<ImageInfo> pictureList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }
}
