package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of Q&A answer messages.
 */
public class QAMessageListBean extends OpenListBean<QAMessage> {
}
