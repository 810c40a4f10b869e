/*
 * Request source backed by a support Fragment, where the context is the fragment's host activity.
 */
package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * 对应于SupportFragment类型
 */
public class SupportFragmentSource extends RequestSource{

    private Fragment mFragment;

    public SupportFragmentSource(Fragment supportFragment) {
        this.mFragment = supportFragment;
    }

    @Override
    public Context getContext() {
        // Fragment.getActivity returns null while the fragment is not attached.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
       // Below Android M the method above returns false, which the manager treats as a permanent
       // denial.
       return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void recycle() {
        mFragment = null;
    }

    @Override
    public <T> T getSource(Class<T> typeClass) {
        // Returns the fragment only when the requested type matches its class or a supertype, so
        // FragmentActivity lookups give null.
        if(typeClass.isAssignableFrom(mFragment.getClass())) {
            return (T) mFragment;
        }
        return null;
    }
}
