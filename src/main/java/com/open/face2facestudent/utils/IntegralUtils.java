package com.open.face2facestudent.utils;

import android.os.Handler;

import com.open.face2facecommon.player.PlayPresenter;

/**
 * The "read a resource" points task: a resource that stays open for 30 s is reported to the
 * server as read, like the player and web screens do. Leaving the screen earlier cancels it.
 */
public class IntegralUtils {
    private static final long READ_DELAY = 30000;
    private final Handler handler = new Handler();
    private Runnable readTask;

    /**
     * Starts the 30 s wait for this resource, replacing a wait that is still pending.
     */
    public void readResourceTask(final String resourceId) {
        stopResourceTask();
        readTask = new Runnable() {
            @Override
            public void run() {
                readTask = null;
                uploadReadTask(resourceId);
            }
        };
        handler.postDelayed(readTask, READ_DELAY);
    }

    /**
     * Cancels the pending report, if any.
     */
    public void stopResourceTask() {
        if (readTask != null) {
            handler.removeCallbacks(readTask);
            readTask = null;
        }
    }

    /**
     * Reported as the player reports it; the result is only logged.
     */
    private void uploadReadTask(String resourceId) {
        new PlayPresenter().uploadIntegral(resourceId);
    }
}
