package com.renlarel.common.view.recyclerview.loadmore;

/**
 * Asked by a {@link LoadMoreContainer} to fetch the next page.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
