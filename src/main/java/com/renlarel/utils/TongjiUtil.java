/*
 * Sends analytics events through Umeng's MobclickAgent. Only the key-only overload sends anything;
 * the overload with a value is empty.
 */
package com.renlarel.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TongjiUtil {

    /**
     * 带value的自定义事件（当前不上报）
     */
    public static void tongJiOnEvent(Context context, String key, String value) {
    }

    /**
     * 不带value的自定义事件
     */
    public static void tongJiOnEvent(Context context, String key) {
        MobclickAgent.onEvent(context.getApplicationContext(), key);
    }
}
