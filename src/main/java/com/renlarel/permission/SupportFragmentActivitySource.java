/*
 * Request source backed by a FragmentActivity, used for the context, rationale checks, starting
 * activities and type lookups.
 */
package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

/**
 * 对应于FragmentActivity类型
 */
public class SupportFragmentActivitySource extends RequestSource{

    private FragmentActivity mFragmentActivity;

    public SupportFragmentActivitySource(FragmentActivity supportFragment) {
        this.mFragmentActivity = supportFragment;
    }

    @Override
    public Context getContext() {
        return mFragmentActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below Android M this returns false, which the manager counts as a permanent denial.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return mFragmentActivity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragmentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void recycle() {
        mFragmentActivity = null;
    }

    @Override
    public <T> T getSource(Class<T> typeClass) {
        // Returns the activity only when the requested type is its class or a supertype; for
        // example, getSource(Fragment.class) gives null.
        if(typeClass.isAssignableFrom(mFragmentActivity.getClass())) {
            return (T) mFragmentActivity;
        }
        return null;
    }
}
