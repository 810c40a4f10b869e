package com.renlarel.common.view.recyclerview.loadmore;

import android.view.View;

/**
 * Paging state behind a list's footer. The adapter shows {@link #getFooterView()} as its last row
 * and calls {@link #tryToPerformLoadMore()} whenever that row is bound, i.e. when the list has been
 * scrolled to its end.
 */
public interface LoadMoreContainer {

    /**
     * true: loads the next page as soon as the footer comes into view; false: waits for a click on
     * the footer.
     */
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Installs the standard footer (a {@link LoadMoreDefaultFooterRecyclerView}) as load-more view
     * and UI handler.
     */
    void useDefaultFooter();

    /**
     * The view set by setLoadMoreView, creating the default footer first when none was set.
     */
    View getFooterView();

    /**
     * Called by the adapter when the footer row is bound; starts a load when one may start.
     */
    void tryToPerformLoadMore();

    /**
     * Ends a load: emptyResult when the list holds nothing, hasMore when another page exists.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
