package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;

import rx.functions.Action2;

/**
 * A request callback that knows how its request's response is cached. MPresenter fills cacheKey,
 * the cache type and onCache when the request is registered; the cached response is stored and
 * read under the MD5 of cacheKey.
 */
public abstract class CacheAble<View, T> implements Action2<View, T> {

    /**
     * None: responses are not cached. Before: the cached response goes to onCache before the
     * request is sent. After: the cached response goes to onCache when the request fails.
     */
    public enum CacheType {
        None, Before, After
    }

    protected String cacheKey;
    protected Action2<View, OpenResponse> onCache;
    private CacheType cacheType = CacheType.None;

    public CacheType getCacheType() {
        return cacheType;
    }

    void setCache(String cacheKey, CacheType cacheType, Action2<View, OpenResponse> onCache) {
        this.cacheKey = cacheKey;
        this.cacheType = cacheType;
        this.onCache = onCache;
    }
}
