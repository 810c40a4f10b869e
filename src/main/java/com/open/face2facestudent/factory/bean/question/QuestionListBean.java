package com.open.face2facestudent.factory.bean.question;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of a Q&A activity's questions.
 */
public class QuestionListBean extends OpenListBean<QuestionBean> {
}
