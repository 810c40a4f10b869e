package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of first-level replies (comments on a post, answers to a question).
 */
public class Reply1ListBean extends OpenListBean<Reply1> {
}
