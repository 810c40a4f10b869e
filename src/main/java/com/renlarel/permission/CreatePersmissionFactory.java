/*
 * Chooses the request builder by API level: the runtime-checking one on Android M (API 23) and
 * above, the always-granting one below.
 */
package com.renlarel.permission;

import android.os.Build;

public class CreatePersmissionFactory implements RuntimeOption.PermissionFactory {
    @Override
    public RequestPermission create(RequestSource requestSource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new CheckerRequestNormal(requestSource);
        }
            return new CheckerRequestLowVersion(requestSource);

    }
}
