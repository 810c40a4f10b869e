package com.renlarel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a toast the user can read.
 */
public class ExceptionToastUtil {

    /**
     * Toasts the cause of a failed request: no connection, timeout or a server (HTTP) error.
     * Other failures (e.g. a server status already shown by the response handling) are silent.
     */
    public static void checkHttpException(Throwable throwable) {
        String reason = getReason(throwable);
        if (!TextUtils.isEmpty(reason)) {
            ToastUtils.showShort(reason);
        }
    }

    /**
     * Toasts failMsg for a failed upload, followed by the cause and the last measured network
     * speed (when there is one), and records the failure of uploadKey for the statistics.
     */
    public static void checkHttpException(Throwable throwable, String speed, String failMsg, String uploadKey) {
        BaseApplication app = BaseApplication.getInstance();
        String text = buildText(throwable, speed, failMsg);
        TongjiUtil.tongJiOnEvent(app, uploadKey, text);
        ToastUtils.show(app, text);
    }

    /**
     * As the four-argument form; when showToast is set the toast is shown from context, and
     * whether pictures were part of the upload goes into the recorded value.
     */
    public static void checkHttpException(Throwable throwable, String speed, String failMsg, String uploadKey,
                                          boolean showToast, Context context, boolean havePic) {
        String text = buildText(throwable, speed, failMsg);
        TongjiUtil.tongJiOnEvent(context, uploadKey, text + (havePic ? " (含图片)" : ""));
        if (showToast) {
            ToastUtils.show(context, text);
        }
    }

    private static String buildText(Throwable throwable, String speed, String failMsg) {
        StringBuilder sb = new StringBuilder(failMsg == null ? "" : failMsg);
        String reason = getReason(throwable);
        if (!TextUtils.isEmpty(reason)) {
            sb.append(",").append(reason);
        }
        if (!TextUtils.isEmpty(speed)) {
            sb.append("(当前网速").append(speed).append(")");
        }
        return sb.toString();
    }

    private static String getReason(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时,请稍后重试";
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络连接失败,请检查网络";
        }
        if (throwable instanceof HttpException) {
            return "服务器异常(" + ((HttpException) throwable).code() + ")";
        }
        return null;
    }
}
