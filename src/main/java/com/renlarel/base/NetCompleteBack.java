/*
 * Untyped counterpart of NetCallBack with the same status handling, except that a 200 response
 * goes whole to onComplete instead of being split into response and data callbacks, and status 700
 * shows no toast.
 */
package com.renlarel.base;

import android.widget.Toast;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;

import org.json.JSONObject;

public abstract class NetCompleteBack<View> extends CacheAble<View, OpenResponse> {
    @Override
    public void call(View view, OpenResponse tOpenResponse) {
        DialogManager.getInstance().dismissNetLoadingView();
        switch (tOpenResponse.getStatus()) {
            case 200:
                onComplete(view, tOpenResponse);
                // Stored under the same MD5 key scheme that BaseToastNetError and the default
                // branch below read back.
                if (getCacheType() != CacheType.None) {
                    ACache.get(BaseApplication.getInstance()).put(StrUtils.string2md5(cacheKey), BaseApplication.gson.toJson(tOpenResponse));
                }
                break;
            case 700:
                BaseApplication.getInstance().exit();
                BaseApplication.getInstance().startLogin();
                break;
            case 99999:
                BaseApplication.getInstance().startWeiHu(tOpenResponse.getMessage());
                break;
            default:
                // The replay runs before the toast and the error hook, so the view receives old
                // data first.
                if (getCacheType() == CacheType.After) {
                    JSONObject openCache = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheKey));
                    if (openCache != null) {
                        OpenResponse openResponse = BaseApplication.gson.fromJson(openCache.toString(), OpenResponse.class);
                        onCache.call(view, openResponse);
                    }
                }
                Toast.makeText(BaseApplication.getInstance(), tOpenResponse.getMessage(), Toast.LENGTH_SHORT).show();
                callBackServerError(view, tOpenResponse);
                break;
        }
    }

    /**
     * Empty hook for non-200 statuses other than 700 and 99999; subclasses override it to react
     * after the toast.
     */
    public void callBackServerError(View view, OpenResponse tOpenResponse) {

    }

    public abstract void onComplete(View view, OpenResponse tOpenResponse);
}
