package com.renlarel.permission;

/**
 * Called when every requested permission is held.
 */
public interface GrantedListener<T> {
    void permissionSuccess(T data);
}
