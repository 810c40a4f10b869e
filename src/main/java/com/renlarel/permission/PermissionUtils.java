/*
 * Lazily created singleton whose methods all delegate to LightPermission.requestPermission. The
 * overloads differ only in whether a denied listener is passed and in the extra true argument.
 */
package com.renlarel.permission;

import android.content.Context;

import java.util.List;

/**
 * 主要是做权限的申请工具类
 */
public class PermissionUtils {

    private static PermissionUtils instance;

    private PermissionUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * 申请权限
     * @param grantedListener 申请成功之后的回调
     * @param deniedListener 申请失败之后的回调
     */
    public void requestPermission(Context context, String message, GrantedListener<List<String>> grantedListener,
                                  DeniedListener<List<String>> deniedListener, String... permissions) {
        LightPermission.requestPermission(context, message, grantedListener, deniedListener, permissions);
    }

    public void requestPermission(Context context, String message, GrantedListener<List<String>> grantedListener,
                                  String... permissions) {
        // Uses the four-argument overload with a null denied listener.
        requestPermission(context, message, grantedListener, null, permissions);
    }

    public void requestPermissionDeniedFinish(Context context, String message, GrantedListener<List<String>> grantedListener,
                                  String... permissions) {
        // Differs from the three-argument overload only in the extra true argument.
        LightPermission.requestPermission(context, message, grantedListener, null, true, permissions);
    }
}
