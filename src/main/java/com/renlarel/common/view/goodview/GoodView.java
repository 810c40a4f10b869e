/*
 * Shows a transient text, such as "+1", that rises above a view and fades. A transparent popup
 * window is placed so its bottom meets the anchor's top. Its text starts at the popup's bottom and
 * is animated upward by the rise distance while fading. setTextInfo should run before show. Each
 * show measures the text, sizes and places the popup, starts the animation, and closes the popup
 * when the animation ends.
 */
package com.renlarel.common.view.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that floats up from a view and fades out after a like: a small popup over the anchor
 * whose text rises and vanishes, then the popup closes.
 */
public class GoodView extends PopupWindow {

    /**
     * Length of the rise and fade, in milliseconds.
     */
    private static final long DURATION = 800L;
    /**
     * How far the text rises; the popup is made this much taller than the text to leave room for
     * it.
     */
    private static final int RISE_DP = 60;

    private final Context mContext;
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setIncludeFontPadding(false);
        LinearLayout layout = new LinearLayout(context);
        // The text starts at the bottom of the popup, so the upward translation moves it through
        // the empty space above.
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layout.addView(mTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes no touches or focus, so it does not capture the user's taps.
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * The text to float, its colour and its size in sp.
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Floats the text up from the top centre of the anchor.
     */
    public void show(View anchor) {
        // A popup still showing is closed first, so a repeated like starts a fresh animation.
        if (isShowing()) {
            dismiss();
        }
        int rise = dp2px(RISE_DP);
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // At least as wide as the anchor so the popup and the anchor share a horizontal centre.
        int width = Math.max(mTextView.getMeasuredWidth(), anchor.getWidth());
        int height = mTextView.getMeasuredHeight() + rise;
        setWidth(width);
        setHeight(height);
        int offsetX = (anchor.getWidth() - width) / 2;
        // showAsDropDown places the popup below the anchor. Moving it up by the anchor's height
        // and its own height puts its bottom on the anchor's top. Example: a 100x50 anchor, 40x30
        // text and a rise of 120 px give a 100x150 popup, offsetX 0 and offsetY -200.
        int offsetY = -anchor.getHeight() - height;
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        // Absolute pixel values: the text moves up by exactly the extra height added above it.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the end state, moved up and fully transparent, until the popup is closed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing is posted rather than done inside the animation callback, which runs
                // while the view is being drawn.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }

    private int dp2px(int dp) {
        // Rounded to the nearest pixel; for example, 60 dp at density 2.75 gives 165.5, which
        // becomes 165.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
