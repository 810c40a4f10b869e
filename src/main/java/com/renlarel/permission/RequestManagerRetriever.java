/*
 * Finds or adds one tagged PermissionSupportFragment per FragmentManager and gives it a
 * PermissionRequestManager. The manager is created once per fragment and then pointed at each new
 * PermissionContext. A short-lived cache covers the time between adding a fragment and a
 * main-looper message that removes its entry. Contexts that are not a FragmentActivity get null.
 */
package com.renlarel.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理PermissionSupportFragment 的生命周期，和申请权限
 */
public class RequestManagerRetriever implements Handler.Callback {
    /**
     * Lets another call made before the queued message runs reuse the same new fragment instead of
     * adding a second one.
     */
    private Map<FragmentManager, PermissionSupportFragment> tempCache = new HashMap<>();
    /**
     * Bound to the main looper, so cache removal runs on the main thread after the current message
     * finishes.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private static final int REMOVE_SUPPORT_FRAGMENT = 1;
    private static final String FRAG_TAG = "permission_fragment";
    /**
     * The holder class is loaded on first use of instance(), which creates the singleton lazily
     * and thread-safely.
     */
    private static class RetrieverHolder {
        private static RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();
    }

    public static RequestManagerRetriever instance() {
        return RetrieverHolder.requestManagerRetriever;
    }

    /**
     *  只能在主线程申请权限
     */
    public PermissionRequestManager get(PermissionContext permissionContext) {
        Context context = permissionContext.getRequestSource().getContext();
        // A fragment source also reports its host activity here, so requests from fragments share
        // the activity's support fragment.
        if(context instanceof FragmentActivity) {
            return  load((FragmentActivity) context, permissionContext);
        }
        return null;
    }


    /**
     * 添加界面
     *
     * @param fragmentActivity fragment所依赖的界面
     */
    private PermissionRequestManager load(FragmentActivity fragmentActivity, PermissionContext permissionContext) {
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        return supportFragmentManagerGet(supportFragmentManager, permissionContext);
    }

    /**
     * 委托生成request 和SupportFragment
     */
    private PermissionRequestManager supportFragmentManagerGet(FragmentManager childFragmentManager, PermissionContext permissionContext) {
        PermissionSupportFragment supportRequestManagerFragment = getPermissionSupportFragment(childFragmentManager);
        PermissionRequestManager requestManager = supportRequestManagerFragment.getRequestManager();
        if (requestManager == null) {
            // A new manager registers itself with this fragment's lifecycle and result callback in
            // its constructor.
            requestManager = new PermissionRequestManager(supportRequestManagerFragment, supportRequestManagerFragment.getFragmentLifecycle());
            supportRequestManagerFragment.setRequestManager(requestManager);
        }
        requestManager.setPermissionContext(permissionContext);
        return requestManager;
    }

    /**
     * 为当前界面添加一个fragment负责界面的生命周期动作和申请权限
     */
    private PermissionSupportFragment getPermissionSupportFragment(FragmentManager childFragmentManager) {
        // A tagged fragment found here is reused; the cache is consulted only when the manager
        // does not know the tag yet.
        PermissionSupportFragment current = (PermissionSupportFragment) childFragmentManager.findFragmentByTag(FRAG_TAG);
        if (current == null) {
            current = tempCache.get(childFragmentManager);
            if (current == null) {
                current = new PermissionSupportFragment();
                tempCache.put(childFragmentManager, current);
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.add(current, FRAG_TAG);
                fragmentTransaction.commitAllowingStateLoss();
                // Runs the add at once so that findFragmentByTag finds the fragment on later
                // calls.
                childFragmentManager.executePendingTransactions();
                handler.obtainMessage(REMOVE_SUPPORT_FRAGMENT, childFragmentManager).sendToTarget();
            }
        }
        return current;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REMOVE_SUPPORT_FRAGMENT) {
            FragmentManager fm = (FragmentManager) msg.obj;
            tempCache.remove(fm);
        }
        // Returns false, so handling a message never reports it as fully consumed.
        return false;
    }

}
