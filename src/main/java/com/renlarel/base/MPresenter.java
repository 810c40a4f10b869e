/*
 * Runs each registered request on an io thread and holds its first result or error until a view is
 * attached. views replays the latest view, or null after a drop, and every delivery waits on it
 * through inView. Request.send builds the observable, may first hand over a cached response, and
 * gathers all its deliveries in one CompositeSubscription. running keeps that subscription per id,
 * so start and onDestroy can cancel a run along with its waiting deliveries. Cache settings are
 * copied into both callbacks at registration.
 */
package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.presenter.Presenter;
import com.renlarel.utils.ACache;
import com.renlarel.utils.StrUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter with registered requests. A request is registered once under an id (restartableFirst)
 * and sent by start(id); its observable is built on each start, so it reads the request fields the
 * caller set just before. The first result (or the error) is handed to the view on the main thread
 * once a view is attached; starting an id again drops its previous run.
 */
public class MPresenter<View> extends Presenter<View> {

    /**
     * A BehaviorSubject replays its last value to new subscribers, so a delivery started after
     * takeView still sees the current view; null means no view.
     */
    private final BehaviorSubject<View> views = BehaviorSubject.create();
    /**
     * Registering an id again replaces its earlier request.
     */
    private final HashMap<Integer, Request<?>> requests = new HashMap<>();
    /**
     * The combined subscription of the latest run of each id.
     */
    private final HashMap<Integer, Subscription> running = new HashMap<>();
    /**
     * Actions from doInView, all cancelled in onDestroy.
     */
    private final CompositeSubscription viewActions = new CompositeSubscription();

    @Override
    protected void onTakeView(View view) {
        super.onTakeView(view);
        views.onNext(view);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Pushing null, not merely nothing, makes deliveries that arrive while paused wait for the
        // next takeView instead of reusing the dropped view.
        views.onNext(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a run stops its request and any delivery still waiting for a view.
        for (Subscription subscription : running.values()) {
            subscription.unsubscribe();
        }
        running.clear();
        viewActions.unsubscribe();
        // Completing views ends any wait that has not yet found a view, without running its
        // action.
        views.onCompleted();
    }

    public <T> void restartableFirst(int requestId, Func0<? extends Observable<? extends T>> observableFactory,
                                     CacheAble<View, T> onNext, CacheAble<View, Throwable> onError) {
        // Registers with no caching; onCache stays null.
        restartableFirst(requestId, observableFactory, onNext, onError, CacheAble.CacheType.None, null);
    }

    public <T> void restartableFirst(int requestId, Func0<? extends Observable<? extends T>> observableFactory,
                                     CacheAble<View, T> onNext, CacheAble<View, Throwable> onError,
                                     CacheAble.CacheType cacheType, Action2<View, OpenResponse> onCache) {
        // The key is fixed at registration, with the user and class known at that moment.
        String cacheKey = getCacheKey(requestId);
        // Both callbacks get the same settings, but send reads the cache type, key and onCache
        // only from onNext.
        onNext.setCache(cacheKey, cacheType, onCache);
        onError.setCache(cacheKey, cacheType, onCache);
        requests.put(requestId, new Request<>(observableFactory, onNext, onError));
    }

    /**
     * Sends the request registered under requestId.
     */
    public void start(int requestId) {
        // A second start of the same id cancels the first run and its pending deliveries, so only
        // the newest result reaches the view.
        stop(requestId);
        // requestId must be registered first; otherwise get returns null and send throws a
        // NullPointerException.
        running.put(requestId, requests.get(requestId).send());
    }

    private void stop(int requestId) {
        Subscription subscription = running.remove(requestId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Runs the action with the view now, or when a view is next attached.
     */
    public void doInView(Action1<View> action) {
        // Kept in viewActions so onDestroy cancels the action if no view ever comes.
        viewActions.add(inView(action));
    }

    /**
     * Each entry becomes a text form-data part in HashMap order; null params give an empty builder
     * for the caller to fill.
     */
    protected MultipartBody.Builder getBuilder(HashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        return builder;
    }

    public MultipartBody.Builder getBuilder() {
        return getBuilder(null);
    }

    /**
     * Builds a url-encoded form from params; null gives an empty form.
     */
    protected FormBody signForm(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Cached responses are kept per presenter, request id, user and class.
     */
    private String getCacheKey(int requestId) {
        // Example: presenter class com.x.P, id 3, uid u1 and class c2 give the key
        // com.x.P_3_u1_c2.
        StringBuilder key = new StringBuilder(getClass().getName()).append('_').append(requestId);
        // Without app settings the key has only the class and id, so it is the same for every
        // user.
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            key.append('_').append(option.getUid()).append('_').append(option.getClassId());
        }
        return key.toString();
    }

    /**
     * Waits for an attached view; an exception thrown by the action goes to HandlerCrashError.
     */
    private Subscription inView(Action1<View> action) {
        // takeFirst skips null pushes and finishes after the first attached view, so the action
        // runs once.
        return views.takeFirst(new Func1<View, Boolean>() {
            @Override
            public Boolean call(View view) {
                return view != null;
            }
        }).subscribe(action, new HandlerCrashError());
    }

    private class Request<T> {
        final Func0<? extends Observable<? extends T>> observableFactory;
        final CacheAble<View, T> onNext;
        final CacheAble<View, Throwable> onError;

        Request(Func0<? extends Observable<? extends T>> observableFactory, CacheAble<View, T> onNext,
                CacheAble<View, Throwable> onError) {
            this.observableFactory = observableFactory;
            this.onNext = onNext;
            this.onError = onError;
        }

        Subscription send() {
            final CompositeSubscription deliveries = new CompositeSubscription();
            // With Before, a stored response is delivered while the request is still under way.
            if (onNext.getCacheType() == CacheAble.CacheType.Before) {
                final OpenResponse cached = readCache(onNext.cacheKey);
                if (cached != null) {
                    deliveries.add(inView(new Action1<View>() {
                        @Override
                        public void call(View view) {
                            onNext.onCache.call(view, cached);
                        }
                    }));
                }
            }
            // take(1) keeps only the first item. The request is subscribed on an io thread, and
            // its result or error is observed on the main thread.
            deliveries.add(observableFactory.call()
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<T>() {
                        @Override
                        public void call(final T t) {
                            // The result is delivered through inView and added to deliveries, so
                            // cancelling the run also drops a result still waiting for a view.
                            deliveries.add(inView(new Action1<View>() {
                                @Override
                                public void call(View view) {
                                    onNext.call(view, t);
                                }
                            }));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            deliveries.add(inView(new Action1<View>() {
                                @Override
                                public void call(View view) {
                                    // The error takes the same path as a result and waits for a
                                    // view as well.
                                    onError.call(view, throwable);
                                }
                            }));
                        }
                    }));
            return deliveries;
        }
    }

    /**
     * The response NetCallBack stored under the MD5 of cacheKey, or null when there is none.
     */
    private static OpenResponse readCache(String cacheKey) {
        // Reads the JSON stored in ACache under the MD5 of the key and turns it back into an
        // OpenResponse with the shared Gson.
        JSONObject json = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheKey));
        if (json == null) {
            return null;
        }
        return BaseApplication.gson.fromJson(json.toString(), OpenResponse.class);
    }
}
