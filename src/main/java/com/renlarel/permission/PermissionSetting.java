/*
 * Opens the settings page through a SettingPage built on the stored source, passing the caller's
 * request code along.
 */
package com.renlarel.permission;

/**
 * 专门为权限界面服务 */
public class PermissionSetting implements RequestSetting{

    private RequestSource requestSource;

    public PermissionSetting(RequestSource source) {
        this.requestSource = source;
    }

    @Override
    public void forwardSetting(int requestCode) {
        SettingPage settingPage = new SettingPage(requestSource);
        settingPage.start(requestCode);
    }
}
