package com.renlarel.factory.bean;

/**
 * The author part of a row: avatar, user id, name, role, date and text.
 */
public interface UserCommonInfo {
    String getAvatar();

    String getUserId();

    String getUserName();

    String getRole();

    String getDate();

    String getContent();
}
