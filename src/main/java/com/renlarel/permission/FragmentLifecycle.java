/*
 * Records started and destroyed state and forwards callStart, callStop and callDestory to every
 * registered listener. Listeners are held weakly, so registering one does not keep it alive. A
 * newly added listener at once receives the callback that matches the current state.
 */
package com.renlarel.permission;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class FragmentLifecycle implements Lifecycle {
    /**
     * 已私有化的类应该避免内存泄露的情况
     */
    private Set<LifecycleListener> lifecycleListenerSet = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());

    private boolean isStarted;
    private boolean isDestroyed;


    @Override
    public void addLifecycle(LifecycleListener lifecycleListener) {
        lifecycleListenerSet.add(lifecycleListener);

        // Destroyed wins over started; a fresh instance that has had no calls reports onStop to a
        // new listener.
        if (isDestroyed) {
            lifecycleListener.onDestroy();
        } else if (isStarted) {
            lifecycleListener.onStart();
        } else {
            lifecycleListener.onStop();
        }

    }

    @Override
    public void removeLifecycle(LifecycleListener lifecycleListener) {
        lifecycleListenerSet.remove(lifecycleListener);
    }

    public void callStart() {
        isStarted = true;
        for (LifecycleListener lifecycleListener : lifecycleListenerSet) {
            lifecycleListener.onStart();
        }
    }

    public void callStop() {
        isStarted = false;
        for (LifecycleListener lifecycleListener : lifecycleListenerSet) {
            lifecycleListener.onStop();
        }
    }

    public void callDestory() {
        // Never reset, so any listener added after destruction receives onDestroy at once.
        isDestroyed = true;
        for (LifecycleListener lifecycleListener : lifecycleListenerSet) {
            lifecycleListener.onDestroy();
        }
    }
}
