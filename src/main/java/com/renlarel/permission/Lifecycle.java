package com.renlarel.permission;

/**
 * Holds the listeners that follow a screen's lifecycle.
 */
public interface Lifecycle {
    void addLifecycle(LifecycleListener lifecycleListener);

    void removeLifecycle(LifecycleListener lifecycleListener);
}
