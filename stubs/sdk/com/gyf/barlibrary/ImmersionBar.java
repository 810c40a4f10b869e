// Stand-in for the ImmersionBar library (com.gyf.barlibrary), which no registry serves: lays the
// window out under a coloured, see-through status bar with light or dark icons.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Settings are gathered on the instance and applied to the window by init(). The status bar colour
 * is black at the given alpha (0 = fully transparent).
 */
public class ImmersionBar {
    private Activity mActivity;
    private Window mWindow;
    private float mStatusBarAlpha;
    private boolean mDarkFont;
    private View mTitleBar;
    private int mTitleBarPaddingTop;
    private int mTitleBarHeight;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        mStatusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * Dark status bar icons; where the system cannot draw them (before Android 6.0) the bar is
     * darkened to statusAlpha instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mStatusBarAlpha = statusAlpha;
        }
        return this;
    }

    /**
     * The view (a title bar) that sits at the top of the window: init() pads it down by the status
     * bar height, so its content shows below the bar. Its original padding and height are kept, so
     * init() may run more than once.
     */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        mTitleBarPaddingTop = view.getPaddingTop();
        mTitleBarHeight = view.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.argb(Math.round(255 * mStatusBarAlpha), 0, 0, 0));
            mWindow.getDecorView().setSystemUiVisibility(uiFlags);
        } else {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mTitleBar != null) {
            int statusBarHeight = getStatusBarHeight(mActivity);
            ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
            if (params != null && mTitleBarHeight > 0) {
                params.height = mTitleBarHeight + statusBarHeight;
                mTitleBar.setLayoutParams(params);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBarPaddingTop + statusBarHeight,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
    }

    /**
     * Drops the window and views this instance was set up with; what init() applied stays.
     */
    public void destroy() {
        mActivity = null;
        mWindow = null;
        mTitleBar = null;
    }

    /**
     * The theme's action bar height (android:actionBarSize) in pixels.
     */
    public static int getActionBarHeight(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return height;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
