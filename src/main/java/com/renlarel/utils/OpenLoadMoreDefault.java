package com.renlarel.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Page-number paging of a list. pagerAble holds the request fields of the next page: "page" (the
 * page number, the first page is 0) and "size" (20 rows); callers add their own fields to it. A
 * page of 20 rows means there may be more, and only then does the page number move on. Each
 * response goes through fixNumAndClear (a first-page answer replaces the list) and then
 * loadMoreFinish (the rows are added).
 */
public class OpenLoadMoreDefault<T> extends OpenLoadMoreContainer {

    public static final int FIRST_PAGE = 0;
    public static final int PAGE_SIZE = 20;

    public HashMap<String, String> pagerAble = new HashMap<>();

    private final List<T> list;
    private int pageNum = FIRST_PAGE;

    public OpenLoadMoreDefault(Context context, List<T> list) {
        super(context);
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
    protected void loadNext() {
        if (loading || !hasMore) {
            return;
        }
        startLoad();
    }
}
