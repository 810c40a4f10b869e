package com.renlarel.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.List;

/**
 * A posted item shown with its author, date, text and pictures.
 */
public interface ContentCommonBean {
    String getTitle();

    List<ImageInfo> getImageList();

    String getUserName();

    String getRole();

    String getDate();

    String getAvatar();

    String getContent();

    String getUserId();
}
