package com.open.face2facestudent.factory.bean.group;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the class circle with its author, pictures and counts. The liked and collected
 * states are kept on the device, not here. Serializable: it travels in Intents.
 */
public class BroadSpeak implements Serializable, OrderList {
    public long identification;
    public String content;
    public int commentCount;
    public int likeCount;

    private long orderList;
    private UserBean user;
    private String createDate;
    private int istop;
    private List<ImageInfo> pictures;

    public long getIdentification() {
        return identification;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getIstop() {
        return istop;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    /**
     * The author getters read the nested user; with a null user they throw
     * NullPointerException.
     */
    public String getAvatar() {
        return user.getAvatar();
    }

    /**
     * The author's id as text, for example 1024 gives "1024".
     */
    public String getUserId() {
        return user.getIdentification() + "";
    }

    public String getUserName() {
        return user.getName();
    }

    public String getRole() {
        return user.getRole();
    }

    public String getDate() {
        return createDate;
    }
}
