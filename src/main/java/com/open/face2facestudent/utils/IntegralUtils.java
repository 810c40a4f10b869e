package com.open.face2facestudent.utils;

import android.os.Handler;

import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "read a resource" points task: a resource that stays open for 30 s is reported to the
 * server as read, like the player and web screens do. Leaving the screen earlier cancels it.
 */
public class IntegralUtils {
    private static final long READ_DELAY = 30000;
    private String TAG = getClass().getSimpleName();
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
     * The result is only logged.
     */
    private void uploadReadTask(String resourceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        FormBody body = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().readResourceTask(body).map(new HttpResponseFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(TAG, "onNext");
                    }
                });
    }
}
