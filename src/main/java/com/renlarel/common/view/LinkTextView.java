/*
 * A text view that sends every touch to a gesture detector instead of the usual text view
 * handling. A single tap runs the click of a ClickableSpan under the finger, and a long press is
 * passed on to a separately supplied view rather than handled here. The tap point is turned into a
 * character offset in the text layout, and the first span found at that offset gets the click.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * LinkTextView 特点 可以替代 TextView 特点 1.当文本添加 ClickableSpan 时 点击文本也不会触发长按
 */

public class LinkTextView extends AppCompatTextView {


    private GestureDetector mGestureDetector;
    /**
     * Receives performLongClick on a long press; while it is null, long presses do nothing.
     */
    private View mLongClickView;

    public LinkTextView(Context context) {
        super(context);
        initData();
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // The detector is built once per constructor call; onTouchEvent relies on it being
        // non-null.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            boolean longPress = false;

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickView != null) {
                    mLongClickView.performLongClick();
                    longPress = true;
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // The touch point is converted from view coordinates to layout coordinates by
                // removing padding and adding scroll, e.g. x=50 with left padding 10 and scrollX 0
                // gives 40.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Spans are read from a SpannableString copy of the text at offset off..off, so
                // any ClickableSpan covering that character matches.
                SpannableString span = new SpannableString(getText());
                ClickableSpan[] urls = span.getSpans(off, off, ClickableSpan.class);

                // No span at the tap point means the tap is not consumed, and nothing is clicked.
                if (urls == null || urls.length == 0) {
                    return false;
                }
                // If several spans overlap the tapped character, only the first returned one is
                // clicked.
                urls[0].onClick(LinkTextView.this);
                return true;
            }
        });
    }

    //设置长按监听
    public void setActionLongClickView(View view) {
        mLongClickView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true claims the whole touch sequence, so the detector keeps getting the
        // events it needs to recognise taps and long presses, whether or not a gesture matched.
        mGestureDetector.onTouchEvent(event);// 首先看手势是否能够识别
        return true;
    }
}
