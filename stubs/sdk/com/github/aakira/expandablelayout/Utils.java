// Stand-in for the ExpandableLayout library's Utils (com.github.aakira.expandablelayout), which no
// registry serves: turns the library's interpolator numbers into Android interpolators.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * The library's Utils also names each of these numbers as a public int constant, from
 * ACCELERATE_DECELERATE_INTERPOLATOR for 0 to OVERSHOOT_INTERPOLATOR for 10. This stub has only
 * the method, so callers pass the bare numbers.
 */
public class Utils {

    /**
     * 0 accelerate-decelerate, 1 accelerate, 2 anticipate, 3 anticipate-overshoot, 4 bounce,
     * 5 decelerate, 6 fast-out-linear-in, 7 fast-out-slow-in, 8 linear, 9 linear-out-slow-in,
     * 10 overshoot; any other number gives linear.
     */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        switch (interpolatorType) {
            case 0:
                return new AccelerateDecelerateInterpolator();
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new AnticipateInterpolator();
            case 3:
                return new AnticipateOvershootInterpolator();
            case 4:
                return new BounceInterpolator();
            case 5:
                return new DecelerateInterpolator();
            case 6:
                return new FastOutLinearInInterpolator();
            case 7:
                return new FastOutSlowInInterpolator();
            case 9:
                return new LinearOutSlowInInterpolator();
            case 10:
                return new OvershootInterpolator();
            case 8:
            default:
                return new LinearInterpolator();
        }
    }
}
