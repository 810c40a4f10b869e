/*
 * Holds one reminder row as a mutable bean: each getter returns exactly what its setter stored,
 * with no checks or derived values. Through OrderList, getOrderList exposes the value that
 * OrderListHelper compares when it records the largest one seen in a ReplyListBean page.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

/**
 * A reminder that someone commented on or liked the user's post or reply. fromCommentParentCommentId
 * is null when the comment is a first-level one.
 */
public class Reply implements OrderList {
    /**
     * Sequence value of the row; a row raises the stored maximum only when it is above the value
     * already kept.
     */
    private long orderList;
    private long topicId;
    /**
     * Boxed Long so it can hold null; unboxing a null into a long, as in long id =
     * getFromCommentParentCommentId(), throws NullPointerException.
     */
    private Long fromCommentParentCommentId;
    private long fromUserId;
    /**
     * fromUser and fromUserId are set separately, so nothing here keeps them matching.
     */
    private UserBean fromUser;
    private UserBean toUser;
    private String content;
    private String remindContent;
    /**
     * Both dates stay as the given strings and are never parsed here.
     */
    private String fromCommentDate;
    private String createDate;

    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public Long getFromCommentParentCommentId() {
        return fromCommentParentCommentId;
    }

    public void setFromCommentParentCommentId(Long fromCommentParentCommentId) {
        this.fromCommentParentCommentId = fromCommentParentCommentId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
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

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public String getFromCommentDate() {
        return fromCommentDate;
    }

    public void setFromCommentDate(String fromCommentDate) {
        this.fromCommentDate = fromCommentDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
