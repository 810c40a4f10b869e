package com.renlarel.permission;

import android.content.Context;

import java.util.List;

/**
 * Tells whether permissions are currently held.
 */
public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);
}
