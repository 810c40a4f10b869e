package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of second-level replies (answers to a comment).
 */
public class Reply2ListBean extends OpenListBean<Reply2> {
}
