/*
 * Lets the user pull a horizontally scrolling child past its end to reveal a side header and
 * trigger a refresh. onInterceptTouchEvent takes the touch stream only once a horizontal drag
 * starts at an end with a header set for that side. onTouchEvent then turns the drag into a signed
 * offset. applyOffset moves the content and both headers by that offset. Release either animates
 * to a resting offset and starts the refresh, or springs back. The refreshing flag blocks new
 * pulls until onRefreshComplete animates the offset back to 0.
 */
package com.renlarel.common.view.horizontalrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one horizontally scrolling view (its first child, e.g. a ViewPager). Pulling the content
 * past its left end shows the START header, past its right end the END header; released beyond
 * the header's width it refreshes (RefreshCallBack) until onRefreshComplete().
 */
public class HorizontalRefreshLayout extends FrameLayout {

    /**
     * Indexes into headers and headerViews, and the values held in dragSide.
     */
    public static final int START = 0;
    public static final int END = 1;

    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * The pulled distance needed to refresh, also the header's width and the content's resting
     * offset while refreshing.
     */
    private static final int HEADER_WIDTH_DP = 64;

    private RefreshCallBack refreshCallback;
    private final RefreshHeader[] headers = new RefreshHeader[2];
    private final View[] headerViews = new View[2];
    /**
     * In pixels. Example: density 3 gives 192, so a refresh needs a finger travel of 384 px at
     * DRAG_RATE 0.5.
     */
    private final int headerWidth;
    private final int touchSlop;

    private View contentView;
    /** The side being pulled (START or END), -1 when none. */
    private int dragSide = -1;
    private boolean refreshing;
    private float downX;
    private float downY;
    /** Content offset: positive when pulled from the left, negative from the right. */
    private float offset;
    private ValueAnimator animator;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerWidth = Math.round(HEADER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        this.refreshCallback = callback;
    }

    /**
     * Sets the header of one side (START or END), replacing the one it had.
     */
    public void setRefreshHeader(RefreshHeader header, int startOrEnd) {
        // A replaced header's view is taken out, so each side keeps at most one header view.
        if (headerViews[startOrEnd] != null) {
            removeView(headerViews[startOrEnd]);
        }
        headers[startOrEnd] = header;
        View view = header.getView(this);
        LayoutParams lp = new LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                startOrEnd == START ? Gravity.LEFT : Gravity.RIGHT);
        addView(view, lp);
        headerViews[startOrEnd] = view;
        // Places the new header just outside its edge at once, or beside the content if it is
        // already pulled.
        applyOffset();
    }

    /**
     * Ends a refresh: the content slides back and the header hides.
     */
    public void onRefreshComplete() {
        // The side comes from the offset's sign; an offset of 0 selects END.
        int side = offset > 0 ? START : END;
        if (headers[side] != null) {
            headers[side].onComplete();
        }
        refreshing = false;
        dragSide = -1;
        animateOffsetTo(0);
    }

    private View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The content is the first child that is not a header view, found once and cached.
                if (child != headerViews[START] && child != headerViews[END]) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, and when there is no content, every touch goes to the children.
        if (refreshing || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts undecided.
                dragSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The drag is claimed only when it passes the touch slop and is more horizontal
                // than vertical. A rightward pull also needs a START header and content that
                // cannot scroll further left; a leftward pull is the mirror case.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0 && headers[START] != null && !contentView.canScrollHorizontally(-1)) {
                        dragSide = START;
                    } else if (dx < 0 && headers[END] != null && !contentView.canScrollHorizontally(1)) {
                        dragSide = END;
                    }
                    if (dragSide != -1) {
                        // The pull is measured from where it was claimed, so the offset starts at
                        // 0 instead of jumping by the slop.
                        downX = ev.getX();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragSide == -1 || refreshing) {
            // Without a claimed pull, or during a refresh, the layout does not handle the touch
            // itself.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - downX) * DRAG_RATE;
                // The pull never crosses back over the content's end.
                offset = dragSide == START ? Math.max(0, dx) : Math.min(0, dx);
                applyOffset();
                // The fraction exceeds 1 once the pull goes past the header's width.
                headers[dragSide].onDragging(Math.abs(offset) / headerWidth);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift past the header's width refreshes; a cancel always springs back.
                if (Math.abs(offset) >= headerWidth && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    // The content rests one header width in, leaving its header fully shown.
                    animateOffsetTo(dragSide == START ? headerWidth : -headerWidth);
                    headers[dragSide].onRefreshing();
                    if (refreshCallback != null) {
                        if (dragSide == START) {
                            refreshCallback.onLeftRefreshing();
                        } else {
                            refreshCallback.onRightRefreshing();
                        }
                    }
                } else {
                    headers[dragSide].onComplete();
                    dragSide = -1;
                    animateOffsetTo(0);
                }
                return true;
            default:
                // Other actions, such as extra pointers, stay with the layout so the pull is not
                // handed back mid-gesture.
                return true;
        }
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            // A running slide is stopped first, so two animators never write the offset at once.
            animator.cancel();
        }
        // Starts from the current offset, so a slide that was interrupted continues from where it
        // stopped.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    /**
     * Moves the content by the offset and slides the pulled side's header in behind it; the
     * headers rest just outside the layout's edges.
     */
    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(offset);
        }
        if (headerViews[START] != null) {
            // At offset 0 the START header lies fully left of the layout. At offset 96 with a 192
            // px header, it sits at -96, so its right edge meets the content's left edge at 96.
            headerViews[START].setTranslationX(-headerWidth + Math.max(0, offset));
        }
        if (headerViews[END] != null) {
            // The mirror of START: hidden past the right edge until the offset turns negative.
            headerViews[END].setTranslationX(headerWidth + Math.min(0, offset));
        }
    }
}
