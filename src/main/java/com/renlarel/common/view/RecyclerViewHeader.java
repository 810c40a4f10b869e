package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A header laid over the top of a vertical RecyclerView (both in one FrameLayout/RelativeLayout).
 * After {@link #attachTo(RecyclerView)} the list leaves room above its first item for the header,
 * the header scrolls along with that item, and drags that start on the header scroll the list.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachTo(final RecyclerView recycler) {
        recyclerView = recycler;
        recycler.addItemDecoration(new HeaderDecoration(), 0);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }

    private int headerHeight() {
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            height += params.topMargin + params.bottomMargin;
        }
        return height;
    }

    /** Follows the first item: the header sits in the space left above it, or hides once it is gone. */
    private void followList() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getChildCount() == 0) {
            setTranslationY(0);
            setVisibility(VISIBLE);
            return;
        }
        View first = manager.getChildAt(0);
        if (recyclerView.getChildAdapterPosition(first) == 0) {
            setTranslationY(manager.getDecoratedTop(first) - recyclerView.getPaddingTop());
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // The list sees every gesture on the header and takes over once it starts to scroll.
        MotionEvent event = toRecycler(ev);
        boolean recyclerWantsTouch = recyclerView.onInterceptTouchEvent(event);
        event.recycle();
        return recyclerWantsTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recyclerView != null) {
            // Drags on the header itself (or taken from its children) move the list.
            MotionEvent event = toRecycler(ev);
            recyclerView.onTouchEvent(event);
            event.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private MotionEvent toRecycler(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(getLeft() - recyclerView.getLeft(),
                getTop() + getTranslationY() - recyclerView.getTop());
        return event;
    }

    private class HeaderDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = headerHeight();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            followList();
        }
    }
}
