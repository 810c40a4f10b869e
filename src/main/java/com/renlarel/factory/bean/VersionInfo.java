/*
 * Holds one server answer about the newest app version as plain fields, each read and written
 * through its own getter and setter with no checks or conversion.
 */
package com.renlarel.factory.bean;

/**
 * The newest app version on the server. iVersion is its version code, type whether the update
 * is forced.
 */
public class VersionInfo {
    private String device;
    private String platform;
    /**
     * Defaults to 0, and the string fields to null, until their setters run; nothing in this class
     * fills them in.
     */
    private int iVersion;
    private String version;
    private String downloadUrl;
    private String description;
    /**
     * Kept as text, not a boolean: the setter stores whatever value it is given, and no value is
     * checked against a fixed set.
     */
    private String type;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getiVersion() {
        return iVersion;
    }

    public void setiVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
