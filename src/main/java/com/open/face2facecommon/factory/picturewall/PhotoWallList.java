package com.open.face2facecommon.factory.picturewall;

import com.renlarel.factory.bean.OpenListBean;

/**
 * A page of a photo wall's photos.
 */
public class PhotoWallList extends OpenListBean<PhotoWallBean> {
}
