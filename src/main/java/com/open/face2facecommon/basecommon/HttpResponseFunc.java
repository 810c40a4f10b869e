/*
 * Unwraps each OpenResponse envelope for Rx map: it returns the payload on success and otherwise
 * throws ApiException with the server message. Some error statuses first show a toast, force a
 * fresh login or open a maintenance screen.
 */
package com.open.face2facecommon.basecommon;

import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;

import rx.functions.Func1;

/**
 * 解析HttpResult中的body部分，返回所需的数据类型
 */
public class HttpResponseFunc<T> implements Func1<OpenResponse<T>, T> {

    @Override
    public T call(OpenResponse<T> httpResult) {


        // Only 200 counts as success; any other status ends in an ApiException, so the Rx chain's
        // error path runs.
        int status = httpResult.getStatus();

        if(status == 200){

            return httpResult.getData();

        }else  if(status == 800){

            // The server's message is shown to the user and then also carried in the exception.
            ToastUtils.show(BaseApplication.getInstance(),httpResult.getMessage());

            throw new ApiException(httpResult.getMessage());

        }else if(status  == 700){

            // Status 700 shows a fixed notice that the account signed in elsewhere, exits the app
            // and opens the login screen before it fails the call.
            ToastUtils.show(BaseApplication.getInstance(),"您的账号在别处登录!");
            BaseApplication.getInstance().exit();
            BaseApplication.getInstance().startLogin();

            throw new ApiException(httpResult.getMessage());

        }else if(status  == 99999){

            // Status 99999 opens the maintenance screen with the server message, then falls
            // through to the shared throw below.
            BaseApplication.getInstance().startWeiHu(httpResult.getMessage());

        }
        throw new ApiException(httpResult.getMessage());

    }

}
