package com.renlarel.permission;

/**
 * Sends the user to the settings page where permissions are granted.
 */
public interface RequestSetting {
    void forwardSetting(int requestCode);
}
