package com.open.face2facestudent.factory.bean.coursemessage;

import com.renlarel.factory.bean.UserBean;

/**
 * A message on a course's board and its author.
 */
public class CourseMessage {
    public long userId;
    public UserBean user;
    public String messageContent;
    public String createDate;
}
