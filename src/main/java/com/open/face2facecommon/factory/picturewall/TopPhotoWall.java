package com.open.face2facecommon.factory.picturewall;

import com.renlarel.factory.bean.OpenListBean;

/**
 * The class's best photos.
 */
public class TopPhotoWall extends OpenListBean<PhotoWallBean> {
}
