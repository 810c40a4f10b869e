package com.renlarel.factory.imp;

import java.util.List;

/**
 * Something whose avatar is composed from several images (a group): its id keys the cached
 * picture.
 */
public interface AvatarAble {
    String getAvatarId();

    List<String> getImageList();
}
