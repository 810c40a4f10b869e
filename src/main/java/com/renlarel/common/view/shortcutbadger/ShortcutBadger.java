package com.renlarel.common.view.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count shown on the app's launcher icon. The count is sent to the launcher with the
 * badge broadcast (the app's package and launch activity and the count); launchers that do not
 * listen for it show no badge.
 */
public class ShortcutBadger {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    /**
     * Returns false when the app has no launch activity to name.
     */
    public static boolean applyCount(Context context, int badgeCount) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return false;
        }
        ComponentName component = launchIntent.getComponent();
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, component.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, component.getClassName());
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Clears the badge (count 0).
     */
    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }
}
