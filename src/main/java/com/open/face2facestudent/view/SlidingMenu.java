package com.open.face2facestudent.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's side menu: a drawer opened from the left. A gesture that starts on an ignored
 * view (a horizontal pager, say) is left to that view and never drags the menu.
 */
public class SlidingMenu extends DrawerLayout {

    private final List<View> ignoredViews = new ArrayList<>();
    private final Rect rect = new Rect();
    private boolean ignoringGesture;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Opens the menu when it is closed, closes it when it is open.
     */
    public void toggle() {
        if (isDrawerOpen(GravityCompat.START)) {
            closeDrawer(GravityCompat.START);
        } else {
            openDrawer(GravityCompat.START);
        }
    }

    public void addIgnoredView(View view) {
        if (!ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void clearIgnoredViews() {
        ignoredViews.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoringGesture = !isDrawerOpen(GravityCompat.START) && isOnIgnoredView(ev);
        }
        if (ignoringGesture) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOnIgnoredView(MotionEvent ev) {
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
