package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of reply messages (comments on or likes of the user's posts and replies).
 */
public class ReplyListBean extends OpenListBean<Reply> {
}
