package com.renlarel.utils;

import android.content.Context;
import android.view.View;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.TwoFrontPagerAble;

import java.util.List;

/**
 * Anchor paging of a reply list that can grow at both ends. A list opened at a given row
 * (orderList not 0) starts there and shows seeMoreUp; tapping it loads the rows before the first
 * one (direction UP, added on top, updateSize says how many). Scrolling to the end loads the rows
 * after the last one (direction DOWN). No anchor with DOWN means "from the top": that answer
 * replaces the list. The anchor is the orderList of the rows (rows implement OrderList). A page
 * that comes back empty ends loading in its direction.
 */
public class OpenLoadMoreSpeak extends OpenLoadMoreContainer {

    public TwoFrontPagerAble pagerAble = new TwoFrontPagerAble();
    /** Rows added by the last load. */
    public int updateSize;

    private final List list;
    private final View seeMoreUp;

    public OpenLoadMoreSpeak(Context context, List list, View seeMoreUp, long orderList) {
        super(context);
        this.list = list;
        this.seeMoreUp = seeMoreUp;
        pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        pagerAble.anchor = orderList != 0 ? orderList : null;
        if (seeMoreUp != null) {
            seeMoreUp.setVisibility(orderList != 0 ? View.VISIBLE : View.GONE);
            seeMoreUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUp();
                }
            });
        }
    }

    /**
     * Shows the loading state for a load the caller starts itself (the first page).
     */
    public void onLoading() {
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
    }

    /**
     * Call with every answer before loadMoreFinish: resets updateSize, and an answer from the top
     * (DOWN without anchor) clears the list and hides seeMoreUp.
     */
    public void fixNumAndClear() {
        updateSize = 0;
        if (pagerAble.direction == TwoFrontPagerAble.Direction.DOWN && pagerAble.anchor == null) {
            list.clear();
            hasMore = true;
            if (seeMoreUp != null) {
                seeMoreUp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the answered rows: on top for UP, at the end for DOWN.
     */
    @SuppressWarnings("unchecked")
    public void loadMoreFinish(List content) {
        int size = content == null ? 0 : content.size();
        updateSize = size;
        if (pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            if (size > 0) {
                list.addAll(0, content);
            } else if (seeMoreUp != null) {
                seeMoreUp.setVisibility(View.GONE);
            }
            loading = false;
            if (uiHandler != null) {
                uiHandler.onLoadFinish(this, list.isEmpty(), hasMore);
            }
            return;
        }
        if (size > 0) {
            list.addAll(content);
            Long last = orderOf(list.get(list.size() - 1));
            if (last != null) {
                pagerAble.anchor = last;
            }
        }
        loadMoreFinish(list.isEmpty(), size > 0);
    }

    private void loadUp() {
        if (loading || list.isEmpty()) {
            return;
        }
        Long first = orderOf(list.get(0));
        if (first == null) {
            return;
        }
        pagerAble.direction = TwoFrontPagerAble.Direction.UP;
        pagerAble.anchor = first;
        startLoad();
    }

    private static Long orderOf(Object row) {
        return row instanceof OrderList ? ((OrderList) row).getOrderList() : null;
    }

    @Override
    protected void loadNext() {
        if (loading || !hasMore || list.isEmpty()) {
            return;
        }
        Long last = orderOf(list.get(list.size() - 1));
        if (last == null) {
            return;
        }
        pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        pagerAble.anchor = last;
        startLoad();
    }
}
