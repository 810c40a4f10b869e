package com.renlarel.factory.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table app_version: the latest app version the server announced, kept as a single
 * row. createDate is when the row was written.
 */
@Table(name = "app_version")
public class AppVersionInfo extends Model {
    @Column(name = "device")
    public String device;
    @Column(name = "platform")
    public String platform;
    @Column(name = "iversion")
    public int iversion;
    @Column(name = "version")
    public String version;
    @Column(name = "download_url")
    public String downloadUrl;
    @Column(name = "description")
    public String description;
    @Column(name = "type")
    public String type;
    @Column(name = "create_date")
    public String createDate;
}
