/*
 * Starts a 3000 ms countdown and advances the main looper by 4 seconds so every tick and the final
 * one have run. The listener's values must start at 3, end at 0, and hold 0 exactly once.
 */
package com.renlarel.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code button's countdown: the full seconds at once, a tick a second, then 0 once. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTimeUtilTest {

    @Test
    public void countsDownEverySecondAndEndsAtZero() {
        List<Integer> seconds = new ArrayList<>();
        CountDownTimeUtil.start(3000, seconds::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, (int) seconds.get(seconds.size() - 1));
        assertEquals(3, (int) seconds.get(0));
        assertEquals(1, seconds.stream().filter(s -> s == 0).count());
    }
}
