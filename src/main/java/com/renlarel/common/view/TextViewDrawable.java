package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView whose left drawable and text are centred together as one block (the default); with
 * setAliganCenter(false) it lays them out as a plain TextView with its own gravity.
 */
public class TextViewDrawable extends AppCompatTextView {

    private boolean aliganCenter = true;
    private final int originalGravity;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalGravity = getGravity();
        applyGravity();
    }

    public void setAliganCenter(boolean aliganCenter) {
        this.aliganCenter = aliganCenter;
        applyGravity();
        invalidate();
    }

    /**
     * Centring is done in onDraw from the start edge, so the text starts there while centred.
     */
    private void applyGravity() {
        if (aliganCenter) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(originalGravity);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (aliganCenter) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = left == null ? textWidth : textWidth + left.getBounds().width() + getCompoundDrawablePadding();
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            canvas.save();
            canvas.translate(Math.max(space, 0) / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
