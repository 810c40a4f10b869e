/*
 * Stores one second-level reply as a mutable bean whose getters return exactly what the setters
 * stored; it is Serializable, and getOrderList gives the OrderList value used to order it and to
 * track the largest one seen.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;

/**
 * A second-level reply: from user to toUser (toUser may be null when it answers the comment
 * itself).
 */
public class Reply2 implements Serializable, OrderList {
    private long identification;
    private long orderList;
    /**
     * userId and user, like toUserId and toUser, are separate fields that nothing here keeps in
     * step.
     */
    private long userId;
    private UserBean user;
    /**
     * A primitive long, so it reads 0 when never set, unlike toUser, which can be null.
     */
    private long toUserId;
    /**
     * Java serialization of this object needs each non-null UserBean it holds to be Serializable
     * as well.
     */
    private UserBean toUser;
    private String content;
    private String createDate;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
