/*
 * Handles a typed network response after hiding the loading dialog, branching on its status. On
 * 200 it calls callBackResponse, then callBack with the data, and unless caching is None stores
 * the whole response as JSON under the MD5 of cacheKey. Status 700 calls exit and startLogin and
 * shows a toast, and 99999 passes the server message to startWeiHu. Any other status replays the
 * cached response when caching is After, toasts the message and calls callBackServerError.
 */
package com.renlarel.base;

import android.widget.Toast;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Description: 网络请求后的回调接口.
 */
public abstract class NetCallBack<View, T> extends CacheAble<View, OpenResponse<T>> {

    @Override
    public void call(View view, OpenResponse<T> tOpenResponse) {
        DialogManager.getInstance().dismissNetLoadingView();
        switch (tOpenResponse.getStatus()) {
            case 200:
                callBackResponse(view, tOpenResponse);
                callBack(view, tOpenResponse.getData());
                // The write comes after both callbacks, so a callback that throws leaves the
                // previous cache entry in place.
                if (getCacheType() != CacheType.None) {
                    ACache.get(BaseApplication.getInstance()).put(StrUtils.string2md5(cacheKey), BaseApplication.gson.toJson(tOpenResponse));
                }
                break;
            case 700:
                BaseApplication.getInstance().exit();
                BaseApplication.getInstance().startLogin();
                ToastUtils.showShort("您的账号在别处登录!");
                break;
            case 99999:
                BaseApplication.getInstance().startWeiHu(tOpenResponse.getMessage());
                break;
            default:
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
     * Empty hook for non-200 statuses other than 700 and 99999; it runs after the toast.
     */
    public void callBackServerError(View view, OpenResponse tOpenResponse) {

    }


    public abstract void callBack(View view, T t);

    public void callBackResponse(View view, OpenResponse<T> tOpenResponse) {

    }
}
