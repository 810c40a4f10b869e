/*
 * Holds one list footer's load-more state. tryToPerformLoadMore and footer taps reach the
 * subclass's loadNext, which calls startLoad to set loading and tell both handlers. loadMoreFinish
 * or loadMoreError then clears loading so the next load can start. While hasMore is false,
 * tryToPerformLoadMore does nothing until a subclass sets it again.
 */
package com.renlarel.utils;

import android.content.Context;
import android.view.View;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreUIHandler;

/**
 * The load-more state of a list shared by the paging helpers: the footer, its handlers, and
 * whether a load is running or more rows may come. Subclasses say how the next rows are asked
 * for (loadNext).
 */
public abstract class OpenLoadMoreContainer implements LoadMoreContainer {

    protected final Context context;
    protected boolean loading;
    /**
     * Starts true so the first scroll to the end may load; loadMoreFinish sets it from each
     * answer, and loadMoreError leaves it unchanged.
     */
    protected boolean hasMore = true;
    protected LoadMoreUIHandler uiHandler;

    private boolean autoLoadMore = true;
    private View footerView;
    private LoadMoreHandler loadMoreHandler;

    protected OpenLoadMoreContainer(Context context) {
        this.context = context;
    }

    /**
     * Asks for the rows after the last one, when a load may start.
     */
    protected abstract void loadNext();

    public void loadMoreError() {
        loadMoreError(0, null);
    }

    protected void startLoad() {
        // Set before the handlers run, so a tryToPerformLoadMore call made from within them
        // returns at once.
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        footerView = view;
        // A tap goes straight to loadNext and skips the autoLoadMore check, so manual mode can
        // still load; loadNext keeps its own guards.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNext();
            }
        });
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void useDefaultFooter() {
        LoadMoreDefaultFooterRecyclerView footer = new LoadMoreDefaultFooterRecyclerView(context);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    @Override
    public View getFooterView() {
        // Falls back to the default footer, which also becomes the UI handler.
        if (footerView == null) {
            useDefaultFooter();
        }
        return footerView;
    }

    @Override
    public void tryToPerformLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        // With autoLoadMore off, only the UI handler is told to wait, and a footer tap starts the
        // load.
        if (autoLoadMore) {
            loadNext();
        } else if (uiHandler != null) {
            uiHandler.onWaitToLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        if (uiHandler != null) {
            uiHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
