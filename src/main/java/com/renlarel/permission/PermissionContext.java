/*
 * Bundles the state of one permission request: the permissions still to ask for, the screen
 * asking, both result listeners, the checker and whether to finish the screen on refusal. Every
 * field is set once in the constructor, and the class has no setters.
 */
package com.renlarel.permission;

import java.util.List;

/**
 * Everything one request hands to the request manager.
 */
public class PermissionContext {
    /**
     * Stores the caller's list itself, not a copy, so later changes the owner makes to that list
     * show here too.
     */
    private List<String> deniedPermissions;
    private RequestSource requestSource;
    private GrantedListener<List<String>> grantedListener;
    /**
     * Either listener may be null, since the constructor stores it without any check.
     */
    private DeniedListener<List<String>> deniedListener;
    private PermissionChecker permissionChecker;
    private boolean deniedFinishActivity;

    public PermissionContext(List<String> deniedPermissions, RequestSource requestSource,
                             GrantedListener<List<String>> grantedListener, DeniedListener<List<String>> deniedListener,
                             PermissionChecker permissionChecker, boolean deniedFinishActivity) {
        this.deniedPermissions = deniedPermissions;
        this.requestSource = requestSource;
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
        this.permissionChecker = permissionChecker;
        this.deniedFinishActivity = deniedFinishActivity;
    }

    /**
     * The permissions not yet held, which are the ones to request.
     */
    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public RequestSource getRequestSource() {
        return requestSource;
    }

    public GrantedListener<List<String>> getGrantedListener() {
        return grantedListener;
    }

    public DeniedListener<List<String>> getDeniedListener() {
        return deniedListener;
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public boolean isDeniedFinishActivity() {
        return deniedFinishActivity;
    }
}
