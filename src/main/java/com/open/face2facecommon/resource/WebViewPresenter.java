/*
 * Sends the two server requests WebViewActivity needs for a resource, each as a signed form whose
 * only field is resourceId. Both requests run on the io scheduler and deliver their results on the
 * Android main thread. uploadIntegral only logs what comes back, while getResourceDetail may close
 * the attached activity depending on the response status.
 */
package com.open.face2facecommon.resource;

import com.renlarel.base.MPresenter;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewPresenter extends MPresenter<WebViewActivity> {
    private String TAG = getClass().getSimpleName();

    /**
     * The response passes through HttpResponseFunc before the subscriber sees it. Completion,
     * errors and values are all only logged, so a failed upload is not retried.
     */
    public void uploadIntegral(String resourceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);

        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().readResourceTask(formBody)
                .map(new HttpResponseFunc<Object>())

                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG,"onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG,"onError = "+e.getMessage());
                    }

                    @Override
                    public void onNext(Object list) {
                        LogUtil.i(TAG,"onNext");
                    }
                });
    }

    /**
     * Errors and completion are ignored here; only a delivered OpenResponse can act on the screen.
     */
    public void getResourceDetail(long  mResId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", ""+mResId);

        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().getResourceDetail(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse t) {
                        // A status of 205 or 900 closes the activity and shows the server's
                        // message as a short toast; any other status leaves the page open.
                        if(t.getStatus() == 205 || t.getStatus() == 900){
                            getView().finish();
                            ToastUtils.showShort(t.getMessage());
                        }
                    }
                });
    }
}
