/*
 * Final error action for Rx streams: when isReseaseOption() is true it reports the throwable to
 * Umeng analytics, otherwise it toasts its message, and it always prints the stack trace.
 */
package com.renlarel.base;

import com.renlarel.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public class HandlerCrashError implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        if (BaseApplication.getInstance().isReseaseOption()) {
            MobclickAgent.reportError(BaseApplication.getInstance(), throwable);
        } else {
            ToastUtils.showShort("致命错误:" + throwable.getMessage());
        }
        throwable.printStackTrace();
    }
}
