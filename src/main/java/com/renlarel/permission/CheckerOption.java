package com.renlarel.permission;

/**
 * Runtime option of one request source; the request itself comes from the factory.
 */
public class CheckerOption implements RuntimeOption {
    private static final PermissionFactory FACTORY = new CreatePersmissionFactory();

    private RequestSource requestSource;

    public CheckerOption(RequestSource requestSource) {
        this.requestSource = requestSource;
    }

    @Override
    public RequestPermission permission(String... permissions) {
        return FACTORY.create(requestSource).permission(permissions);
    }
}
