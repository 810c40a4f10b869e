package com.renlarel.permission;

/**
 * Entry of a runtime permission request for one source.
 */
public interface RuntimeOption {
    RequestPermission permission(String... permissions);

    /**
     * Makes the request that fits the running platform version.
     */
    interface PermissionFactory {
        RequestPermission create(RequestSource requestSource);
    }
}
