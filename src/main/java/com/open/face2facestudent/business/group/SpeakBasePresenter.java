/*
 * Abstract base for presenters that page lists of BroadSpeak posts; subclasses choose the request
 * in onCall and the display in updateList. The list request is registered with a cache-before
 * policy. A cached response is parsed in the extra handler, loaded into loadMoreDefault and shown,
 * and the network result later arrives through fixNumAndClear and loadMoreFinish. Each of the
 * three result paths closes the loading view. setLoadMoreDefault must be called before
 * getSpeakList, which reads its pager.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.CacheAble;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public abstract class SpeakBasePresenter<View> extends CommentAndLikePresenter<View> {

    public final int REQUEST_LIST = 99;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<BroadSpeakListBean>>>() {

            @Override
            public Observable<OpenResponse<BroadSpeakListBean>> call() {
                return onCall(getListBody);
            }
        }, new NetCallBack<View, BroadSpeakListBean>() {
            @Override
            public void callBack(View view, BroadSpeakListBean loadMoreSpeak) {
                // The fresh page is passed through fixNumAndClear before loadMoreFinish adds it,
                // following whatever the cache path loaded earlier.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(loadMoreSpeak.getContent());
                DialogManager.getInstance().dismissNetLoadingView();
                updateList(view, loadMoreSpeak);
            }
        }, new BaseToastNetError<View>() {
            @Override
            public void call(View view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
                loadMoreDefault.loadMoreError();
            }
        }, CacheAble.CacheType.Before, new Action2<View, OpenResponse>() {
            @Override
            public void call(View uView, OpenResponse openResponse) {
                DialogManager.getInstance().dismissNetLoadingView();
                // A cached response that causes a NullPointerException while being parsed or
                // loaded is logged and skipped, so the network result is left to fill the list.
                try {
                    BroadSpeakListBean broadSpeakListBean = (BroadSpeakListBean )openResponse.parseBean(BroadSpeakListBean.class);
                    loadMoreDefault.loadCache(broadSpeakListBean.getContent());
                    updateList(uView, broadSpeakListBean);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.e("onion", "NullPointerException" + e);
                }
            }
        });
    }

    /**
     * Empty by default; subclasses can override it to react to a posted comment.
     */
    @Override
    public void addCommentCallView(View reply2Activity, OpenResponse openResponse) {
    }

    public void likeCallView(View reply2Activity, OpenResponse openResponse) {
    }

    public OpenLoadMoreDefault<BroadSpeak> loadMoreDefault;

    public void setLoadMoreDefault(OpenLoadMoreDefault loadMoreDefault) {
        this.loadMoreDefault = loadMoreDefault;
    }

    private MultipartBody getListBody;

    public void getSpeakList() {
        // The body is stored for onCall, which the registered factory invokes once start runs.
        getListBody = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_LIST);
    }

    public abstract Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody getListRequest);

    public abstract void updateList(View view, BroadSpeakListBean broadSpeakListBean);
}
