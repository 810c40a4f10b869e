/*
 * Leaves one pixel under each row through getItemOffsets and fills it in onDraw, beneath the rows,
 * across the list's width minus its padding.
 */
package com.renlarel.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel light grey line under every row of a vertical list.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_HEIGHT = 1;
    private final Paint paint = new Paint();

    public RecyclerViewDecoration() {
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, LINE_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps the line with its row while it moves, e.g.
            // bottom 300, margin 0 and translationY -12.4 draw at 288.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + LINE_HEIGHT, paint);
        }
    }
}
