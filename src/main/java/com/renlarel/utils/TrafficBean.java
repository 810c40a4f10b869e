package com.renlarel.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the network speed of one uid once a second while started. Each reading goes to the
 * handler as a message with what 1 and obj the speed in kB/s (a Long).
 */
public class TrafficBean {

    public static final int MSG_SPEED = 1;
    private static final long PERIOD = 1000L;

    private final Handler handler;
    private final int uid;
    private Timer timer;
    private long lastBytes;
    private long lastTime;

    public TrafficBean(Context context, Handler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    public void startCalculateNetSpeed() {
        stopCalculateNetSpeed();
        lastBytes = getTotalBytes();
        lastTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long bytes = getTotalBytes();
                long now = System.currentTimeMillis();
                long speed = 0;
                if (now > lastTime && bytes >= lastBytes) {
                    speed = (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
                }
                lastBytes = bytes;
                lastTime = now;
                Message msg = handler.obtainMessage(MSG_SPEED, speed);
                handler.sendMessage(msg);
            }
        }, PERIOD, PERIOD);
    }

    public void stopCalculateNetSpeed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Bytes received plus sent by the uid; 0 when the system does not count them.
     */
    private long getTotalBytes() {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return rx + tx;
    }
}
