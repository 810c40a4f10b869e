/*
 * Keeps at most one row's swipe menu open. On each down it finds the SwipeMenuLayout anywhere
 * inside the touched row and closes every other open one among the attached rows; if it closed
 * any, it intercepts the gesture so that touch does nothing else. A scroll listener closes all
 * open menus once the user starts dragging the list.
 */
package com.renlarel.common.view.swipeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView for rows holding a SwipeMenuLayout: at most one row stays open. A touch on any
 * other row, or scrolling the list, closes the open menu first.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a user drag triggers this, not a fling or a programmatic scroll; passing
                // null closes every menu.
                if (newState == SCROLL_STATE_DRAGGING) {
                    closeOpenMenus(null);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Over empty space this is null, so every open menu gets closed.
            View touchedRow = findChildViewUnder(e.getX(), e.getY());
            SwipeMenuLayout touched = touchedRow == null ? null : findSwipeMenu(touchedRow);
            // The touched row's own menu is kept, since that row handles its own tap-to-close.
            if (closeOpenMenus(touched)) {
                // The touch only closes the other row's menu.
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Closes every open menu except keep; true when one was closed. */
    private boolean closeOpenMenus(SwipeMenuLayout keep) {
        boolean closed = false;
        for (int i = 0; i < getChildCount(); i++) {
            SwipeMenuLayout menu = findSwipeMenu(getChildAt(i));
            if (menu != null && menu != keep && menu.isMenuOpen()) {
                // smoothCloseMenu clears the open flag at once, so a second down during the
                // animation does not count this menu again.
                menu.smoothCloseMenu();
                closed = true;
            }
        }
        return closed;
    }

    /**
     * Depth-first, in child order, with the view itself checked first; the first match wins.
     */
    private static SwipeMenuLayout findSwipeMenu(View view) {
        if (view instanceof SwipeMenuLayout) {
            return (SwipeMenuLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeMenuLayout found = findSwipeMenu(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
