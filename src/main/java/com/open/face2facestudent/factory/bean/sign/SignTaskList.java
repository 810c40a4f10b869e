package com.open.face2facestudent.factory.bean.sign;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of the user's sign-in records.
 */
public class SignTaskList extends OpenListBean<SignRecordBean> {
}
