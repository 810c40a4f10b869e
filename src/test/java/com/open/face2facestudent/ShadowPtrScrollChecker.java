package com.open.face2facestudent;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The pull-to-refresh frame moves its header by a Scroller, one step per post() until the scroll's
 * time is up. On Robolectric's paused clock that time never comes while the looper runs the posted
 * steps, so each step here first moves the clock on by one frame, as a device's frames do.
 */
@Implements(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker", isInAndroidSdk = false)
public class ShadowPtrScrollChecker {

    @RealObject
    private Object checker;

    @Implementation
    protected void run() {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
        reflector(ScrollChecker.class, checker).run();
    }

    @ForType(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker")
    interface ScrollChecker {
        @Direct
        void run();
    }
}
