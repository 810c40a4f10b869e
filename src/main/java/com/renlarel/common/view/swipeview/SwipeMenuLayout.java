/*
 * Shows a row's menu by scrolling the whole layout sideways: the menu sits just past the right
 * edge, and a scrollX between 0 and the menu's measured width sets how much of it shows. On
 * ACTION_DOWN, interception decides whether the touch is a tap-to-close; on ACTION_MOVE it decides
 * whether the touch has become a horizontal drag. onTouchEvent then follows the finger and, on
 * release, settles open or shut through an OverScroller that computeScroll steps frame by frame.
 * The open flag holds the target state, and onLayout uses it to put an open row back at full
 * width.
 */
package com.renlarel.common.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A row that swipes left to show a menu: its first child is the content, filling the row; its
 * second child is the menu, laid out just right of the content and as tall as it. Dragging left
 * past half the menu's width (or flinging left) opens it, the other way closes it; a tap on the
 * content while open closes it.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 250;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set on down when the menu is open and the touch lands on the content, so this layout takes
     * the whole gesture and closes on release.
     */
    private boolean tapToClose;
    /**
     * Set as soon as an open or close animation starts, so it can read true while the menu is
     * still sliding out.
     */
    private boolean open;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the platform minimum, so only a quick flick overrides the half-width rule on
        // release.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // A missing or gone menu counts as width 0, which also stops startDragIfHorizontal from
        // ever starting a drag.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The content is measured first, and the row takes its size from the content plus padding.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        View menu = getMenuView();
        if (menu != null) {
            LayoutParams lp = (LayoutParams) menu.getLayoutParams();
            // A fixed menu width is used exactly, while match_parent or wrap_content caps it at
            // the row width; the height is forced to the row's inner height so the menu matches
            // the content.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        if (content == null) {
            return;
        }
        int l = getPaddingLeft();
        int t = getPaddingTop();
        // The content is stretched to the full inner width even if it measured narrower.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        content.layout(l, t, l + contentWidth, t + content.getMeasuredHeight());
        View menu = getMenuView();
        if (menu != null) {
            int menuLeft = l + contentWidth;
            menu.layout(menuLeft, t, menuLeft + menu.getMeasuredWidth(), t + menu.getMeasuredHeight());
        }
        // Layout leaves scrollX alone, so an open row is snapped to the menu's current width, for
        // instance after that width changed.
        if (open) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    public boolean isMenuOpen() {
        return open;
    }

    public void smoothOpenMenu() {
        open = true;
        smoothScrollTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        open = false;
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // startScroll takes a distance, not a target: going from scrollX 30 to 120 passes 90.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A touch on the content while the menu is open only closes the menu.
                tapToClose = open && ev.getX() < getWidth() - getScrollX();
                return tapToClose;
            case MotionEvent.ACTION_MOVE:
                // A horizontal move past the slop takes the rest of the gesture from the child
                // that received the down.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Needs a menu, more than touchSlop sideways and more sideways than vertical movement:
        // with slop 8, dx 20 and dy 10 starts a drag, but dx 20 and dy 25 does not.
        if (getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            scroller.abortAnimation();
            // Stops the list above from taking over the gesture as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The down reaches here when no child took it or when tapToClose intercepted it;
                // only in the first case does the row's own press handling see it.
                if (!tapToClose) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDragIfHorizontal(ev)) {
                    // The press stops being a click once the row is dragged.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left raises scrollX. From scrollX 40, a move of -15 gives
                    // 55, clamped to the range 0 to menu width.
                    int x = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; a negative value means leftward, which opens the menu.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    if (velocity < -minFlingVelocity) {
                        smoothOpenMenu();
                    } else if (velocity > minFlingVelocity) {
                        smoothCloseMenu();
                    } else if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                if (tapToClose) {
                    tapToClose = false;
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        // During a tap-to-close every event is consumed so the content never sees it.
        return tapToClose || super.onTouchEvent(ev);
    }
}
