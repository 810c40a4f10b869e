package com.open.face2facestudent.factory.bean.coursemessage;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of a course's message board.
 */
public class CourseMessageBean extends OpenListBean<CourseMessage> {
}
