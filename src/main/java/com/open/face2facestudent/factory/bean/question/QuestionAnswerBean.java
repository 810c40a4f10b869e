package com.open.face2facestudent.factory.bean.question;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.UserCommonInfo;

/**
 * An answer to a Q&A question and its author.
 */
public class QuestionAnswerBean implements UserCommonInfo, OrderList {
    private long orderList;
    private UserBean user;
    private String content;
    private String createDate;

    @Override
    public long getOrderList() {
        return orderList;
    }

    @Override
    public String getContent() {
        return content;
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
