package com.renlarel.permission;

/**
 * Called when some requested permissions were refused.
 */
public interface DeniedListener<T> {
    /**
     * @param deniedPermissions the refused permissions
     * @param permissionNames   readable names of the refused permissions, for showing to the user
     * @param forever           true when at least one of them was refused for good
     * @return true when the listener handled the refusal itself; false lets the manager show its
     * default toast or settings dialog
     */
    boolean permissionFailure(T deniedPermissions, T permissionNames, boolean forever);
}
