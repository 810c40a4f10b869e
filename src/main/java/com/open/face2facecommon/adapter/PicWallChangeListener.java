package com.open.face2facecommon.adapter;

import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

/**
 * Told when a photo shown from a photo wall list changes (its like count and like state), so the
 * list can update its own copy.
 */
public interface PicWallChangeListener {
    void picWallLikeUpdate(PhotoWallBean photoWallBean);
}
