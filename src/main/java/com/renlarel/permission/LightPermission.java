/*
 * Static entry point for runtime permissions. with() wraps a FragmentActivity or support Fragment
 * in a RequestSource and returns a CheckerOption for chained configuration. The requestPermission
 * overloads chain permission, rationale, a null-tolerant denied listener, the granted listener and
 * the finish flag, then call request(). hasPermissions checks synchronously, outside that flow.
 */
package com.renlarel.permission;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class LightPermission {
    /**
     * Used only by hasPermissions.
     */
    private static PermissionChecker PERMISSION_CHECKER = new StandardChecker();

    private LightPermission() {
    }

    /**
     * Only a FragmentActivity is accepted; any other Context, such as an Application, throws
     * UnsupportedOperationException.
     */
    public static RuntimeOption with(Context context) {
        if (context instanceof FragmentActivity) {
            return with((FragmentActivity) context);
        }
        throw new UnsupportedOperationException("不支持的context类型:" + context);
    }

    public static RuntimeOption with(FragmentActivity fragmentActivity) {
        return createRuntimeOption(new SupportFragmentActivitySource(fragmentActivity));
    }


    public static RuntimeOption with(Fragment fragment) {
        return createRuntimeOption(new SupportFragmentSource(fragment));
    }


    /**
     * Stops at the first missing permission, and returns true for an empty list.
     */
    public static boolean hasPermissions(Context context, String... permission) {
        boolean hasPermission;
        for (String permission1 : permission) {
            hasPermission = PERMISSION_CHECKER.hasPermission(context, permission1);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    private static RuntimeOption createRuntimeOption(RequestSource requestSource) {
        return new CheckerOption(requestSource);
    }


    /**
     * Same as the overload below, with deniedFinishPage set to false.
     */
    public static void requestPermission(Context activity, String rationale, final GrantedListener<List<String>> grantedListener, final DeniedListener<List<String>> deniedListener, String... permission) {
        requestPermission(activity, rationale, grantedListener, deniedListener, false, permission);
    }

    public static void requestPermission(Context activity, String rationale, final GrantedListener<List<String>> grantedListener, final DeniedListener<List<String>> deniedListener, boolean deniedFinishPage, String... permission) {
        LightPermission.with(activity)
                .permission(permission)
                .rationale(rationale)
                .onDenied(new DeniedListener<List<String>>() {
                    @Override
                    public boolean permissionFailure(List<String> deniedForeverPermissions, List<String> deniedPermissions, boolean deniedFinish) {
                        if (deniedListener != null) {
                            return deniedListener.permissionFailure(deniedForeverPermissions, deniedPermissions, deniedFinish);
                        }
                        return false;
                    }
                })
                .onGranted(grantedListener)
                .deniedFinishPage(deniedFinishPage)
                .request();
    }

    /**
     * Fragment counterpart of the Context overload, with deniedFinishPage set to false.
     */
    public static void requestPermission(Fragment activity, String rationale, final GrantedListener<List<String>> grantedListener, final DeniedListener<List<String>> deniedListener, String... permission) {
        requestPermission(activity, rationale, grantedListener, deniedListener, false, permission);
    }

    public static void requestPermission(Fragment activity, String rationale, final GrantedListener<List<String>> grantedListener, final DeniedListener<List<String>> deniedListener, boolean deniedFinishPage, String... permission) {
        LightPermission.with(activity)
                .permission(permission)
                .rationale(rationale)
                .onDenied(new DeniedListener<List<String>>() {
                    @Override
                    public boolean permissionFailure(List<String> deniedForeverPermissions, List<String> deniedPermissions, boolean deniedFinish) {
                        if (deniedListener != null) {
                            return deniedListener.permissionFailure(deniedForeverPermissions, deniedPermissions, deniedFinish);
                        }
                        return false;
                    }
                })
                .onGranted(grantedListener)
                .deniedFinishPage(deniedFinishPage)
                .request();
    }
}
