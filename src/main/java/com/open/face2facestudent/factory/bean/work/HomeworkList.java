package com.open.face2facestudent.factory.bean.work;

import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of homework submissions.
 */
public class HomeworkList extends OpenListBean<HomeworkBean> {
}
