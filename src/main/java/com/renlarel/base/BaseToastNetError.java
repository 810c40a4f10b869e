/*
 * Error handler for a network call. It hides the loading dialog and ends pull-to-refresh on the
 * fragment or activity. When caching is set to After, it replays the last cached response, then
 * hands the throwable to ExceptionToastUtil for reporting.
 */
package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.StrUtils;

import org.json.JSONObject;

public class BaseToastNetError<View> extends CacheAble<View, Throwable> {
    @Override
    public void call(View view, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();
        if (view instanceof BaseFragment) {
            if (((BaseFragment) view).mPtrFrame != null) {
                ((BaseFragment) view).mPtrFrame.refreshComplete();
            }
        } else if (view instanceof BaseActivity) {
            if (((BaseActivity) view).mPtrFrame != null) {
                ((BaseActivity) view).mPtrFrame.refreshComplete();
            }
        }
        // The cache is read under the MD5 of cacheKey, the same key NetCallBack and
        // NetCompleteBack write to on status 200, so this replays the last good response.
        if (getCacheType() == CacheType.After) {
            try {
                JSONObject openCache = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheKey));
                if (openCache != null) {
                    OpenResponse openResponse = BaseApplication.gson.fromJson(openCache.toString(), OpenResponse.class);
                    onCache.call(view, openResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ExceptionToastUtil.checkHttpException(throwable);
    }
}
