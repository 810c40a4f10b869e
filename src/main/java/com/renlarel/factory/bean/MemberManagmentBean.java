package com.renlarel.factory.bean;

/**
 * A class member as the member lists show it.
 */
public interface MemberManagmentBean {
    String getMiniAvatar();

    String getName();

    String getRole();

    long getIdentification();

    String getEmobid();

    String getUint();
}
