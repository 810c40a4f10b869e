/*
 * Serializable description of a chat group: name, title, time window, UserBean members, avatar
 * path, imId and courseId. isEnquiries and isDisturb start as false.
 */
package com.open.face2facecommon.factory.subgroup;

import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class ChatGroupItem implements Serializable {
    public boolean isEnquiries = false;

    public long identification;
    public String name;
    public String title;
    public String beginTime;
    public String endTime;
    public List<UserBean> userList;
    public String avatarpath;

    public boolean isDisturb = false;

    public String imId;
    public long courseId;
}
