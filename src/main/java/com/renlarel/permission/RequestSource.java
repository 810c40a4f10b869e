package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;

/**
 * The screen a permission request comes from (an activity or a fragment).
 */
public abstract class RequestSource {

    public abstract Context getContext();

    /**
     * Whether the system would show a rationale for this permission, i.e. it was refused before
     * but not for good.
     */
    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * Drops the reference to the screen.
     */
    public abstract void recycle();

    /**
     * The screen itself when it is of the given type, otherwise null.
     */
    public abstract <T> T getSource(Class<T> typeClass);
}
