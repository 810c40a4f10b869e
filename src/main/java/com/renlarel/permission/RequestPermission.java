package com.renlarel.permission;

import java.util.List;

/**
 * Builds and starts one permission request.
 */
public interface RequestPermission {
    RequestPermission permission(String... permissions);

    /**
     * Text of the dialog shown before requesting permissions that were refused earlier.
     */
    RequestPermission rationale(String description);

    RequestPermission onGranted(GrantedListener<List<String>> listener);

    RequestPermission onDenied(DeniedListener<List<String>> listener);

    /**
     * Whether the screen is finished when the user refuses.
     */
    RequestPermission deniedFinishPage(boolean value);

    void request();
}
