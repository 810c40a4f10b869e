package com.open.face2facecommon.factory.integral;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of the user's points history.
 */
public class IntegralDetailList extends OpenListBean<IntegralDetailBean> {
}
