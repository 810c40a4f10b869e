package com.open.face2facestudent.factory.bean;

import com.open.face2facecommon.factory.resource.ResourceBean;
import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of class resources.
 */
public class ResourceList extends OpenListBean<ResourceBean> {
}
