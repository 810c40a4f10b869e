package com.renlarel.utils;

import android.content.Context;
import android.view.View;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreUIHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Page-number paging of a list. pagerAble holds the request fields of the next page: "page" (the
 * page number, the first page is 0) and "size" (20 rows); callers add their own fields to it. A
 * page of 20 rows means there may be more, and only then does the page number move on. Each
 * response goes through fixNumAndClear (a first-page answer replaces the list) and then
 * loadMoreFinish (the rows are added).
 */
public class OpenLoadMoreDefault<T> implements LoadMoreContainer {

    public static final int FIRST_PAGE = 0;
    public static final int PAGE_SIZE = 20;

    public HashMap<String, String> pagerAble = new HashMap<>();

    private final Context context;
    private final List<T> list;
    private int pageNum = FIRST_PAGE;

    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;
    private View footerView;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler loadMoreHandler;

    public OpenLoadMoreDefault(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        pagerAble.put("size", String.valueOf(PAGE_SIZE));
        setPage(FIRST_PAGE);
    }

    /**
     * Starts over from the first page; the next answer replaces the list.
     */
    public void refresh() {
        setPage(FIRST_PAGE);
        hasMore = true;
    }

    /**
     * Call with every answer before loadMoreFinish: an answer to the first page clears the list.
     */
    public void fixNumAndClear() {
        if (pageNum == FIRST_PAGE) {
            list.clear();
        }
    }

    /**
     * Adds the rows of the answered page. A full page moves the page number on and keeps loading
     * possible; a shorter one ends it.
     */
    public void loadMoreFinish(List<T> content) {
        int size = content == null ? 0 : content.size();
        if (size > 0) {
            list.addAll(content);
        }
        boolean more = size >= PAGE_SIZE;
        if (more) {
            setPage(pageNum + 1);
        }
        loadMoreFinish(list.isEmpty(), more);
    }

    /**
     * Shows cached rows in place of the list until the answer arrives.
     */
    public void loadCache(List<T> content) {
        list.clear();
        if (content != null) {
            list.addAll(content);
        }
    }

    public void loadMoreError() {
        loadMoreError(0, null);
    }

    /**
     * The page number the next request asks for.
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Tells the container that page has been loaded by someone else, so the next request asks for
     * the page after it.
     */
    public void setNextPage(int page) {
        setPage(page + 1);
    }

    private void setPage(int page) {
        pageNum = page;
        pagerAble.put("page", String.valueOf(page));
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        footerView = view;
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLoadMore();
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
        if (autoLoadMore) {
            performLoadMore();
        } else if (uiHandler != null) {
            uiHandler.onWaitToLoadMore(this);
        }
    }

    private void performLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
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
