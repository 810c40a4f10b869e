package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of class notices.
 */
public class NoticeList extends OpenListBean<NoticeBean> {
}
