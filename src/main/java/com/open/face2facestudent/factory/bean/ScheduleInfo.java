/*
 * Holds one schedule with plain getters and setters. type is a free string, and nothing here ties
 * it to which of pictures, content or fileUrl are filled, so readers must check type themselves.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.ArrayList;

/**
 * The class schedule: pictures (type IMAGE) with a text, or a PDF file (type PDF).
 */
public class ScheduleInfo {
    private long identification;
    /**
     * Stored exactly as given; a value other than IMAGE or PDF is accepted unchanged.
     */
    private String type;
    private String content;
    /**
     * Declared as ArrayList rather than List, and returned as the same object the setter received.
     */
    private ArrayList<ImageInfo> pictures;
    private String fileUrl;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
