/*
 * RequestPermission builder returned by the factory below Android M: each setter stores its value
 * and returns this for chaining, and request() reports every listed permission as granted without
 * checking anything.
 */
package com.renlarel.permission;

import java.util.Arrays;
import java.util.List;

public class CheckerRequestLowVersion implements RequestPermission {
    private RequestSource requestSource;
    private String rationaleDescription;
    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    private String[] permissions;


    public CheckerRequestLowVersion(RequestSource requestSource) {
        this.requestSource = requestSource;
    }

    @Override
    public RequestPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestPermission rationale(String description) {
        rationaleDescription = description;
        return this;
    }

    @Override
    public RequestPermission onGranted(GrantedListener<List<String>> listener) {
        grantedListener = listener;
        return this;
    }

    @Override
    public RequestPermission onDenied(DeniedListener<List<String>> listener) {
        deniedListener = listener;
        return this;
    }


    /**
     * The flag is ignored, since nothing is ever denied on this path.
     */
    @Override
    public RequestPermission deniedFinishPage(boolean value) {
        return this;
    }


    /**
     * Only the granted listener is used; the denied listener and rationale are stored but never
     * read, and if a granted listener is set, permission(...) must have been called first, because
     * the stored array is passed to Arrays.asList.
     */
    @Override
    public void request() {
        if (grantedListener != null) {
            grantedListener.permissionSuccess(Arrays.asList(permissions));
        }
    }


}
