package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.UserCommonInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A first-level reply (a comment on a post, an answer to a question) with its second-level
 * replies in children. Serializable: it travels in Intents.
 */
public class Reply1 implements Serializable, UserCommonInfo, OrderList {
    private long identification;
    private long orderList;
    private UserBean user;
    private String content;
    private String createDate;
    private ArrayList<Reply2> children;

    public long getIdentification() {
        return identification;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }

    @Override
    public String getContent() {
        return content;
    }

    public ArrayList<Reply2> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Reply2> children) {
        this.children = children;
    }

    /**
     * The author getters read the nested user; with a null user they throw
     * NullPointerException.
     */
    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    /**
     * The author's id as text, for example 1024 gives "1024".
     */
    @Override
    public String getUserId() {
        return user.getIdentification() + "";
    }

    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    @Override
    public String getDate() {
        return createDate;
    }
}
