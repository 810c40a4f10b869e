/*
 * Serializable bean for a class resource or folder: each private field sits behind a getter and
 * setter that pass the value straight through, with no checks.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

/**
 * A class resource or resource folder (type FOLDER): its file, counts and the user's study
 * time. clazzId 0 means a project-level resource. Serializable: it travels in Intents.
 */
public class ResourceBean implements Serializable {
    /**
     * All fields are primitives or Strings, so Java serialization writes them as is; any field
     * added must be Serializable as well.
     */
    private long identification;
    private String name;
    /**
     * type is a free string; nothing here checks it against FOLDER or any other value.
     */
    private String type;
    private String linkUrl;
    private String content;
    private long clazzId;
    /**
     * The counts and learnTime are primitives, so an unset one reads 0 rather than null, and that
     * 0 can't be told apart from a zero that was sent.
     */
    private int fileCount;
    private int viewCount;
    private long learnTime;
    /**
     * downloadFlag is an int, not a boolean, so callers compare its number.
     */
    private int downloadFlag;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }
}
