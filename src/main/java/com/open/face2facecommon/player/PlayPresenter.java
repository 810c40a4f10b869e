/*
 * Network side of the player screen: both methods send a signed form holding only the resource id.
 * The work runs on the io scheduler and results arrive on the main thread. uploadIntegral reports
 * a viewed resource and only logs the outcome. getResourceDetail closes the attached PlayActivity
 * when the server answers with status 205 or 900.
 */
package com.open.face2facecommon.player;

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

public class PlayPresenter extends MPresenter<PlayActivity> {

    private String TAG = getClass().getSimpleName();

    /**
     * Called by PlayActivity 30 seconds after playback setup; completion, errors and values are
     * only written to the log, so a failure changes nothing on screen.
     */
    public void uploadIntegral(String resourceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        FormBody body = HttpMethods.getInstance().signForm(params);
        // HttpResponseFunc is applied before subscribing, so responses pass through it before
        // reaching the Subscriber.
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
                    public void onNext(Object list) {
                        LogUtil.i(TAG, "onNext");
                    }
                });
    }

    /**
     * The id is turned into a string, e.g. 42 becomes "42", then signed into a form body like
     * uploadIntegral's.
     */
    public void getResourceDetail(long resourceId){
        HashMap<String,String> params = new HashMap<>();
        params.put("resourceId",""+resourceId);
        FormBody body = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().getResourceDetail(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the player stays open when this request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse info) {
                        // Only statuses 205 and 900 act: the activity is finished and the server
                        // message is shown as a short toast; any other status leaves the screen as
                        // it is.
                        if (info.getStatus() == 205||info.getStatus() == 900) {
                            getView().finish();
                            ToastUtils.showShort(info.getMessage());
                            return;
                        }
                    }
                });
    }
}
