/*
 * Runs an Android CountDownTimer that ticks once per second and passes the whole seconds left to a
 * callback, ending with a final call of 0; the one-argument overload counts 60 seconds.
 */
package com.renlarel.utils;

import android.os.CountDownTimer;

import rx.functions.Action1;

/**
 * 倒计时工具类
 *
 */
public class CountDownTimeUtil {


    public static void start(Action1<Integer> countDownTimer){
        start(60000,countDownTimer);
    }
    /**
     * 倒计时工具类
     * @param totalTime 总的超时时间 毫秒
     * @param countDownTimer 回调
     */
    public static void start(int totalTime,Action1<Integer> countDownTimer){
        CountDownTimer timer = new CountDownTimer(totalTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 59,400 ms left the callback receives 59.
                countDownTimer.call((int) (millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                countDownTimer.call(0);
            }
        };
        timer.start();
    }

}
