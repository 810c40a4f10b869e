package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's details page in the system settings, where permissions can be granted.
 */
public class SettingPage {
    private RequestSource requestSource;

    public SettingPage() {
    }

    public SettingPage(RequestSource requestSource) {
        this.requestSource = requestSource;
    }

    /**
     * Starts the page from the request source given to the constructor.
     */
    public void start(int requestCode) {
        requestSource.startActivityForResult(createIntent(requestSource.getContext()), requestCode);
    }

    /**
     * Starts the page from the helper fragment, so that the result comes back to it.
     */
    public void startSetting(Context context, CallPermission callPermission, int requestCode) {
        callPermission.startActivityForResult(createIntent(context), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
