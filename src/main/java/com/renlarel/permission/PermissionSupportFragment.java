/*
 * Support fragment that passes its start, stop and destroy callbacks to its own FragmentLifecycle
 * and forwards permission and activity results to one registered CallResult. It also holds the
 * PermissionRequestManager so the retriever can reuse it on later requests.
 */
package com.renlarel.permission;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 权限相关操作界面
 */
public class PermissionSupportFragment extends Fragment implements CallPermission {

    private PermissionRequestManager requestManager;

    private CallResult callResult;
    /**
     * 生命周期缓存
     */
    private FragmentLifecycle fragmentLifecycle;

    public PermissionSupportFragment() {
        // Created in the constructor so the lifecycle exists before any manager registers with it.
        fragmentLifecycle = new FragmentLifecycle();
    }

    public PermissionRequestManager getRequestManager() {
        return requestManager;
    }

    public void setRequestManager(PermissionRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public FragmentLifecycle getFragmentLifecycle() {
        return fragmentLifecycle;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentLifecycle.callStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentLifecycle.callStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentLifecycle.callDestory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After removeCallResult, results are silently dropped.
        if(callResult != null) {
            callResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(callResult != null) {
            callResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setCallResult(CallResult callResult) {
        this.callResult = callResult;
    }

    @Override
    public void removeCallResult() {
        this.callResult = null;
    }
}
