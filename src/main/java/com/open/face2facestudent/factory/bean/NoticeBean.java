/*
 * Holds one announcement: title, content, creation date, organization and class ids, author id and
 * user, attached pictures and a read flag. Every getter returns the stored field unchanged, with
 * Java's zero or null defaults until a setter runs. Because it implements Serializable, each
 * field's type must also be serializable, or writing the bean throws. The OrderList interface is
 * met through the orderList field.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告
 **/
public class NoticeBean implements Serializable, OrderList {
    /**
     * Stored as text; no date parsing happens here.
     */
    private String createDate;
    private long orderList;
    private String title;
    private String content;
    private long organizationId;
    private long clazzId;
    private long identification;
    private long createUserId;
    /**
     * Null until set; the getter hands back this same list, so a caller's changes show in the
     * bean.
     */
    private List<ImageInfo> pictures;
    private UserBean user;
    private long pictureBatchId;
    /**
     * Kept as an int rather than a boolean, so whatever value is set is returned as is.
     */
    private int isRead;


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns whatever setOrderList stored, 0 by default.
     */
    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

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

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
