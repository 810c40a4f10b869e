package com.renlarel.permission;

/**
 * Lifecycle events passed on by a {@link Lifecycle}.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
