package com.open.face2facecommon.factory.live;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of recorded live broadcasts.
 */
public class RecodeLiveListBean extends OpenListBean<LiveBean> {
}
