/*
 * Reserves a strip of size pixels after each child of a RecyclerView through getItemOffsets and
 * paints that strip in onDrawOver, so both methods must agree on orientation and size. The paint
 * starts light grey with a fill style, and setColor only swaps its colour.
 */
package com.renlarel.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain line between the rows of a list: under each row for a vertical list (1), right of each
 * item for a horizontal one (0). Size in pixels and colour can be set.
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    private static final int VERTICAL = 1;

    private final int orientation;
    private int size = 1;
    private final Paint paint = new Paint();

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * No layout or redraw is requested here, so a new size shows on the next layout pass.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than 1, not only 0, takes the horizontal branch.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The strip starts past the child's bottom margin, where getItemOffsets left room;
                // e.g. bottom 200, margin 8 and size 1 fill from 208 to 209.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
